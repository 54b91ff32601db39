/*
 * Starts the application by showing a splash screen, applying UI settings from DProperties and
 * building the main frame. The frame is then placed and sized from saved window properties clamped
 * to the screen, and shown before the splash is closed.
 */
package com.lormenix.explorer;

import dino.louse.DProperties;
import dino.louse.DSetUIFromDProperties;

import java.awt.Dimension;
import java.awt.Toolkit;

public class
HWExplorer
{
    public static final String WINDOW_WIDTH_PROPERTY = "application.window.width";
    public static final String WINDOW_HEIGHT_PROPERTY = "application.window.height";
    public static final String WINDOW_POSX_PROPERTY = "application.window.posx";
    public static final String WINDOW_POSY_PROPERTY = "application.window.posy";
    public static final String DIVIDER_POSITION_PROPERTY =  "application.divider.position";

    public static void
    main(String[] args)
    {
	SplashScreen splash = new SplashScreen("splashscreen.gif");
	DSetUIFromDProperties.setUIFromDProperties();
	HWExplorerFrame main = new HWExplorerFrame(args);

	// main endet mit Abarbeiten des Events wenn Fenster geschlossen wird.
	main.pack();
	{
	    int width;
	    int height;
	    // The defaults place the window at 30,30 with half the screen width and two thirds of its
	    // height, e.g. 512 x 512 on a 1024 x 768 screen.
	    int posx = DProperties.getInt(WINDOW_POSX_PROPERTY, 30);
	    int posy = DProperties.getInt(WINDOW_POSY_PROPERTY, 30);
	    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	    width = DProperties.getInt(WINDOW_WIDTH_PROPERTY, screen.width / 2);
	    height = DProperties.getInt(WINDOW_HEIGHT_PROPERTY, screen.height * 2 / 3);
	    posx = Math.max(1, posx);
	    posy = Math.max(1, posy);
	    // A window that would run past the right or bottom edge is moved back, never below 1. For
	    // example, posx 500 with width 800 on a 1024-pixel screen becomes 224.
	    if (posx + width > screen.width)
		posx =  Math.max(1, screen.width - width);
	    if (posy + height > screen.height)
		posy =  Math.max(1, screen.height - height);
	    main.setLocation(posx, posy);
	    // The size is clamped only after positioning, to 10 pixels less than the screen in each
	    // direction.
	    width = Math.min(screen.width - 10, width);
	    height = Math.min(screen.height - 10, height);
	    main.setSize(width, height);
	}
	main.show();
	splash.close();
    }
}
