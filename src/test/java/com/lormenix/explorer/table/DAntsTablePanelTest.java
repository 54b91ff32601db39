/*
 * Fills a table panel with the entries of a mounted temporary folder and drives it as a user
 * would: clicking column headers to sort, then pressing Enter on a selected row. No window is
 * shown, so the panel and its header are sized and laid out by hand, which lets header clicks land
 * inside real column bounds.
 */
package com.lormenix.explorer.table;

import static org.junit.Assert.assertEquals;

import dino.ant.DAddress;
import dino.ant.DAnt;
import dino.awt.swing.DTable;
import dino.mount.DUrl;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class DAntsTablePanelTest {

  private static List<String> rows(DTable table) {
    List<String> names = new ArrayList<>();
    for (int r = 0; r < table.getRowCount(); r++)
      names.add(((DAntTableNode) table.getValueAt(r, 0)).getName());
    return names;
  }

  private static void clickHeader(DTable table, int column) {
    JTableHeader header = table.getTableHeader();
    // Two pixels in from the column's left edge, so the click falls inside that column and not on
    // its border with the column before.
    int x = header.getHeaderRect(column).x + 2;
    // A single click, count 1, at y = 2 inside the header.
    header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 2, 1, false));
  }

  @Test
  public void headerClicksSortTheRowsAndEnterOpensTheSelectedRowAfterAPopup() throws Exception {
    File dir = Files.createTempDirectory("sort").toFile();
    Files.write(new File(dir, "big.txt").toPath(), new byte[300]);
    Files.write(new File(dir, "small.txt").toPath(), new byte[1]);
    Files.write(new File(dir, "mid.txt").toPath(), new byte[20]);
    new File(dir, "adir").mkdir();
    DAnt mount = new DAnt(new DAddress("/sorttest"));
    mount.mount(new DUrl("file", null, -1, dir.getPath()));

    DAntsTablePanel panel = new DAntsTablePanel(new String[] {"dino.ant.DAnt/name", "content.length"},
        new String[] {"Name", "Size"}, new int[] {100, 60}, null);
    panel.setSize(300, 200);
    panel.doLayout();
    String[] names = mount.list();
    for (int i = 0; i < names.length; i++)
      panel.addAnt(mount.getChild(names[i]));
    DTable table = panel.getTable();
    // Gives the header a size of its own, so the column rectangles used by clickHeader have real
    // positions.
    table.getTableHeader().setSize(300, 20);

    // The first click on Size sorts by length ascending: the folder first, then small (1 byte),
    // mid (20) and big (300). A second click reverses that order, and a click on Name sorts by
    // name.
    clickHeader(table, 1);
    assertEquals(Arrays.asList("adir", "small.txt", "mid.txt", "big.txt"), rows(table));
    clickHeader(table, 1);
    assertEquals(Arrays.asList("big.txt", "mid.txt", "small.txt", "adir"), rows(table));
    clickHeader(table, 0);
    assertEquals(Arrays.asList("adir", "big.txt", "mid.txt", "small.txt"), rows(table));

    // Enter still opens the selected row after a popup has come and gone
    List<Integer> opened = new ArrayList<>();
    table.addTableActionListener(e -> opened.add(table.getSelectedRow()));
    table.setKeyboardActions(null);
    table.setRowSelectionInterval(1, 1);
    KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    // Fires the action bound to Enter in the focused input map directly, so no focus or window is
    // needed; the listener records row 1, the selected row.
    SwingUtilities.notifyAction(table.getActionMap().get(table.getInputMap(JComponent.WHEN_FOCUSED).get(enter)),
        enter, new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'), table, 0);
    assertEquals(Arrays.asList(1), opened);
  }
}
