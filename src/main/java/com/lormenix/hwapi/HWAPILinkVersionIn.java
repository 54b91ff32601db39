/*
 * Holds the inputs for linking a specific version: the object identifier, the destination parent
 * and the version string. Every getter replaces a null field with an empty string and returns it,
 * so reads never give null. Every setter throws IllegalArgumentException on null and returns this
 * for chaining.
 */
package com.lormenix.hwapi;

public class HWAPILinkVersionIn {
    protected String objectidentifier_;
    protected String destinationparent_;
    protected String version_;

    public String
    objectIdentifier(
          ) {
        if(objectidentifier_ == null)
            objectidentifier_ = "";
        return objectidentifier_;
    }

    public String
    destinationParentIdentifier(
          ) {
        if(destinationparent_ == null)
            destinationparent_ = "";
        return destinationparent_;
    }

    public String
    version(
          ) {
        // An unset version reads as "", so callers cannot tell it apart from a version set
        // explicitly to the empty string.
        if(version_ == null)
            version_ = "";
        return version_;
    }

    public HWAPILinkVersionIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPILinkVersionIn
    setDestinationParentIdentifier(
          String destinationparent
      ) {
        if(destinationparent == null) {
            throw new IllegalArgumentException("null");
        }
        destinationparent_ = destinationparent;
        return this;
    }

    public HWAPILinkVersionIn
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
