/*
 * Holds the two identifiers for a link call: the object to link and the destination parent.
 * Getters return an empty string rather than null when a field is unset, and they cache that
 * string in the field. Setters reject null and return this.
 */
package com.lormenix.hwapi;

public class HWAPILinkIn {
    protected String objectidentifier_;
    protected String destinationparent_;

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
        // An unset destination reads as an empty string, never as null.
        if(destinationparent_ == null)
            destinationparent_ = "";
        return destinationparent_;
    }

    public HWAPILinkIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPILinkIn
    setDestinationParentIdentifier(
          String destinationparent
      ) {
        if(destinationparent == null) {
            throw new IllegalArgumentException("null");
        }
        destinationparent_ = destinationparent;
        return this;
    }

}
