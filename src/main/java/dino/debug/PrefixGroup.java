/*
 * Marker token; DDebug's prefix composer puts the message's group name here.
 */
package dino.debug;

class PrefixGroup {}
