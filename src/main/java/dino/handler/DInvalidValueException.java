package dino.handler;

/**
 * DInvalidValueException will be thrown by stopEditing()
 * if an entered value is invalid and will not be accepted.
 */
public class DInvalidValueException extends Exception
{
  /**
   * Carries the reason the entered value was rejected; the handlers show its message to the user.
   */
  public DInvalidValueException()
  {
    super();
  }

  public DInvalidValueException(String message)
  {
    super(message);
  }
}
