/*
 * Security DAntException with type constants for the security, user and session managers, error
 * code constants, and matching description tables. Both constructors pass type and code through
 * unchanged to DAntException.
 */
package dino.ant;

public class DAntSecurityException extends DAntException
{
  /**
   * The type values differ only from bit 16 upward (0, 1, 2), in the same order as the entries of
   * type_descr_.
   */
  public final static int TYPE_SECURITYMGR_ERROR = 0x00000000;
  public final static int TYPE_USERMGR_ERROR     = 0x00010000;
  public final static int TYPE_SESSIONMGR_ERROR  = 0x00020000;

  public final static int ERR_USER_NOT_IN_SESSION = 0x00000000;
  public final static int ERR_USER_NOT_IDENTIFIED = 0x00000001;
  public final static int ERR_THREAD_NOT_REGISTERED = 0x00000002;
  public final static int ERR_ACCESS_DENIED = 0x00000003;
  
  protected final static String[] type_descr_ = {
    "Security Manager Error", "Usermanager Error", "Session Manager Error",
  };

  /**
   * Entries follow the ERR_ code values 0 to 3 in order.
   */
  protected final static String[] exc_descr_ = {
    "user did not register this session",
    "user not identified",
    "thread not registered",
    "access denied",
  };

  public DAntSecurityException(int type, int code, String msg)
  {
    super(type, code, msg);
  }

  public DAntSecurityException(int type, int code)
  {
    super(type, code);
  }
}
