/*
 * Lists what a B-tree key needs: ordering, writing to and reading from a buffer, and making a
 * blank instance.
 */
package dino.louse;

import dino.io.DBuffer;

/**
 * Interface used for keys stored in DIndex
 */
public interface DIndexKey
{
    public abstract int compareTo(DIndexKey dindexkey);

    public abstract void appendToBuffer(DBuffer dbuffer);

    public abstract void fromBuffer(DBuffer dbuffer);

    public abstract DIndexKey generate();

}
