/*
 * Holds one DAntTableNode per DAnt as the rows of a Swing table and keeps them ordered by one
 * property key. Each column's header string is also the property key of that column. Every add
 * re-sorts the rows with the current key and direction, and a sort also marks the sorted column's
 * header renderer when a JTable has been given through setTable. In a sort, folders are kept apart
 * from files: ascending puts folders first, and descending reverses the whole order.
 */
package com.lormenix.explorer.table;

import com.lormenix.explorer.tree.DAntTreeNode;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.mount.hwtp.property.DHWTitleProperty;
import java.util.Comparator;
import dino.util.DDateComparator;
import dino.util.DLongComparator;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for DAnts. Each table row represents a DAnt and all the properties
 * of this DAnt associated with a table column.
 */

public class DAntsTableModel extends AbstractTableModel
implements TableColumnModelListener
{
  /** 
   * The headers for the table columns.
   * @serial
   */
  private String[] table_headers_;

  /** 
   * The rows of the table.
   * @serial
   */
  private Vector rows_;

  /** 
   * This is a column header title actually representing a property key. The
   * table will be sorted by the objects keyd by this key.
   * @serial
   */
  private String sortkey_;

  /**
   * The sort direction. Ascending (true) or descending (false).
   * @serial
   */
  private boolean ascending_ = true;


  /**
   * The table sharing this model.
   */
  private JTable table_;

  /**
   * The headers array is kept as given and must hold at least one entry, because headers[0]
   * becomes the first sort key; an empty array throws ArrayIndexOutOfBoundsException here.
   */
  public DAntsTableModel(String[] headers)
  {
    if (headers == null)
      throw new IllegalArgumentException("headers is <null>");
    rows_ = new Vector();
    sortkey_ = headers[0];
    table_headers_ = headers;
  }

  public int getRowCount() { return rows_.size(); }

  public int getColumnCount() { return getTableHeaders().length; }

  public String getHeaderName(int column)
  {
    return table_headers_[column];
  }

  /**
   * Every column reports the same class, DAntProperty, which is looked up by name once and then
   * cached in the static field; if the class cannot be found, classForName throws
   * NoClassDefFoundError.
   */
  public Class getColumnClass(int col) {
    if (dAntPropertyClass != null)
        return DAntsTableModel.dAntPropertyClass;
    DAntsTableModel.dAntPropertyClass = classForName("dino.ant.DAntProperty");
    return dAntPropertyClass;
  }

  public boolean isCellEditable(int row, int col) {return false; }

  /**
   * The whole row node is returned for every column, so col plays no part in the result.
   */
  public Object getValueAt(int row, int col)
  {
    DAntTableNode tn = getTableNodeAt(row);
    return tn;
  }


  /**
   * The column's header name is used as the property key that is looked up on the row's node.
   */
  private DAntProperty getPropertyAt(int row, int col)
  {
    String propertyKey = getHeaderName(col);
    return getTableNodeAt(row).getProperty(propertyKey);
  }

  /**
   * As only objects of type DAntProperty can be set the argument is 
   * checked for this and if it is true the property is set.
   */
  public void setValueAt(Object new_value, int row, int col)
  {
    if ( !(new_value instanceof DAntProperty))
      throw new IllegalArgumentException("new_value must be of type <" +
      (DAntsTableModel.dAntPropertyClass != null ?
      DAntsTableModel.dAntPropertyClass :
      (DAntsTableModel.dAntPropertyClass = 
        classForName("dino.ant.DAntProperty"))).getName() +
     ">");
    DAntTableNode tn = getTableNodeAt(row);
    tn.setProperty((DAntProperty)new_value);
  }

  private DAntTableNode getTableNodeAt(int row)
  {
    return (DAntTableNode)rows_.elementAt(row);
  }

  /**
   * The row is appended and announced as an insert at the last index before the re-sort, and the
   * re-sort then fires an update for all rows.
   */
  public DAntTableNode addAnt(DAnt ant) throws DAntException
  {
    DAntTableNode tn = new DAntTableNode(ant, getTableHeaders());
    rows_.addElement(tn);
    fireTableChanged(new TableModelEvent(this, getRowCount()-1, getRowCount()-1,
    TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    sortByKey(sortkey_, ascending_);
    return tn;
  }

  /**
   * All nodes are appended first and announced as one insert event covering firstrow to the new
   * last row, so only one sort runs for the whole batch; the returned array keeps the order of the
   * input.
   */
  public DAntTableNode[] addAnts(DAntTreeNode[] ants) throws DAntException
  {
    int firstrow = getRowCount();
    DAntTableNode[] tnodes = new DAntTableNode[ants.length];
    for (int i=0; i<ants.length; i++) {
      DAntTableNode tn = new DAntTableNode(ants[i].getAnt(), getTableHeaders());
      tnodes[i] = tn;
      rows_.addElement(tn);
    }
    fireTableChanged(new TableModelEvent(this, firstrow, getRowCount()-1,
    TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    sortByKey(sortkey_, ascending_);
    return tnodes;
  }

  /**
   * Rows are matched by identity of the DAnt, not by equals, and only the first match is removed;
   * if nothing matches, null is returned and no event is fired.
   */
  public DAntTableNode removeAnt(DAnt ant) throws DAntException
  {
    int index = -1;
    Object[] rows = rows_.toArray();
    DAntTableNode tnode = null;
    for (int i=0; i<rows.length; i++) {
      tnode = (DAntTableNode)rows[i];
      if (tnode.getAnt() == ant) {
	index = i;
	break;
      }
    }

    if (index < 0) return null;

    rows_.removeElementAt(index);
    fireTableChanged(new TableModelEvent(this, index, index,
    TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    return tnode;
  }

  public String[] getTableHeaders() { return table_headers_; }

  /**
   * Rows that were already added were built with the array in use at that time, and only later
   * adds receive the new headers.
   */
  public void setTableHeaders(String[] headers)
  {
    table_headers_ = headers;
  }

  /**
   * Notify that the row, specified by <code>row</code> has changed and needs 
   * a repaint.
   */
  public void rowChanged(int row) { fireTableRowsUpdated(row, row); }

  /**
   * Notify that the row, specified by <code>obj</code> has changed and needs 
   * a repaint.
   */
  public void rowChanged(Object obj)
  {
    int row = getRowForObject(obj);
    if (row >= 0)
      rowChanged(row);
  }

  /**
   * Returns the row index of <code>obj</code>, or -1 if it is not in the table.
   */
  public int getRowForObject(Object obj)
  {
    return rows_.indexOf(obj);
  }



  /**
   * Part of TableColumnModelListener interface.
   * ignored
   */
  public void columnAdded(TableColumnModelEvent e)
  {
  }

  /**
   * Part of TableColumnModelListener interface.
   * ignored
   */
  public void columnRemoved(TableColumnModelEvent e)
  {
  }

  /**
   * Part of TableColumnModelListener interface.
   * ignored
   */
  public void columnMoved(TableColumnModelEvent e)
  {
  }

  /**
   * Part of TableColumnModelListener interface.
   * ignored
   */
  public void columnMarginChanged(ChangeEvent e)
  {
  }

  /**
   * Part of TableColumnModelListener interface.
   * ignored
   */
  public void columnSelectionChanged(ListSelectionEvent e)
  {
  }

  /**
   * Sorts the table according to column 
   * <code>model_index</code>. If <code>ascending</code> is set to 
   * <code>true</code> sort ascending otherweise descending. It highlights
   * the column that is sorted.
   */
  public void sortByColumn(int model_index, boolean ascending)
  {
    sortByKey(getHeaderName(model_index), ascending);
  }

  /**
   * Both date keys compare as dates, content.length compares as a long, and every other key,
   * including unknown ones, compares as a string.
   */
  public Comparator getComparator(String sortkey)
  {
    // sort depending on the column class by the column data
    Comparator com;
    if (sortkey.equals("content.modification.date") ||
        sortkey.equals("content.creation.date"))
      com = DDateComparator.getComparator();
    else if (sortkey.equals("content.length"))
      com = DLongComparator.getComparator();
    else com = DStringComparator.getComparator();
    return com;
  }

  /**
   * Sorts the table according to column 
   * <code>sort_key</code>. If <code>ascending</code> is set to 
   * <code>true</code> sort ascending otherweise descending. It highlights
   * the column that is sorted.
   * @see #setTable(JTable table)
   */
  public void sortByKey(String sort_key, boolean ascending)
  {
    // Every column's header renderer must be a DAntsTableHeaderRenderer once a table is set,
    // because the casts below are unconditional; the old sortkey_ must still be unchanged here so
    // its column can be unmarked.
    if (table_ != null) {
    TableColumnModel model = table_.getColumnModel();
    for (int i=0; i<getColumnCount(); i++) {
      TableColumn column = model.getColumn(i);
      // unhighlight header renderer for last sort key
      if (sortkey_.equals(getHeaderName(column.getModelIndex())))
        ((DAntsTableHeaderRenderer)column.getHeaderRenderer()).unsetSorted();
      // highlight header renderer for new sort key
      if (sort_key.equals(getHeaderName(column.getModelIndex())))
        ((DAntsTableHeaderRenderer)column.getHeaderRenderer()).setSorted(ascending);
    }
    }

    // The header name is stored before the name key is rewritten below, so the next call can still
    // find and unmark this column by its header.
    sortkey_ = sort_key;
    ascending_ = ascending;

    // the name column is looked up under the "Name" property key
    if (sort_key.equals("dino.ant.DAnt/name"))
      sort_key = "Name";

    // With zero or one row there is nothing to reorder, but the new key and direction are already
    // stored and will apply to later adds.
    if (getRowCount() <= 1) return;

    // sort depending on the column class by the column data
    Comparator com = getComparator(sort_key);

    // a sorted tree map containing objects from rows sorted by sort_key
    TreeMap sorted_rows = new TreeMap(com);
    // Keys in the TreeMap are unique, so rows with equal keys are collected in a Vector per key,
    // kept in the order they are found.
    int last_row = getRowCount();

    // The number of folders found in this pass fixes where files begin when the rows are written
    // back.
    int folders = 0;
    for (int row=0; row < last_row; row++) {
      Object obj = null;
      DAntTableNode tn = ((DAntTableNode)rows_.elementAt(row));
      if (tn.getAnt().isDirectory()) folders++;
      if (tn != null) {
        DAntProperty prop = tn.getProperty(sort_key);
        if (prop != null) {
          obj = prop.getValue();
          if (obj != null)
            if (com instanceof DStringComparator)
            {
            if (sort_key.equals("content.title"))
              obj = ((DHWTitleProperty)prop).getDefaultTitle();
            else if ( obj instanceof String[])
              obj = ((String[])obj)[0];
            }
        }
      }

      if (obj == null)
        if (com instanceof DLongComparator)
          obj = new Long(-1);
        else if (com instanceof DDateComparator)
          obj = new Date();
        else obj = "";
      else if (obj instanceof String)
        obj = ((String)obj).toLowerCase();

      // get vector with all rows for this key from sorted_rows
      Vector vrow = (Vector)sorted_rows.get(obj);
      // The first row with a key creates that key's Vector, and later rows with an equal key are
      // appended to it.
      if (vrow == null)
        vrow = new Vector();
      // add actual row to this vector
      vrow.addElement(tn);
      sorted_rows.put(obj, vrow);
    }

    // put back the sorted rows
    Iterator keys = sorted_rows.values().iterator();
    // folders count
    int fr = 0;
    // files count
    int fl = 0;
    // iterate through all keys, this will be ordered
    while (keys.hasNext()) {
      // retrieve vector of objects inserted for this key
      Vector t = (Vector)keys.next();
      // Rows are written back in key order into the same vector. For example, with folders A and B
      // and files c and d, ascending gives A, B, c, d. Descending fills from the end instead: A
      // goes to index 3, B to 2, c to 1 and d to 0, giving d, c, B, A.
      for (int i=0; i<t.size(); i++) {
	DAntTableNode tn = ((DAntTableNode)t.get(i));

	if (tn.getAnt().isDirectory()) {
	  if (ascending) 
	    rows_.setElementAt(tn, fr);
	  else rows_.setElementAt(tn, last_row-1 - fr);
	  ++fr;
	}
	else {
	  if (ascending) 
	    rows_.setElementAt(tn, folders + fl);
	  else rows_.setElementAt(tn, last_row-1 - folders - fl);
	  ++fl;
	}
      }
    }
    // Every row may have moved, so the whole range is reported as updated rather than as inserted
    // or deleted.
    fireTableRowsUpdated(0, last_row -1);
  }

  /**
   * Sets the table whose column headers show the sort state.
   */
  public void setTable(JTable table)
  {
    table_ = table;
  }

  /*
   ** Compatibility
   */
  static Class dAntPropertyClass;

  /**
   * A missing class is turned into NoClassDefFoundError, so callers do not have to handle a
   * checked exception.
   */
  static Class classForName(String className)
  {
    try {
        return Class.forName(className);
    } catch(ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
