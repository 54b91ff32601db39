/*
 * Callback for a drop onto a table node, passed a control status value, the flavor object and the
 * target node.
 */
package dino.awt.swing;

import com.lormenix.explorer.table.DAntTableNode;

import java.util.EventListener;

public interface DTableDropedListener extends EventListener {

	void actionPerformed(int ctrlstatus,Object flavor,DAntTableNode node);
}
