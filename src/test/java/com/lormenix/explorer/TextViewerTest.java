/*
 * Drives the text editor on a mounted temporary folder, with background threads acting as the user
 * by waiting for option panes and pressing their buttons. A new document is first saved as
 * notes.txt by answering the file-name question. The tests then check that a second save reuses
 * that name, that an undo after a save marks the text unsaved, that a failed save on exit leaves
 * the earlier file untouched, and that a document that cannot be read never opens. Editor state is
 * read and changed on the event thread, and every viewer is disposed after each test.
 */
package com.lormenix.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.mount.DUrl;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class TextViewerTest {

  /** The first showing window that holds a component of that type. */
  private static <T> T await(Class<T> type) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && type.isInstance(w))
          return type.cast(w);
        T found = w.isShowing() ? DragAndDropTest.find(w, type) : null;
        if (found != null)
          return found;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Answers the file-name question of the first save as a user would. */
  private static void answer(String name) {
    // Runs on its own thread, so it can wait for the pane while the save that shows the question
    // runs on the event thread.
    new Thread(() -> {
      try {
        JOptionPane pane = await(JOptionPane.class);
        SwingUtilities.invokeLater(() -> {
          DragAndDropTest.find(pane, JTextField.class).setText(name);
          DragAndDropTest.find(pane, JButton.class).doClick();
        });
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).start();
  }

  @After
  public void closeTheViewers() throws Exception {
    for (Window w : Window.getWindows())
      if (w instanceof TextViewer)
        SwingUtilities.invokeAndWait(w::dispose);
  }

  /** Presses the first button of the next count option panes, as a user would answer them. */
  private static void press(int count) {
    new Thread(() -> {
      try {
        for (int i = 0; i < count; i++) {
          JOptionPane pane = await(JOptionPane.class);
          SwingUtilities.invokeLater(() -> DragAndDropTest.find(pane, JButton.class).doClick());
          // Waiting until the pane closes keeps the next round from finding and pressing the same
          // pane again.
          while (pane.isShowing())
            Thread.sleep(50);
        }
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }).start();
  }

  /** An editor for a new document in the folder dir, saved once as notes.txt with "first". */
  private static TextViewer savedOnce(File dir) throws Exception {
    // An explorer frame is built and dropped first, so the editor starts only after the explorer's
    // own start-up has run.
    new HWExplorerFrame(new String[0]).dispose();
    // The folder's name makes the mount address unique for each test, so mounts left by earlier
    // tests do not clash.
    DAnt mount = new DAnt(new DAddress("/textviewertest" + dir.getName()));
    mount.mount(new DUrl("file", null, -1, dir.getPath()));
    // The viewer is built on the event thread, and await picks it up once it is showing.
    SwingUtilities.invokeLater(() -> new TextViewer(mount, "text/plain"));
    TextViewer viewer = await(TextViewer.class);
    // Started before the save, so the helper is already waiting when the name question appears.
    answer("notes.txt");
    SwingUtilities.invokeAndWait(() -> {
      viewer.text_area_.setText("first");
      assertTrue(viewer.saveDocument());
    });
    return viewer;
  }

  @Test
  public void aNewDocumentSavedTwiceHoldsTheSecondTextUnderTheFirstName() throws Exception {
    File dir = Files.createTempDirectory("textviewer").toFile();
    TextViewer viewer = savedOnce(dir);
    SwingUtilities.invokeAndWait(() -> {
      viewer.text_area_.setText("second");
      assertTrue(viewer.saveDocument());
    });
    assertEquals("second", new String(Files.readAllBytes(new File(dir, "notes.txt").toPath())));
    // No file named newdoc appears beside notes.txt, so the second save wrote only under the first
    // name.
    assertFalse(new File(dir, "newdoc").exists());
  }

  @Test
  public void anUndoAfterASaveLeavesTheDocumentUnsaved() throws Exception {
    TextViewer viewer = savedOnce(Files.createTempDirectory("textviewer").toFile());
    SwingUtilities.invokeAndWait(() -> {
      viewer.text_area_.append(" and second");
      assertTrue(viewer.saveDocument());
      // Undo removes " and second", leaving "first". That differs from the last saved text "first
      // and second", so the document counts as unsaved and Save is enabled again.
      viewer.undo_action_.actionPerformed(null);
      assertEquals("first", viewer.text_area_.getText());
      assertFalse(viewer.was_saved_);
      assertTrue(viewer.save_action_.isEnabled());
    });
  }

  @Test
  public void aSaveThatFailsOnExitKeepsTheTextSavedBefore() throws Exception {
    File dir = Files.createTempDirectory("textviewer").toFile();
    TextViewer viewer = savedOnce(dir);
    SwingUtilities.invokeAndWait(() -> {
      // Pointing the data handler at the folder itself makes the next write fail, since a
      // FileDataSource on a folder cannot open an output stream.
      viewer.dh_ = new DataHandler(new FileDataSource(dir));
      viewer.text_area_.setText("second");
    });
    // Two option panes are expected during exit, and the first button of each is pressed.
    press(2);
    SwingUtilities.invokeAndWait(viewer::exitApp);
    // The file still holds "first", so the failed write left the saved copy as it was.
    assertEquals("first", new String(Files.readAllBytes(new File(dir, "notes.txt").toPath())));
  }

  @Test
  public void aDocumentThatCannotBeReadDoesNotOpenForEditing() throws Exception {
    TextViewer viewer = new TextViewer();
    try {
      viewer.setCommandContext("edit", new DataHandler(new FileDataSource(new File(
          Files.createTempDirectory("textviewer").toFile(), "gone.txt"))));
      fail("an editor opened without its text");
    } catch (IOException expected) {
      // The failed setCommandContext leaves the viewer not displayable, so no editor window came
      // up.
      assertFalse(viewer.isDisplayable());
    }
  }
}
