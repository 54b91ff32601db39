package com.lormenix.explorer.table;

import com.lormenix.explorer.tree.DAntTreeNode;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.awt.swing.DTable;
import dino.debug.DDebug;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * The scrolled table of the ants of one folder: joins a DAntsTableModel, a
 * DTable with the ants' UI and renderers, and a header that sorts by the
 * clicked column, a second click on the same column reversing the order.
 */
public class DAntsTablePanel extends JPanel
{
  private DAntsTableModel model_;
  private DTable table_;
  private int sort_column_ = 0;
  private boolean ascending_ = true;

  /**
   * @param headerNames the property keys of the columns
   * @param headerTitles the column titles, or null for the keys
   * @param headerWidths the column widths, or null
   * @param headerAlignments the SwingConstants alignments, or null
   */
  public DAntsTablePanel(String[] headerNames, String[] headerTitles,
                         int[] headerWidths, int[] headerAlignments)
  {
    setLayout(new BorderLayout());
    model_ = new DAntsTableModel(headerNames);
    table_ = new DTable(model_);
    table_.setUI(new DAntBasicTableUI());
    table_.setDefaultRenderer(DAntProperty.class, new DAntPropertyTableCellRenderer());
    table_.setShowGrid(false);
    for (int i = 0; i < headerNames.length; i++) {
      TableColumn column = table_.getColumnModel().getColumn(i);
      DAntsTableHeaderRenderer renderer = new DAntsTableHeaderRenderer();
      renderer.setName(headerTitles == null ? headerNames[i] : headerTitles[i]);
      if (headerWidths != null) {
        renderer.setWidth(headerWidths[i]);
        column.setPreferredWidth(headerWidths[i]);
      }
      if (headerAlignments != null)
        renderer.setOrientation(headerAlignments[i]);
      column.setHeaderRenderer(renderer);
    }
    model_.setTable(table_);
    table_.getColumnModel().addColumnModelListener(model_);
    table_.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        int column = table_.convertColumnIndexToModel(
            table_.getColumnModel().getColumnIndexAtX(e.getX()));
        if (column < 0)
          return;
        ascending_ = (column == sort_column_) ? !ascending_ : true;
        sort_column_ = column;
        model_.sortByColumn(column, ascending_);
        table_.getTableHeader().repaint();
      }
    });
    model_.sortByColumn(0, true);
    add(new JScrollPane(table_), BorderLayout.CENTER);
  }

  /** @return the table */
  public DTable getTable()
  {
    return table_;
  }

  /** @return the new row of the ant, or null if it can't be added */
  public DAntTableNode addAnt(DAnt ant)
  {
    try {
      return model_.addAnt(ant);
    } catch (DAntException ex) {
      DDebug.printStackTrace("explorer", "exception", ex);
      return null;
    }
  }

  /** @return the new rows, null where a node can't be added */
  public DAntTableNode[] addAnts(DAntTreeNode[] nodes)
  {
    try {
      return model_.addAnts(nodes);
    } catch (DAntException ex) {
      DDebug.printStackTrace("explorer", "exception", ex);
      return new DAntTableNode[nodes.length];
    }
  }

  /** Removes the row of the ant. */
  public void removeAnt(DAnt ant)
  {
    try {
      model_.removeAnt(ant);
    } catch (DAntException ex) {
      DDebug.printStackTrace("explorer", "exception", ex);
    }
  }

  /** Switches dragging from and dropping onto the table on or off. */
  public void enableDnD(boolean enable)
  {
    if (enable)
      table_.enableDnD();
    else
      table_.disableDnD();
  }

  /** Applies saved column widths; a list of another length is ignored. */
  public void setColumnWidth(int[] widths)
  {
    if (widths == null || widths.length != table_.getColumnModel().getColumnCount())
      return;
    for (int i = 0; i < widths.length; i++)
      table_.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
  }

  /** @return the current column widths */
  public int[] getColumnWidth()
  {
    int[] widths = new int[table_.getColumnModel().getColumnCount()];
    for (int i = 0; i < widths.length; i++)
      widths[i] = table_.getColumnModel().getColumn(i).getWidth();
    return widths;
  }
}
