/*
 * Holds the inputs for an anchor lookup: an object identifier and an attribute selector. The
 * identifier reads as an empty string when unset, and the selector is created empty on its first
 * read. Setters reject null and return this.
 */
package com.lormenix.hwapi;

public class HWAPIObjectByAnchorIn {
    protected String objectidentifier_;
    protected HWAPIStringArray attributeselector_;

    public String
    objectIdentifier(
          ) {
        if(objectidentifier_ == null)
            objectidentifier_ = "";
        return objectidentifier_;
    }

    public HWAPIStringArray
    attributeSelector(
          ) {
        // Creating the selector on first read lets callers add entries to the returned array
        // directly.
        if(attributeselector_ == null)
            attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public HWAPIObjectByAnchorIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPIObjectByAnchorIn
    setAttributeSelector(
          HWAPIStringArray attributeselector
      ) {
        if(attributeselector == null) {
            throw new IllegalArgumentException("null");
        }
        attributeselector_ = attributeselector;
        return this;
    }

}
