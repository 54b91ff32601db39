package dino.louse;

import dino.io.DBuffer;

/**
 * Interface of all DIndexObjects.
 */
public interface DIndexObject
{
    public abstract void appendToBuffer(DBuffer dbuffer);

    public abstract void fromBuffer(DBuffer dbuffer);

    public abstract DIndexObject generate();
}
