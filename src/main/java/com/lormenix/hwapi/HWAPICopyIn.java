/*
 * Holds the inputs for a copy request: the object identifier, the identifier of the destination
 * parent and an attribute selector. Each getter replaces an unset field with "" or a new empty
 * array and stores it, so it never returns null and later edits to the array are kept. The setters
 * throw IllegalArgumentException on null and return this so calls chain.
 */
package com.lormenix.hwapi;

public class HWAPICopyIn
{
    public String
    objectIdentifier()
    {
        if (objectidentifier_ == null)
          objectidentifier_ = "";
        return objectidentifier_;
    }

    public String
    destinationParentIdentifier()
    {
        if (destinationparent_ == null)
          destinationparent_ = "";
        return destinationparent_;
    }

    public HWAPIStringArray
    attributeSelector()
    {
        if (attributeselector_ == null)
          attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public HWAPICopyIn
    setObjectIdentifier(String objectidentifier_)
    {
        if (objectidentifier_ == null)
            throw new IllegalArgumentException("null");
        this.objectidentifier_ = objectidentifier_;
        return this;
    }

    public HWAPICopyIn
    setDestinationParentIdentifier(String destinationparent_)
    {
        if (destinationparent_ == null)
            throw new IllegalArgumentException("null");
        this.destinationparent_ = destinationparent_;
        return this;
    }

    public HWAPICopyIn
    setAttributeSelector(HWAPIStringArray attributeselector_)
    {
        if (attributeselector_ == null)
            throw new IllegalArgumentException("null");
        this.attributeselector_ = attributeselector_;
        return this;
    }

    protected String objectidentifier_;
    protected String destinationparent_;
    protected HWAPIStringArray attributeselector_;
}
