/*
 * Text field that keeps only digit characters, through a document that strips everything else from
 * inserted text, and reads its contents back as an integer. getValue returns null when the text
 * does not parse. getIntValue then substitutes a default, either the one passed in or the public
 * DEFAULT_VALUE field.
 */
package dino.awt.swing;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class DNumberField extends JTextField {

	/**
	 * Fallback used by getIntValue(), which is 0 unless it is set.
	 */
	public int DEFAULT_VALUE;
	
	protected static class WholeNumberDocument extends PlainDocument {
		private DNumberField owner;
		// keeps only the digits of the inserted text
		public void insertString(int offs, String str, AttributeSet a)  throws BadLocationException {
			// For example, inserting "a1b2" adds "12", and text with no digits inserts an empty
			// string.
			char[] val =str.toCharArray();
			char[] ar =new char[val.length];
			int k =0;
			for (int i =0;i <ar.length;i ++) {
				if (Character.isDigit(val[i])) ar[k ++] =val[i];
			}
			super.insertString(offs,new String(ar,0,k),a);
		}
		protected WholeNumberDocument(DNumberField owner) {
			this.owner =owner;
		}
	}
	
	public DNumberField(int size) {
		super(size);
	}
	
	public DNumberField(int i, int size) {
		super(size);
		setValue(i);
	}

	public Integer getValue() {
		Integer i =null;
		try {
			// An empty field makes parsing fail, and null is returned.
			i =Integer.valueOf(getText());
		}
		catch(NumberFormatException nfe) {
		}
		return i;
	}

	public int getIntValue(int defaultValue) {
	 Integer value =getValue();
	 return (value ==null) ? defaultValue : value.intValue();
	}
	
	public int getIntValue() {
	 return getIntValue(DEFAULT_VALUE);
	}

	public void setValue(int i) {
		// The text passes through the digits-only document, so a negative value loses its sign: -5
		// is shown as 5.
		setText(Integer.toString(i));
	}
	
	/**
	 * Swing calls this while constructing the field, so every DNumberField gets the digits-only
	 * document.
	 */
	protected Document createDefaultModel() {
		return new WholeNumberDocument(this);
	}
}
