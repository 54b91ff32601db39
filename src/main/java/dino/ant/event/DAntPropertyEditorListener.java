/*
 * Receives notice that property editing was stopped or canceled, each time with an event naming
 * its source.
 */
package dino.ant.event;

import java.util.EventListener;

public interface DAntPropertyEditorListener extends EventListener 
{
	void editingStopped(DAntPropertyEditorChangeEvent evt);
	
    void editingCanceled(DAntPropertyEditorChangeEvent evt);
}
