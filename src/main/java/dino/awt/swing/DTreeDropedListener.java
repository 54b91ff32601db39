/*
 * Callback for a drop onto a tree node, passed a control status value, the flavor object and the
 * target node.
 */
package dino.awt.swing;

import com.lormenix.explorer.tree.DAntTreeNode;

import java.util.EventListener;

public interface DTreeDropedListener extends EventListener {

	void actionPerformed(int ctrlstatus,Object flavor,DAntTreeNode node);
}
