/*
 * Paints a base image icon, then draws a second image over it at the same origin so the overlay
 * sits on top.
 */
package dino.awt.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class DImageOverlayIcon extends ImageIcon {

	private Image overlay_;

	public DImageOverlayIcon (Image image, Image overlayImage) {
		super(image);
		overlay_=overlayImage;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		super.paintIcon(c,g,x,y);
		g.drawImage(overlay_,x,y,c);
	}
}
