/*
 * Event carrying the tree path of a tree action, alongside the source from EventObject.
 */
package dino.awt.swing;

import java.util.EventObject;

import javax.swing.tree.TreePath;

public class DTreeActionEvent extends EventObject {

	protected TreePath path_;

	public DTreeActionEvent(Object source,TreePath p) {
		super(source);
		path_=p;
	}

	public TreePath getPath() {
		return path_;
	}
}
