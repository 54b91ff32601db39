/*
 * Holds the inputs for a destination anchors request: an object identifier, an attribute selector
 * and an object query. The getters store "" or a new empty array in an unset field before
 * returning it, so they never return null and repeated calls share one instance. The setters throw
 * IllegalArgumentException on null and return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIDstAnchorsIn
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
        // The new array is kept in the field, so entries added to the returned array remain part
        // of this input.
        if (attributeselector_ == null)
          attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public String
    objectQuery()
    {
        if (objectquery_ == null)
          objectquery_ = "";
        return objectquery_;
    }

    public HWAPIDstAnchorsIn
    setObjectIdentifier(String objectidentifier_)
    {
        if (objectidentifier_ == null)
            throw new IllegalArgumentException("null");
        this.objectidentifier_ = objectidentifier_;
        return this;
    }

    public HWAPIDstAnchorsIn
    setAttributeSelector(HWAPIStringArray attributeselector_)
    {
        if (attributeselector_ == null)
            throw new IllegalArgumentException("null");
        this.attributeselector_ = attributeselector_;
        return this;
    }

    public HWAPIDstAnchorsIn
    setObjectQuery(String objectquery_)
    {
        if (objectquery_ == null)
            throw new IllegalArgumentException("null");
        this.objectquery_ = objectquery_;
        return this;
    }

    protected String objectidentifier_;
    protected HWAPIStringArray attributeselector_;
    protected String objectquery_;
}
