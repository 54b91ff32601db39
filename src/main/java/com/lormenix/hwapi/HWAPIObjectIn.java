package com.lormenix.hwapi;

/**
 * Holds the inputs for fetching an object: its identifier, a version string and an attribute
 * selector. The string getters cache and return an empty string when unset, and the selector is
 * created empty on first read, so no getter returns null. Setters throw IllegalArgumentException
 * on null and return this.
 */
public class HWAPIObjectIn {
    protected String objectidentifier_;
    protected String version_;
    protected HWAPIStringArray attributeselector_;

    public String
    objectIdentifier(
          ) {
        if(objectidentifier_ == null)
            objectidentifier_ = "";
        return objectidentifier_;
    }

    public String
    version(
          ) {
        if(version_ == null)
            version_ = "";
        return version_;
    }

    public HWAPIStringArray
    attributeSelector(
          ) {
        // The cached selector is returned on later calls, so entries added to it stay with this
        // input.
        if(attributeselector_ == null)
            attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public HWAPIObjectIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPIObjectIn
    setVersion(
          String version
      ) {
        if(version == null) {
            throw new IllegalArgumentException("null");
        }
        version_ = version;
        return this;
    }

    public HWAPIObjectIn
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
