/*
 * Event for a table popup request, carrying the row, the column and the x and y position,
 * alongside the source.
 */
package dino.awt.swing;

import java.util.EventObject;

public class DTablePopupEvent extends EventObject {

	protected int row_;
	protected int column_;
	protected int x_;
	protected int y_;

	public DTablePopupEvent(Object source,int r,int c,int x,int y) {
		super(source);
		row_=r;column_=c;x_=x;y_=y;
	}

	public int getRow() {return row_;}
	public int getColumn() {return column_;}
	public int getX() {return x_;}
	public int getY() {return y_;}
}
