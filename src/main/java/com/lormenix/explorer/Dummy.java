/*
 * Empty package-private class with no fields or methods.
 */
package com.lormenix.explorer;

class Dummy
{
}
