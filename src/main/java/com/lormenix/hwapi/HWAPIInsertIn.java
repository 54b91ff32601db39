/*
 * Collects the inputs for an insert call: the object to insert, its content, extra parameters, an
 * attribute selector and an integer mode. Each getter creates an empty wrapper the first time it
 * is read, so callers can fill the returned instance in place. Setters reject null and return this
 * for chaining.
 */
package com.lormenix.hwapi;

public class HWAPIInsertIn {
    protected HWAPIObject object_;
    protected HWAPIContent content_;
    protected HWAPIObject params_;
    protected HWAPIStringArray attributeselector_;
    protected int mode_;

    /**
     * These are the mode values; setMode stores any int without checking it against them.
     */
    public static final int
    NORMAL = 0,
    FORCE_VERSION_CONTROL = 1,
    AUTOMATIC_CHECKOUT = 2;
    
    /**
     * The mode starts as NORMAL (0), and the wrapper fields stay null until a getter or setter
     * fills them.
     */
    public HWAPIInsertIn() {
        mode_ = NORMAL;
    }

    public HWAPIObject
    object(
          ) {
        // The fresh object is cached in the field, so later calls return the same instance and
        // edits made through it are kept.
        if(object_ == null)
            object_ = new HWAPIObject();
        return object_;
    }

    public HWAPIContent
    content(
          ) {
        if(content_ == null)
            content_ = new HWAPIContent();
        return content_;
    }

    public HWAPIObject
    parameters(
          ) {
        if(params_ == null)
            params_ = new HWAPIObject();
        return params_;
    }

    public HWAPIStringArray
    attributeSelector(
          ) {
        if(attributeselector_ == null)
            attributeselector_ = new HWAPIStringArray();
        return attributeselector_;
    }

    public int
    mode(
          ) {
        return mode_;
    }

    public HWAPIInsertIn
    setObject(
          HWAPIObject object
      ) {
        // Rejecting null here keeps the getter's guarantee that it never returns null.
        if(object == null) {
            throw new IllegalArgumentException("null");
        }
        object_ = object;
        return this;
    }

    public HWAPIInsertIn
    setContent(
          HWAPIContent content
      ) {
        if(content == null) {
            throw new IllegalArgumentException("null");
        }
        content_ = content;
        return this;
    }

    public HWAPIInsertIn
    setParameters(
          HWAPIObject params
      ) {
        if(params == null) {
            throw new IllegalArgumentException("null");
        }
        params_ = params;
        return this;
    }

    public HWAPIInsertIn
    setAttributeSelector(
          HWAPIStringArray attributeselector
      ) {
        if(attributeselector == null) {
            throw new IllegalArgumentException("null");
        }
        attributeselector_ = attributeselector;
        return this;
    }

    public HWAPIInsertIn
    setMode(
          int mode
      ) {
        mode_ = mode;
        return this;
    }

}
