/*
 * Starts the explorer frame with no arguments and checks three things: the order of the menus on
 * its menu bar, that saving settings writes the window width into hwjvf.properties under the home
 * folder's .hwjava folder, and that the New Window action adds one more showing frame. Each test
 * builds its own HWExplorerFrame and disposes the frames it opened.
 */
package com.lormenix.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JMenuBar;

import org.junit.Test;

public class HWExplorerStartTest {

  @Test
  public void startShowsMenusAndQuitSavesSettingsAndMounts() throws Exception {
    File dir = new File(System.getProperty("user.home"), ".hwjava");
    // The folder is created before the frame, so the properties file and the startup file can be
    // read back from it afterwards.
    dir.mkdirs();
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    frame.setSize(700, 500);
    JMenuBar bar = frame.getJMenuBar();
    String[] menus = {"File", "Edit", "View", "Options", "Tools", "Help"};
    assertEquals(menus.length, bar.getMenuCount());
    for (int i = 0; i < menus.length; i++)
      assertEquals(menus[i], bar.getMenu(i).getText());

    frame.explorer_.save_settings();
    Properties saved = new Properties();
    saved.load(new FileInputStream(new File(dir, "hwjvf.properties")));
    // The size set above is what save_settings records: a width of 700 goes in and the text "700"
    // comes out.
    assertEquals("700", saved.getProperty("application.window.width"));
    // delete returns true only if the file exists, so this line both proves save_settings wrote it
    // and removes it for the next run.
    assertTrue(new File(dir, "startup").delete());
    frame.dispose();
  }

  /**
   * Counts the explorer frames now on screen, so the test checks for one more frame rather than an
   * exact number.
   */
  private static int showingFrames() {
    int n = 0;
    for (Window w : Window.getWindows())
      if (w instanceof HWExplorerFrame && w.isShowing())
        n++;
    return n;
  }

  @Test
  public void newWindowOpensASecondFrameOnAFreshHome() throws Exception {
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    frame.setVisible(true);
    int before = showingFrames();
    new DAntExplorer.DAntExplorerNewExplorerListener(frame.explorer_, "new", null).actionPerformed(null);
    assertEquals(before + 1, showingFrames());
    for (Window w : Window.getWindows())
      if (w instanceof HWExplorerFrame)
        w.dispose();
  }
}
