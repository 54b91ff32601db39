/*
 * Holds the inputs for a children request: an object identifier, an attribute selector, an object
 * query and a parameters object. Each getter turns an unset field into an empty default ("" or a
 * new empty object) and stores it, so it never returns null and later calls return the same
 * instance. Each setter rejects null with IllegalArgumentException and returns this, so calls can
 * be chained, e.g. new HWAPIChildrenIn().setObjectIdentifier(id).setObjectQuery(q).
 */
package com.lormenix.hwapi;

public class HWAPIChildrenIn
{
    public
    HWAPIChildrenIn()
    {
    }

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
        // The new empty array is stored in the field, so entries added to the returned array stay
        // part of this input.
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

    public HWAPIObject
    parameters()
    {
        // The same applies here: changes made to the returned parameters object are kept in this
        // input.
        if (params_ == null)
          params_ = new HWAPIObject();
        return params_;
    }

    public HWAPIChildrenIn
    setObjectIdentifier(String objectidentifier_)
    {
        if (objectidentifier_ == null)
            throw new IllegalArgumentException("null");
        this.objectidentifier_ = objectidentifier_;
        return this;
    }

    public HWAPIChildrenIn
    setAttributeSelector(HWAPIStringArray attributeselector_)
    {
        if (attributeselector_ == null)
            throw new IllegalArgumentException("null");
        this.attributeselector_ = attributeselector_;
        return this;
    }

    public HWAPIChildrenIn
    setObjectQuery(String objectquery_)
    {
        if (objectquery_ == null)
            throw new IllegalArgumentException("null");
        this.objectquery_ = objectquery_;
        return this;
    }

    public HWAPIChildrenIn
    setParameters(HWAPIObject params_)
    {
        if (params_ == null)
            throw new IllegalArgumentException("null");
        this.params_ = params_;
        return this;
    }

    protected String objectidentifier_;
    protected HWAPIStringArray attributeselector_;
    protected String objectquery_;
    protected HWAPIObject params_;
}
