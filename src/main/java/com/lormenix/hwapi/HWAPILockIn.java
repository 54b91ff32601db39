/*
 * Holds the inputs for a lock call: an object identifier, a mode and an object query string. The
 * string getters return and cache an empty string when a field is unset, and the setters reject
 * null strings and return this.
 */
package com.lormenix.hwapi;

public class HWAPILockIn {
    protected String objectidentifier_;
    protected int mode_;
    protected String objectquery_;

    /**
     * These are the lock modes; setMode stores any int, so values other than 0 and 1 pass through
     * unchecked.
     */
    public static final int
    NORMAL = 0,
    RECURSIVE = 1;
    
    /**
     * Starts as NORMAL.
     */
    public HWAPILockIn() {
        mode_ = NORMAL;
    }

    public String
    objectIdentifier(
          ) {
        if(objectidentifier_ == null)
            objectidentifier_ = "";
        return objectidentifier_;
    }

    public int
    mode(
          ) {
        return mode_;
    }

    public String
    objectQuery(
          ) {
        // An unset query reads as an empty string.
        if(objectquery_ == null)
            objectquery_ = "";
        return objectquery_;
    }

    public HWAPILockIn
    setObjectIdentifier(
          String objectidentifier
      ) {
        if(objectidentifier == null) {
            throw new IllegalArgumentException("null");
        }
        objectidentifier_ = objectidentifier;
        return this;
    }

    public HWAPILockIn
    setMode(
          int mode
      ) {
        mode_ = mode;
        return this;
    }

    public HWAPILockIn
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
