/*
 * Checked exception that can be built with or without a detail message; any method throwing it
 * must declare it.
 */
package dino.ant.event;

public class DAntPropertyEditorVetoException extends Exception
{
    public DAntPropertyEditorVetoException() 
    {}
		
    public DAntPropertyEditorVetoException(String message) 
    {
        super(message);
    }
}
