/*
 * Event that carries only its source, passed to DAntPropertyEditorListener when editing stops or
 * is canceled.
 */
package dino.ant.event;

import java.util.EventObject;

public class DAntPropertyEditorChangeEvent extends EventObject 
{
	public DAntPropertyEditorChangeEvent(Object source)
    {
		super(source);
	}
}
