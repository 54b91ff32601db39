/*
 * Holds the inputs for a content request: an object identifier, a parameters object and an int
 * mode taken from ALLLINKS, REACHABLELINKS or PLAIN. The getters store and return empty defaults
 * for unset fields, and the setters return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIContentIn
{
    public static final int ALLLINKS = 0;
    public static final int REACHABLELINKS = 1;
    public static final int PLAIN = 2;

    public
    HWAPIContentIn()
    {
    }

    public String
    objectIdentifier()
    {
        if (objectidentifier_ == null)
          objectidentifier_ = "";
        return objectidentifier_;
    }

    public HWAPIObject
    parameters()
    {
        if (params_ == null)
          params_ = new HWAPIObject();
        return params_;
    }

    public int
    mode()
    {
        return mode_;
    }
    

    public HWAPIContentIn
    setObjectIdentifier(String objectidentifier_)
    {
        if (objectidentifier_ == null)
            throw new IllegalArgumentException("null");
        this.objectidentifier_ = objectidentifier_;
        return this;
    }

    public HWAPIContentIn
    setParameters(HWAPIObject params_)
    {
        if (params_ == null)
            throw new IllegalArgumentException("null");
        this.params_ = params_;
        return this;
    }

    /**
     * Unlike the other setters it performs no check, so any int is stored, including values
     * outside the three constants.
     */
    public HWAPIContentIn
    setMode(int mode_)
    {
        this.mode_ = mode_;
        return this;
    }

    protected String objectidentifier_;
    protected HWAPIObject params_;
    protected int mode_ = REACHABLELINKS;
}
