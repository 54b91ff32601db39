/*
 * Holds the inputs for a move call: the object identifier plus its source and destination parent
 * identifiers. Each getter turns a null field into an empty string, stores it and returns it, so
 * reads never give null. Each setter throws IllegalArgumentException on null and returns this.
 */
package com.lormenix.hwapi;

public class HWAPIMoveIn {
    protected String objectidentifier_;
    protected String sourceparent_;
    protected String destinationparent_;

	public String objectIdentifier(
								   ) {
		if(objectidentifier_ == null)
			objectidentifier_ = "";
		return objectidentifier_;
	}

    public String
    sourceParentIdentifier(
                           ) {
        // Source and destination are held independently, and an unset one reads as an empty
        // string.
        if(sourceparent_ == null)
            sourceparent_ = "";
        return sourceparent_;
    }

    public String
    destinationParentIdentifier(
          ) {
        if(destinationparent_ == null)
            destinationparent_ = "";
        return destinationparent_;
    }

    public HWAPIMoveIn
    setObjectIdentifier(
                        String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPIMoveIn
    setSourceParentIdentifier(
                              String sourceparent
      ) {
        // Rejecting null here keeps the getter's guarantee that it never returns null.
        if(sourceparent == null) {
            throw new IllegalArgumentException("null");
        }
        sourceparent_ = sourceparent;
        return this;
    }

    public HWAPIMoveIn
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
