/*
 * Checks that a tree's scroll thread ends when its frame is disposed, and that a new live thread
 * exists once the frame is packed again. Every frame change runs on the event thread.
 */
package dino.awt.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

public class DTreeTest {

  @Test
  public void aTreeLeavingTheScreenEndsItsScrollThreadAndGetsANewOneWhenShownAgain() throws Exception {
    DTree tree = new DTree(new DefaultTreeModel(new DefaultMutableTreeNode("root")));
    JFrame frame = new JFrame();
    frame.getContentPane().add(tree);
    SwingUtilities.invokeAndWait(frame::pack);
    Thread first = tree.scroll_thread_;
    SwingUtilities.invokeAndWait(frame::dispose);
    // Waits up to five seconds for the thread to end before checking that it has stopped.
    first.join(5000);
    assertFalse(first.isAlive());
    SwingUtilities.invokeAndWait(frame::pack);
    assertTrue(tree.scroll_thread_.isAlive());
    SwingUtilities.invokeAndWait(frame::dispose);
  }
}
