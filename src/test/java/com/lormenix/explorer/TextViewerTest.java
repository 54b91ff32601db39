package com.lormenix.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.mount.DUrl;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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

  @Test
  public void aNewDocumentSavedTwiceHoldsTheSecondTextUnderTheFirstName() throws Exception {
    File dir = Files.createTempDirectory("textviewer").toFile();
    new HWExplorerFrame(new String[0]).dispose();
    DAnt mount = new DAnt(new DAddress("/textviewertest"));
    mount.mount(new DUrl("file", null, -1, dir.getPath()));
    SwingUtilities.invokeLater(() -> new TextViewer(mount, "text/plain"));
    TextViewer viewer = await(TextViewer.class);

    answer("notes.txt");
    SwingUtilities.invokeAndWait(() -> {
      viewer.text_area_.setText("first");
      assertTrue(viewer.saveDocument());
      viewer.text_area_.setText("second");
      assertTrue(viewer.saveDocument());
      viewer.dispose();
    });
    assertEquals("second", new String(Files.readAllBytes(new File(dir, "notes.txt").toPath())));
    assertFalse(new File(dir, "newdoc").exists());
  }
}
