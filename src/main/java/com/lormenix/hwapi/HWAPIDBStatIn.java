/*
 * Carries only an attribute selector for a DBStat request; the getter creates, stores and returns
 * an empty array while it is unset, and the setter rejects null and returns this.
 */
package com.lormenix.hwapi;

public class HWAPIDBStatIn
{
    public HWAPIStringArray
    attributeSelector()
    {
        if (attributeselector_ == null)
          attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public HWAPIDBStatIn
    setAttributeSelector(HWAPIStringArray attributeselector_)
    {
        if (attributeselector_ == null)
            throw new IllegalArgumentException("null");
        this.attributeselector_ = attributeselector_;
        return this;
    }

    private HWAPIStringArray attributeselector_;
}
