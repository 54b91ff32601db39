/*
 * Tests drag and drop in the explorer with real mouse and keyboard input from a Robot, so a
 * display is needed. Before the tests, a temporary folder holding a.txt, b.txt and sub is mounted
 * as a file ant and selected and expanded in a visible frame. Each test drags one table row onto
 * the tree row of sub and checks the files on disk. The tests drag different files, so neither
 * depends on the other's result. watch and find are also used by DocumentClassTest to answer its
 * dialogs.
 */
package com.lormenix.explorer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormenix.explorer.table.DAntTableNode;
import com.lormenix.explorer.tree.DAntTreeNode;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.ant.property.DStringProperty;
import dino.awt.swing.DTable;
import dino.awt.swing.DTree;
import dino.mount.DUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class DragAndDropTest {

  private static HWExplorerFrame frame_;
  private static File dir_;
  private static DAnt mount_;
  private static Robot robot_;

  /** Hands every window to look each 100 ms on a daemon thread, as a user watching for dialogs. */
  static void watch(Consumer<Window> look) {
    // The loop stops only on interrupt. The daemon flag keeps it from holding the JVM open once
    // the tests finish.
    Thread t = new Thread(() -> {
      while (true) {
        for (Window w : Window.getWindows())
          look.accept(w);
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

  /** The first showing component of that type inside c. */
  static <T> T find(Container c, Class<T> type) {
    // Searches depth first, skipping components that are not showing. A subtree that contains a
    // match is searched a second time to return it.
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && child.isShowing())
        return type.cast(child);
      if (child instanceof Container && find((Container) child, type) != null)
        return find((Container) child, type);
    }
    return null;
  }

  /**
   * Returns -1 when no visible row holds that address, for example under a collapsed parent.
   */
  private static int treeRow(DTree tree, DAddress address) {
    for (int r = 0; r < tree.getRowCount(); r++)
      if (((DAntTreeNode) tree.getPathForRow(r).getLastPathComponent()).getAnt().getAddress().equals(address))
        return r;
    return -1;
  }

  /**
   * The sleep gives queued work time to start, and the empty invokeAndWait returns only after all
   * events queued before it have been handled.
   */
  private static void idle() throws Exception {
    Thread.sleep(300);
    SwingUtilities.invokeAndWait(() -> { });
  }

  @BeforeClass
  public static void showAMountedFolder() throws Exception {
    new File(System.getProperty("user.home"), ".hwjava").mkdirs();
    dir_ = Files.createTempDirectory("dnd").toFile();
    new File(dir_, "sub").mkdir();
    Files.write(new File(dir_, "a.txt").toPath(), "a".getBytes());
    Files.write(new File(dir_, "b.txt").toPath(), "b".getBytes());
    robot_ = new Robot();
    SwingUtilities.invokeAndWait(() -> {
      frame_ = new HWExplorerFrame(new String[0]);
      // Fixed bounds keep the screen coordinates of rows predictable across runs.
      frame_.setBounds(0, 0, 800, 600);
      frame_.setVisible(true);
    });
    mount_ = new DAnt(new DAddress("/dndtest"));
    mount_.setProperty(new DStringProperty("content.title", "dnd"));
    mount_.mount(new DUrl("file", null, -1, dir_.getPath()));
    idle();
    DTree tree = find(frame_.getContentPane(), DTree.class);
    SwingUtilities.invokeAndWait(() -> {
      // Selecting the mount fills the table with its files, and expanding it makes sub a tree row
      // that can be a drop target.
      int row = treeRow(tree, mount_.getAddress());
      tree.setSelectionRow(row);
      tree.expandRow(row);
    });
    idle();
  }

  /** Drags the table row of name onto the tree row of the folder sub, holding Ctrl or not. */
  private void drag(String name, boolean ctrl) throws Exception {
    DTree tree = find(frame_.getContentPane(), DTree.class);
    DTable table = find(frame_.getContentPane(), DTable.class);
    int row = -1;
    for (int r = 0; r < table.getRowCount(); r++)
      if (((DAntTableNode) table.getValueAt(r, 0)).getName().equals(name))
        row = r;
    // The grab point is 20 px into the first cell, halfway down it. For example, a row at y=40
    // with height 16 is grabbed at y=48 within the table.
    Rectangle cell = table.getCellRect(row, 0, true);
    Point from = table.getLocationOnScreen();
    from.translate(cell.x + 20, cell.y + cell.height / 2);
    Rectangle target = tree.getRowBounds(treeRow(tree, new DAddress(mount_.getAddress(), "sub")));
    Point to = tree.getLocationOnScreen();
    to.translate(target.x + target.width / 2, target.y + target.height / 2);

    // The first click selects the row. After idle, a second press on the same spot starts the
    // drag.
    robot_.mouseMove(from.x, from.y);
    robot_.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot_.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    idle();
    robot_.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    // Moves in ten equal steps using integer arithmetic. For example, from.x=100 and to.x=300 give
    // 160 at step 3.
    for (int i = 1; i <= 10; i++) {
      robot_.mouseMove(from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10);
      Thread.sleep(30);
      // the drag has begun: the engine takes the modifier keys from then on
      if (ctrl && i == 3)
        robot_.keyPress(KeyEvent.VK_CONTROL);
    }
    idle();
    robot_.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    if (ctrl)
      robot_.keyRelease(KeyEvent.VK_CONTROL);
    // Waits through up to 20 idle periods, at least 6 s, for the file to appear under sub.
    for (int i = 0; i < 20 && !new File(dir_, "sub/" + name).exists(); i++)
      idle();
  }

  @Test
  public void aDragFromTheTableOntoAFolderMovesTheFile() throws Exception {
    drag("a.txt", false);
    assertTrue(new File(dir_, "sub/a.txt").exists());
    // A drag without Ctrl moves the file, so the original must be gone. The Ctrl test below checks
    // that both copies exist.
    assertFalse(new File(dir_, "a.txt").exists());
  }

  @Test
  public void aDragWithCtrlHeldCopiesTheFile() throws Exception {
    drag("b.txt", true);
    assertTrue(new File(dir_, "sub/b.txt").exists());
    assertTrue(new File(dir_, "b.txt").exists());
  }
}
