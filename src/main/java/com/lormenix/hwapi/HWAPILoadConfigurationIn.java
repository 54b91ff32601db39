/*
 * Holds the object identifier and version for loading a configuration. Getters substitute and
 * cache an empty string for an unset field, and setters reject null with IllegalArgumentException
 * and return this for chaining.
 */
package com.lormenix.hwapi;

public class HWAPILoadConfigurationIn {
    protected String objectidentifier_;
    protected String version_;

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
        // A version that was never set reads as an empty string.
        if(version_ == null)
            version_ = "";
        return version_;
    }

    public HWAPILoadConfigurationIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPILoadConfigurationIn
    setVersion(
          String version
      ) {
        if(version == null) {
            throw new IllegalArgumentException("null");
        }
        version_ = version;
        return this;
    }

}
