/*
 * Unchecked exception with an optional message, needing no throws declaration.
 */
package dino.ant;

public class DAntInternalError extends RuntimeException {

  public DAntInternalError()
  {
    super();
  }

  public DAntInternalError(String msg)
  {
    super(msg);
  }
}
