/*
 * Event for a tree popup request, carrying the tree path and the x and y position, alongside the
 * source.
 */
package dino.awt.swing;

import java.util.EventObject;

import javax.swing.tree.TreePath;

public class DTreePopupEvent extends EventObject {

	protected TreePath path_;
	protected int x_;
	protected int y_;

	public DTreePopupEvent(Object source,TreePath p,int x,int y) {
		super(source);
		path_=p;x_=x;y_=y;
	}

	public TreePath getPath() {return path_;}
	public int getX() {return x_;}
	public int getY() {return y_;}
}
