/*
 * Event carrying the row and column of a table action, alongside the source from EventObject.
 */
package dino.awt.swing;

import java.util.EventObject;

public class DTableActionEvent extends EventObject {

	protected int row_;
	protected int column_;

	public DTableActionEvent(Object source,int r,int c) {
		super(source);
		row_=r;column_=c;
	}

	public int getColumn() {
		return column_;
	}

	public int getRow() {
		return row_;
	}
}
