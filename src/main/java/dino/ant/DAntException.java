/*
 * Reports a failed ant operation with two codes packed into one int: the kind of operation that
 * failed and the specific error. It can also carry extra text and the object involved. The message
 * text comes from two lookup tables indexed by those codes. Type constants are already shifted
 * into the upper 16 bits, while error constants are small numbers for the lower 16.
 */
package dino.ant;

public class DAntException extends Exception {

  /**
   * The type code lives in the upper 16 bits; as an int this mask is negative, so shifting a type
   * down must use >>> rather than >>.
   */
  protected static final int TYPE_MASK = 0xffff0000;
  protected static final int TYPE_SHIFT = 16;

  /**
   * Each type constant is its position in type_descr_ shifted left by 16 bits.
   */
  public static final int TYPE_ILLEGAL_ADDRESS    = 0x00000000;
  public static final int TYPE_ILLEGAL_CONTEXT    = 0x00010000;
  public static final int TYPE_ILLEGAL_MOUNT      = 0x00020000;
  public static final int TYPE_ILLEGAL_UMOUNT     = 0x00030000;
  public static final int TYPE_UNSUPPORTED_OPERATION      = 0x00040000;
  public static final int TYPE_ILLEGAL_ACCESS     = 0x00050000;
  public static final int TYPE_IO_ERROR           = 0x00060000;
  public static final int TYPE_ILLEGAL_MOVE       = 0x00070000;
  public static final int TYPE_ILLEGAL_RENAME     = 0x00080000;
  public static final int TYPE_ILLEGAL_SYMLINK    = 0x00090000;
  public static final int TYPE_ILLEGAL_CREATE     = 0x000a0000;
  public static final int TYPE_ILLEGAL_MKDIR      = 0x000b0000;
  public static final int TYPE_ILLEGAL_LIST       = 0x000c0000;
  public static final int TYPE_ILLEGAL_COPY       = 0x000d0000;
  public static final int TYPE_ILLEGAL_DELETE     = 0x000e0000;
  public static final int TYPE_ILLEGAL_FLUSH      = 0x000f0000;
  public static final int TYPE_ILLEGAL_REFRESH    = 0x00100000;
  public static final int TYPE_ILLEGAL_SET_PROPERTY = 0x00110000;
  public static final int TYPE_USERMGR_ERROR      = 0x00120000;
  public static final int TYPE_BRAIN_ERROR        = 0x00130000;

  /**
   * Indexed by the type code shifted down by TYPE_SHIFT, so entry n describes the constant n <<
   * 16; getMessage prints the right text only while this order matches the constants.
   */
  protected static final String [] type_descr_ =
  {
    "illegal address",
    "illegal context",
    "illegal mount attempt",
    "illegal umount attempt",
    "unsupported operation",
    "illegal access",
    "I/O error",
    "illegal move",
    "illegal rename",
    "illegal symlink",
    "illegal create",
    "illegal mkdir",
    "illegal list",
    "illegal copy",
    "illegal delete",
    "illegal flush",
    "illegal refresh",
    "illegal setProperty",
    "user manager error",
    "brain error",
  };


  /**
   * Error codes occupy the lower 16 bits of the packed value.
   */
  protected static final int ERR_MASK = 0xffff;
  public static final int ERR_NULL                      = 0;
  public static final int ERR_MOUNT_ON_TOP              = 1;
  public static final int ERR_UNKNOWN_HOST              = 2;
  public static final int ERR_UNKNOWN_PROTOCOL  = 3;
  public static final int ERR_UNKNOWN_ENTRY             = 4;
  public static final int ERR_NOT_MOUNTED               = 5;
  public static final int ERR_MOVE_UNSUPPORTED  = 6;
  public static final int ERR_ACCESS_DENIED             = 7;
  public static final int ERR_CREATE_UNSUPPORTED        = 8;
  public static final int ERR_MKDIRS_UNSUPPORTED        = 9;
  public static final int ERR_CANNOT_FLUSH              = 10;
  public static final int ERR_LIST_UNSUPPORTED  = 11;
  public static final int ERR_CANNOT_LIST       = 12;
  public static final int ERR_DELETE_UNSUPPORTED        = 13;
  public static final int ERR_CANNOT_DELETE             = 14;
  public static final int ERR_CANNOT_GET_PARENT = 15;
  public static final int ERR_CANNOT_GET_PROPERTIES     = 16;
  public static final int ERR_CANNOT_GET_PROPERTY       = 17;
  public static final int ERR_CANNOT_SET_DATA           = 18;
  public static final int ERR_SET_DATA_UNSUPPORTED      = 19;
  public static final int ERR_UNKNOWN_MIME_TYPE         = 20;
  public static final int ERR_GET_DATA_UNSUPPORTED      = 21;
  public static final int ERR_CANNOT_GET_DATA           = 22;
  public static final int ERR_CONTEXT_NOT_EXISTENT      = 23;
  public static final int ERR_ADDRESS_NOT_VALID                 = 24;
  public static final int ERR_ADDRESS_IMMUTABLE = 25;
  public static final int ERR_GENERAL_ERR               = 26;
  public static final int ERR_ALREADY_MOUNTED           = 27;
  public static final int ERR_SYMLINK_UNSUPPORTED               = 28;
  public static final int ERR_CANNOT_GET_CHILD          = 29;
  public static final int ERR_CONNECTION_LOST           = 30;
  public static final int ERR_PARENT_CONTEXT_NOT_EXISTENT       = 31;
  public static final int ERR_PARENT_NOT_DIRECTORY      = 32;
  public static final int ERR_CONTEXT_ALLREADY_EXISTENT = 33;
  public static final int ERR_CONTEXT_NOT_DIRECTORY     = 34;
  public static final int ERR_CYCLIC_REFERENCE          = 35;
  public static final int ERR_NOT_IMPLEMENTED           = 36;
  public static final int ERR_LOGICAL_CONTEXT_NOT_SET   = 37;
  public static final int ERR_CANNOT_SET_PROPERTY               = 38;
  public static final int ERR_RECURSIVE_MODE_NOT_SET    = 39;
  public static final int ERR_INITIALIZE                = 40;
  public static final int ERR_UNSUPPORTED_OPERATION             = 41;
  public static final int ERR_INTERRUPTED                               = 42;

