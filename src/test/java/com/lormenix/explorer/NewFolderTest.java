/*
 * Mounts a temporary folder in the explorer and creates folders through its mkdir paths. The tests
 * check that a taken name gets a numbered suffix, and that a name typed in the dialog is still
 * listed after a refresh. A class-wide window watcher answers every new-folder dialog, and the
 * static typed_ field tells it which name to enter, so each test sets typed_ before any dialog can
 * appear.
 */
package com.lormenix.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lormenix.explorer.tree.DAntTreeNode;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.mount.DUrl;

import dino.mount.file.DFileNewFolderDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class NewFolderTest {

  /** The name typed into the folder dialog; null keeps the one it proposes. */
  private static volatile String typed_;

  /** Confirms each folder dialog, as a user pressing OK, after typing typed_ if it is set. */
  @BeforeClass
  public static void pressOkOnEachNewFolderDialog() {
    DragAndDropTest.watch(w -> {
      // Windows that are not showing are skipped, and a window without the dialog gives null and
      // is left alone.
      DFileNewFolderDialog d = w.isShowing() ? DragAndDropTest.find(w, DFileNewFolderDialog.class) : null;
      if (d != null)
        SwingUtilities.invokeLater(() -> {
          if (typed_ != null)
            DragAndDropTest.find(d, JTextField.class).setText(typed_);
          d.interact(0, null);
        });
    });
  }

  @Test
  public void aTakenNameGetsTheFirstFreeNumber() throws Exception {
    File dir = Files.createTempDirectory("newfolder").toFile();
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    DAnt mount = new DAnt(new DAddress("/newfoldertest"));
    mount.mount(new DUrl("file", null, -1, dir.getPath()));
    DAntTreeNode node = frame.explorer_.getNode(mount);
    typed_ = null;
    // Three calls ask for the same name: the first takes "New Folder" and the next two get "~1"
    // and "~2", the lowest free numbers.
    for (int i = 0; i < 3; i++)
      frame.explorer_.doMkdir(new DAntExplorerMkdirMethod(node, "New Folder"));
    assertTrue(new File(dir, "New Folder").isDirectory());
    assertTrue(new File(dir, "New Folder~1").isDirectory());
    assertTrue(new File(dir, "New Folder~2").isDirectory());
    frame.dispose();
  }

  @Test
  public void aFolderNamedInTheDialogIsStillListedAfterRefresh() throws Exception {
    File dir = Files.createTempDirectory("newfolder").toFile();
    HWExplorerFrame frame = new HWExplorerFrame(new String[0]);
    DAnt mount = new DAnt(new DAddress("/newfoldertest2"));
    mount.mount(new DUrl("file", null, -1, dir.getPath()));
    DAntTreeNode node = frame.explorer_.getNode(mount);
    // Expanding the node and refreshing first means the folder's children are already listed
    // before the new folder is added, so the later refresh has to keep it.
    frame.explorer_.doExpandNode(node);
    mount.refresh(1);
    typed_ = "Reports";
    frame.explorer_.mkdir(node, "New Folder");
    // The folder can appear after mkdir returns, so this polls up to 50 times at 100 ms for the
    // tree to gain Reports.
    for (int i = 0; i < 50 && node.getChild("Reports") == null; i++)
      Thread.sleep(100);
    // Only the typed name is on disk; the proposed "New Folder" was never created.
    assertEquals(Arrays.asList("Reports"), Arrays.asList(mount.list()));
    mount.refresh(1);
    // Lets the event thread run any tree updates from the refresh before the child is looked up.
    SwingUtilities.invokeAndWait(() -> { });
    assertNotNull(node.getChild("Reports"));
    frame.dispose();
  }
}
