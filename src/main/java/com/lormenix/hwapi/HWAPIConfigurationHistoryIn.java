/*
 * Carries the object identifier for a configuration history request; the getter stores and returns
 * "" while the field is unset, and the setter rejects null and returns this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIConfigurationHistoryIn
{
    public String
    objectIdentifier()
    {
        if (objectidentifier_ == null)
          objectidentifier_ = "";
        return objectidentifier_;
    }

    public HWAPIConfigurationHistoryIn
    setObjectIdentifier(String objectidentifier_)
    {
        if (objectidentifier_ == null)
            throw new IllegalArgumentException("null");
        this.objectidentifier_ = objectidentifier_;
        return this;
    }

    protected String objectidentifier_;
}