  /**
   * Indexed directly by the error code, 0 to 42; an entry inserted anywhere but the end would
   * shift every later description.
   */
  protected static final String [] exc_descr_ =
  {
    "null",
    "mounting on top not allowed",
    "unknown host",
    "protocol handler not found in mounter factory",
    "mount entrypoint not found on remote system",
    "no system mounted",
    "move",
    "access denied",
    "create",
    "mkdirs",
    "cannot flush",
    "list",
    "cannot list",
    "delete",
    "cannot delete",
    "cannot get parent",
    "cannot get properties",
    "cannot get property",
    "cannot set data",
    "set data",
    "unknown mime type",
    "get data",
    "cannot get data",
    "the ant context does not exist right now",
    "the address is not valid",
    "the address can't be changed",
    "no description for this error yet",
    "Ant is already mounted",
    "symlink",
    "get child",
    "connection to remote system lost",
    "the parent context does not exist right now",
    "the parent context is not a directory",
    "the ant context is already existent",
    "the ant context is not a directory",
    "no cyclic reference allowed",
    "not implemented yet",
    "no logical context of ant set",
    "can not set property of unknowen type",
    "no recursive mode set",
    "can't initialize",
    "unsupported operation",
    "interruption of an ant call",
  };

  /**
   * Packed value, type bits ORed with error bits; for example, TYPE_ILLEGAL_MOVE with
   * ERR_ACCESS_DENIED gives 0x00070007.
   */
  protected int exc_;
  /**
   * Object involved in the failure; when it is a DAnt, getMessage appends its address.
   */
  protected Object src_;

  public DAntException(int type, int error, String info)
  {
    this(type, error, info, null);
  }

  public DAntException(int type, int error, Object src)
  {
    this(type, error, null, src);
  }

    public DAntException(int type, int error)
  {
    this(type, error, null, null);
  }

    /**
     * The info text becomes the Throwable detail message, so getAdditionalMessage can still return
     * it even though getMessage is overridden. Both codes are masked before they are combined, so
     * stray bits in one argument cannot spill into the other half.
     */
    public DAntException(int type, int error, String info, Object src)
  {
    super(info);
    exc_ = (type & TYPE_MASK) | (error & ERR_MASK);
    src_ = src;
  }

  public int getType()
  {
    // Returns the type still in shifted form, so it compares equal to the TYPE_ constants.
    return exc_ & TYPE_MASK;
  }

  public int getError()
  {
    return exc_ & ERR_MASK;
  }

  /**
   * Builds type:error, then both descriptions, then an optional bracketed address and the optional
   * info in braces; for example, 0x00070007 with info "x" and a non-DAnt source gives "7:7 ->
   * illegal move: access denied {x}".
   */
  public String getMessage()
  {
    String ret = (exc_ >>> TYPE_SHIFT) + ":" + getError() + " -> " +
                 type_descr_[exc_ >>> TYPE_SHIFT] + ": " + getDescription();
    if (src_ instanceof DAnt)
      ret += " [" + ((DAnt)src_).getAddress() + "]";

    String sadd = super.getMessage();
    if (sadd != null)
      ret += " {" + sadd + "}";
    return ret;
  }

  public Object getSource()
  {
    return src_;
  }

  /**
   * Returns only the info text given at construction, or null, without the generated parts.
   */
  public String getAdditionalMessage()
  {
    return super.getMessage();
  }

  /**
   * Looks up the text for the error code alone and ignores the type.
   */
  public String getDescription()
  {
    return exc_descr_[exc_ & ERR_MASK];
  }
}
