/*
 * Holds an object identifier and an attribute selector for a DstOfSrcAnchor request. The getters
 * store and return "" or a new empty array while a field is unset, so they never return null, and
 * the setters reject null with IllegalArgumentException and return this.
 */
package com.lormenix.hwapi;

public class HWAPIDstOfSrcAnchorIn
{
    public String
    objectIdentifier()
    {
        if (objectidentifier_ == null)
          objectidentifier_ = "";
        return objectidentifier_;
    }

    public HWAPIStringArray
    attributeSelector()
    {
        if (attributeselector_ == null)
          attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public HWAPIDstOfSrcAnchorIn
    setObjectIdentifier(String objectidentifier_)
    {
        if (objectidentifier_ == null)
            throw new IllegalArgumentException("null");
        this.objectidentifier_ = objectidentifier_;
        return this;
    }

    public HWAPIDstOfSrcAnchorIn
    setAttributeSelector(HWAPIStringArray attributeselector_)
    {
        if (attributeselector_ == null)
            throw new IllegalArgumentException("null");
        this.attributeselector_ = attributeselector_;
        return this;
    }

    private String objectidentifier_;
    private HWAPIStringArray attributeselector_;
}
