/*
 * Checked exception that carries an optional message and no other state.
 */
package dino.ant;

public class DAntVetoException extends Exception
{
  public DAntVetoException()
  {
    super();
  }

  public DAntVetoException(String msg)
  {
    super(msg);
  }
}
