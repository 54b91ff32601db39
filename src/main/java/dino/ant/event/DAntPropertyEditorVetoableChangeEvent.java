/*
 * Event that carries only its source, passed to DAntPropertyEditorVetoableListener when editing
 * stops or is canceled.
 */
package dino.ant.event;

import java.util.EventObject;

public class DAntPropertyEditorVetoableChangeEvent extends EventObject 
{
	public DAntPropertyEditorVetoableChangeEvent(Object source)
    {
		super(source);
	}
}
