/*
 * Marker token; DDebug's prefix composer puts the message text at this position.
 */
package dino.debug;

class PrefixMessage {}
