/*
 * Lets a toolkit peer register and unregister drop targets.
 */
package dino.workaround.java.awt.dnd.peer;

import dino.workaround.java.awt.dnd.DropTarget;

public interface DropTargetPeer
{
	public void addDropTarget(DropTarget dt);
	public void removeDropTarget(DropTarget dt);
}
