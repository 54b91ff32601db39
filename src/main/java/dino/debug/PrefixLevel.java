/*
 * Marker token; DDebug's prefix composer puts the message's level name here.
 */
package dino.debug;

class PrefixLevel {}
