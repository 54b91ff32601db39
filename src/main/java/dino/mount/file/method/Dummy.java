/*
 * Empty package-private class whose Class object anchors resource loading for this package.
 */
package dino.mount.file.method;

class Dummy {}
