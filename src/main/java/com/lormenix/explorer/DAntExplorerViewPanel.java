/*
 * Swaps the view shown for the selected tree node, holding at most one child component. Each node
 * caches its own visualisation component, which is created the first time the node is selected.
 * Directories get a DAntExplorerTablePanel; other nodes get nothing. Table column widths are
 * remembered per protocol, in a table seeded from the properties for "file" and "hwtp". The widths
 * are saved whenever a table panel is replaced and reapplied to the next table panel of the same
 * protocol, so resized columns carry across directories.
 */
package com.lormenix.explorer;

import com.lormenix.explorer.tree.DAntTreeNode;

import dino.louse.DProperties;
import java.util.Hashtable;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * this Panel is responsible for showing the right visualisation according to
 * the current node
 */

public class DAntExplorerViewPanel extends JPanel
implements TreeSelectionListener
{

  private DAntExplorer explorer_;
  /**
   * Maps a protocol string to the int[] of column widths last saved or configured for table panels
   * of that protocol.
   */
  private Hashtable column_width_;


  public DAntExplorerViewPanel( DAntExplorer explorer )
  {
    super();
    column_width_ = new Hashtable();
    setLayout( new GridLayout( 1, 1 ) );
    explorer_ = explorer;

    // read column-width
    String protocol = "file";
    // Looks up "application.table.file.header.widths". A null result leaves no entry, and the
    // first table panel of that protocol then supplies the default.
    int widths[] = DProperties.getInts("application.table."+protocol+".header.widths");

    if(widths != null)
      column_width_.put(protocol, widths);

    protocol = "hwtp";
    widths = DProperties.getInts("application.table."+protocol+".header.widths");

    if(widths != null)
      column_width_.put(protocol, widths);
  }

  /* (non-Javadoc)
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public void valueChanged( TreeSelectionEvent e )
  {
    // The cast assumes every node in the tree is a DAntTreeNode.
    DAntTreeNode tnode = (DAntTreeNode) e.getPath().getLastPathComponent();

    // A node without a parent is the root; selecting it only clears the view, and no component is
    // ever built for it.
    if ( tnode.getParent() == null )
    {
      // root node is unselectable
      removeAll();
      revalidate();
      repaint( 10L );
      return;
    }

    Component visual_component1 = null;
    if ( getComponentCount() > 0 )
    {
      visual_component1 = getComponent( 0 );
    }
    Component visual_component2 = tnode.getVisualisationComponent();

    // Reselecting a node whose cached component is already showing returns early, so the same
    // component is not removed and added again.
    if ( visual_component2 != null && visual_component1 == visual_component2 )
      return;

    // update table-panel
    if ( visual_component1 != null
        && visual_component1 instanceof DAntExplorerTablePanel )
    {
      // The outgoing table panel's widths are saved under its protocol before it is removed, so
      // columns the user resized carry over to the next table of that protocol.
      column_width_.put( ( (DAntExplorerTablePanel) visual_component1 )
          .getProtocol(),
          ( (DAntExplorerTablePanel) visual_component1 ).getColumnWidth() );
    }

    removeAll();

    // collect new component, if necessary
    if ( visual_component2 == null
        && ( tnode.getAnt().isMounter() == false || explorer_
            .isMounterConnected(tnode.getAnt()) ) )
    {
      // A component is built only when the node has none cached and its ant is either not a
      // mounter or its mounter is connected; otherwise the panel stays empty. Caching the result
      // on the node lets later selections reuse it.
      visual_component2 = createNewVisualisationComponent( tnode );
      tnode.setVisualisationComponent( visual_component2 );
    }

    // add and validate
    if ( visual_component2 != null )
    {
      // set column-width from table-panel
      if ( visual_component2 instanceof DAntExplorerTablePanel )
      {
        String protocol = ( (DAntExplorerTablePanel) visual_component2 )
            .getProtocol();

        // Known widths for the protocol override the panel's own widths; otherwise the panel's
        // current widths become the stored entry.
        if ( column_width_.get( protocol ) != null )
        {
          ( (DAntExplorerTablePanel) visual_component2 )
              .setColumnWidth( ( (int[]) column_width_.get( protocol ) ) );
        }
        else
        {
          column_width_.put( protocol,
              ( (DAntExplorerTablePanel) visual_component2 ).getColumnWidth() );
        }

        // The explorer is told which table panel is current, or null when the component shown is
        // not a table.
        explorer_
            .setTablePanel( ( (DAntExplorerTablePanel) visual_component2 ) );
      }
      else
      {
        explorer_.setTablePanel( null );
      }

      // show new component
      add( visual_component2 );
    }

    // Swing does not lay out a container again by itself when its children change, so revalidate
    // and repaint follow the removeAll and add.
    revalidate();
    repaint( 10L );

    return;
  }

  public void showViewComponent( Component visual_component )
  {
    // Replaces whatever is shown with the given component, or leaves the panel empty for null. It
    // changes neither the column-width table nor the explorer's table panel.
    removeAll();
    new Throwable().printStackTrace();

    if ( visual_component != null )
      add( visual_component );

    revalidate();
    repaint( 10L );

  }

  /**
   * creates a new visualisation Component according to a given tree node
   * 
   * @param node
   *          tree node for which a visualisation Component shall be
   *          created
   * @return new Visualisation Component, null if the node is no directory
   */
  protected Component createNewVisualisationComponent( DAntTreeNode node )
  {
    // Only directory nodes get a view; for any other node this returns null, and valueChanged then
    // leaves the panel empty.
    if ( node.isDirectory() )
    {
      return new DAntExplorerTablePanel( node, explorer_ );
    }

    return null;
  }

  /**
   * returns the column-width for the given scheme (protocol)
   * 
   * @return int[] - array of width, null if not set
   */
  public int[] getColumnWidth( String protocol )
  {
    // refresh hashtable, when TablePanel available
    Component comp = null;

    // The widths of a table panel that is showing are saved before the lookup, so the result
    // includes columns the user has just resized.
    if ( getComponentCount() > 0 )
      comp = getComponent( 0 );

    if ( comp != null && comp instanceof DAntExplorerTablePanel )
      column_width_.put( ( (DAntExplorerTablePanel) comp ).getProtocol(),
          ( (DAntExplorerTablePanel) comp ).getColumnWidth() );

    // and return
    return (int[]) column_width_.get( protocol );
  }

  /**
   * sets the column-width for the given scheme (protocol)
   */
  public void setColumnWidth( String protocol, int width[] )
  {
    // Stores the array for the protocol. It is overwritten the next time a table panel of that
    // protocol is replaced, or is queried while it is showing.
    column_width_.put( protocol, width );
  }

}
