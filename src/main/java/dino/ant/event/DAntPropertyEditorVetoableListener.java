/*
 * Receives vetoable notices that property editing stopped or was canceled; unlike
 * DAntPropertyEditorListener it does not extend EventListener.
 */
package dino.ant.event;

public interface DAntPropertyEditorVetoableListener 
{
	void vetoableEditingStopped(DAntPropertyEditorVetoableChangeEvent evt);
	
    void vetoableEditingCanceled(DAntPropertyEditorVetoableChangeEvent evt);
}
