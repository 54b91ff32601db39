/*
 * An empty class whose Class object anchors this package's icon resource lookups.
 */
package dino.mount.hwtp.method;

class Dummy {
}
