/*
 * Renders tool tip text split at line breaks, one row per line. getPreferredSize splits the text,
 * stores the lines in strs and measures the widest one. paint then draws the stored lines, so text
 * appears only after the size has been requested. The two calls share this per-instance state.
 */
package dino.awt.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalToolTipUI;

public class DMultiLineToolTipUI extends MetalToolTipUI {

	private String[] strs;
	private int maxWidth;

	public void paint(Graphics g, JComponent c) {
		FontMetrics metrics =Toolkit.getDefaultToolkit().getFontMetrics(g.getFont());
		Dimension size =c.getSize();
		g.setColor (c.getBackground());
		g.fillRect (0,0,size.width,size.height);
		g.setColor (c.getForeground());
		if (strs !=null) {
			for (int i =0;i <strs.length;i ++) {
				// Each baseline sits one font height below the previous one, starting one height
				// down, with a 3-pixel left inset. For example, with height 15 the lines sit at y
				// 15, 30 and 45.
				g.drawString (strs[i],3,(metrics.getHeight()) *(i +1));
			}
		}
	}


		public Dimension getPreferredSize (JComponent c) {
		FontMetrics metrics =Toolkit.getDefaultToolkit().getFontMetrics(c.getFont());
		String tipText =((JToolTip) c).getTipText();
		if (tipText ==null) {
			tipText ="";
		}
		BufferedReader br =new BufferedReader(new StringReader(tipText));
		String line;
		int maxWidth =0;
		Vector v =new Vector();
		try {
		 while ((line =br.readLine()) !=null) {
			int width =SwingUtilities.computeStringWidth(metrics,line);
			maxWidth =(maxWidth <width) ? width : maxWidth;
			v.addElement(line);
		}
	}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		int lines =v.size();
		if (lines >=1) {
			strs =new String[lines];
			int i =0;
			for (Enumeration e =v.elements();e.hasMoreElements();i ++) {
				strs[i] =(String) e.nextElement();
			}
		} else {
			// Empty tip text still reserves one line of height, while strs is cleared so paint
			// draws no text.
			lines =1;
			strs =null;
		}
		int height =metrics.getHeight() *lines;
		this.maxWidth =maxWidth;
		// Pads the width by 6 and the height by 4 pixels. For example, a widest line of 100 and
		// two lines at height 15 give 106 by 34.
		return new Dimension(maxWidth +6,height +4);
	}
}
