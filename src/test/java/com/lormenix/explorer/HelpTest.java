/*
 * Opens the help window through the explorer's help action, follows a link inside it and goes
 * back. The test checks that the help frame's history returns to the contents page. Pages load in
 * the background, so every check polls the pane's current page.
 */
package com.lormenix.explorer;

import static org.junit.Assert.assertTrue;

import com.lormenix.util.HTMLFrame;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class HelpTest {

  /** Waits until the pane shows a page whose address ends with name; pages load in the background. */
  private static boolean shows(JEditorPane html, String name) throws Exception {
    for (int i = 0; i < 100; i++) {
      // An empty task run on the event thread waits out the work already queued there before the
      // page is read; 100 rounds of 50 ms give up after about five seconds.
      SwingUtilities.invokeAndWait(() -> { });
      if (html.getPage() != null && html.getPage().toString().endsWith(name))
        return true;
      Thread.sleep(50);
    }
    return false;
  }

  @Test
  public void backAfterFollowingALinkReturnsToTheContents() throws Exception {
    new DAntExplorer.DAntExplorerHelpListener(null, "Help", null).actionPerformed(null);
    SwingUtilities.invokeAndWait(() -> { });
    HTMLFrame help = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof HTMLFrame && f.isShowing())
        help = (HTMLFrame) f;
    JEditorPane html = DragAndDropTest.find(help.getContentPane(), JEditorPane.class);
    assertTrue(shows(html, "html/help/hwjvf.htm"));
    URL contents = html.getPage();

    URL link = new URL(contents, "mounting.htm");
    // An ACTIVATED event is the one a click on a link fires, so the pane follows the link as it
    // would for a user.
    html.fireHyperlinkUpdate(new HyperlinkEvent(html, HyperlinkEvent.EventType.ACTIVATED, link));
    assertTrue(shows(html, "mounting.htm"));

    help.prevPage();
    assertTrue(shows(html, "hwjvf.htm"));
    help.dispose();
  }
}
