package com.lormenix.explorer;

import static org.junit.Assert.assertTrue;

import com.lormenix.explorer.tree.DAntTreeNode;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.mount.DUrl;

import dino.mount.file.DFileNewFolderDialog;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class NewFolderTest {

  /** Confirms each name the folder dialog proposes, as a user pressing OK. */
  private static void pressOkOnEachNewFolderDialog() {
    Thread t = new Thread(() -> {
      while (true) {
        for (Window w : Window.getWindows()) {
          DFileNewFolderDialog d = w.isShowing() ? DragAndDropTest.find(w, DFileNewFolderDialog.class) : null;
          if (d != null)
            SwingUtilities.invokeLater(() -> d.interact(0, null));
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    t.setDaemon(true);
    t.start();
  }

  @Test
  public void aTakenNameGetsTheFirstFreeNumber() throws Exception {
    File dir = Files.createTempDirectory("newfolder").toFile();
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    DAnt mount = new DAnt(new DAddress("/newfoldertest"));
    mount.mount(new DUrl("file", null, -1, dir.getPath()));
    DAntTreeNode node = frame.explorer_.getNode(mount);
    pressOkOnEachNewFolderDialog();
    for (int i = 0; i < 3; i++)
      frame.explorer_.doMkdir(new DAntExplorerMkdirMethod(node, "New Folder"));
    assertTrue(new File(dir, "New Folder").isDirectory());
    assertTrue(new File(dir, "New Folder~1").isDirectory());
    assertTrue(new File(dir, "New Folder~2").isDirectory());
    frame.dispose();
  }
}
