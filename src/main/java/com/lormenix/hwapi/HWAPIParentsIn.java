/*
 * Holds the inputs for a parents query: an object identifier, an attribute selector and an object
 * query string. Unset strings read as empty strings and an unset selector is created empty on
 * first read; each default is cached in its field. Setters reject null and return this for
 * chaining.
 */
package com.lormenix.hwapi;

public class HWAPIParentsIn {
    protected String objectidentifier_;
    protected HWAPIStringArray attributeselector_;
    protected String objectquery_;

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
        // The selector built here is the same instance returned later, so callers can fill it in
        // place.
        if(attributeselector_ == null)
            attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public String
    objectQuery(
          ) {
        // An unset query reads as an empty string.
        if(objectquery_ == null)
            objectquery_ = "";
        return objectquery_;
    }

    public HWAPIParentsIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPIParentsIn
    setAttributeSelector(
          HWAPIStringArray attributeselector
      ) {
        if(attributeselector == null) {
            throw new IllegalArgumentException("null");
        }
        attributeselector_ = attributeselector;
        return this;
    }

    public HWAPIParentsIn
    setObjectQuery(
          String objectquery
      ) {
        if(objectquery == null) {
            throw new IllegalArgumentException("null");
        }
        objectquery_ = objectquery;
        return this;
    }

}
