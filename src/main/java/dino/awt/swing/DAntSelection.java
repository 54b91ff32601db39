/*
 * Carries an array of ants through the clipboard or drag and drop, offered as the ant array
 * itself, as a string, or as a UTF-16 plain-text stream. The constructor builds the three flavors.
 * For copy or cut operations it also records each ant's address. getTransferData later uses those
 * addresses to return only the ants still at their original address. The operation and source
 * context codes are kept for the receiver to read back.
 */
package dino.awt.swing;

import dino.ant.DAddress;
import dino.ant.DAnt;
import java.util.Vector;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

public class DAntSelection
							implements Transferable, ClipboardOwner {


	DataFlavor[] flavors_;

	/**
	 * Positions of the matching flavors in flavors_, in the order the constructor builds them.
	 */
	static final int ARRAY_OF_ANTS =0;
	static final int STRING =1;
	static final int PLAIN_TEXT =2;
	
	protected DAnt[] selection_;
	/**
	 * Address of each ant at construction, index-aligned with selection_. It is filled only for
	 * EDIT_COPY and EDIT_CUT and is otherwise left null.
	 */
	protected DAddress[] addresses_;
	/**
	 * The operation code passed in, which decides whether getTransferData filters by address.
	 */
	protected int operation_ =- 1;
	protected int sourcecontext_ =- 1;

	public static final int UNDEFINED =- 1;
	public static final int EDIT_COPY =4;
	public static final int EDIT_CUT =8;

	public static final int HW_CONTEXT =16;
	public static final int FILE_CONTEXT =32;


	public DAntSelection(DAnt[] selection) {
		// With no operation code, no addresses are recorded and the ant flavor returns the array
		// as given.
		this(selection,UNDEFINED,UNDEFINED);
	}

	



	public DAntSelection(DAnt[] selection,int operation,int sourcecontext) {
		// The ant-array class is resolved once and cached in the static antArrayClass, and later
		// constructions reuse it.
		flavors_ =new DataFlavor[] {
														new DataFlavor(antArrayClass !=null ?
																			antArrayClass : (antArrayClass = classForName("[Ldino.ant.DAnt;")) ,"ArrayOfAnts"),
																DataFlavor.stringFlavor,
																DataFlavor.plainTextFlavor};
		selection_ =selection;
		operation_ =operation;
		sourcecontext_ =sourcecontext;
		// remember the original addresses so that moved or changed ants can be filtered out later
		if (operation ==EDIT_COPY || operation ==EDIT_CUT) {
			addresses_ =new DAddress[selection_.length];
			for (int i =0;i <selection_.length;i ++) {
				addresses_[i] =selection_[i].getAddress();
			}
		}
	}


	public int getOperation() {
		return operation_;
	}

	public int getSourceContext() {
		return sourcecontext_;
	}


	public DataFlavor[] getTransferDataFlavors() {
 		return flavors_;
	 }

	 
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if (flavor.equals(flavors_[0]) 
		|| flavor.equals(flavors_[1]) 
		|| flavor.equals(flavors_[2])) 
			return true;
		else
		 return false;
	 }


	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (flavor.equals(flavors_[0])) {
			// Any operation other than copy or cut returns the stored array itself, unfiltered.
			if (operation_ !=EDIT_CUT && operation_ !=EDIT_COPY) return selection_;
			else {
				Vector v =new Vector();
				int size =selection_.length;
				for (int i =0;i <size;i ++) {
					// Keeps an ant only if its current address still equals the one recorded at
					// construction. For example, three ants of which the second has since moved
					// give a two-element array.
					if (selection_[i].getAddress().equals(addresses_[i])) v.addElement(selection_[i]);
				}
	 			DAnt[] ants =new DAnt[v.size()]; 
	 			v.copyInto(ants);
	 			return ants;
			}
		}
		else {
			if (flavor.equals(flavors_[1])) return selection_.toString();
			else {
				// The string form, encoded as UTF-16 bytes and wrapped in a stream.
				if (flavor.equals(flavors_[2])) return new ByteArrayInputStream(selection_.toString().getBytes(StandardCharsets.UTF_16));
				else throw new UnsupportedFlavorException(flavor);
			}
		}
	 }
	
	
	/**
	 * Nothing is released when another owner takes the clipboard.
	 */
	public void lostOwnership( Clipboard clipboard, Transferable contents) {}
	
	
	static Class antArrayClass;
	/**
	 * A missing class is rethrown as NoClassDefFoundError, an unchecked error, so the constructor
	 * needs no throws clause.
	 */
	static Class classForName(String string) {
		try {
			return Class.forName(string);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
