/*
 * Tool tip that installs the multi-line UI delegate, which shows one row per line of its text.
 */
package dino.awt.swing;

import javax.swing.JToolTip;

public class DMultiLineToolTip extends JToolTip {
	public DMultiLineToolTip () {
		super ();
		setUI (new DMultiLineToolTipUI());
	}
}
