package dino.awt.gui;

import dino.louse.DProperties;
import dino.util.DStringComparator;
import java.util.TreeMap;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/** A panel which represents the table. Shows entries
 * as a list of label:value.
 */

public class DStandardTablePanel extends JPanel {

  /** default preferred size */
  public static final Dimension DEFAULT_PREFERRED_SIZE = new Dimension(400, 200);
  
  public Dimension preferred_size_;
    
  
  /** foreground color for the head of table */
  public static Color header_foreground_color_ = DProperties.getColor("DStandardTablePanel.headerForegroundColor", UIManager.getColor("TableHeader.foreground"));

  /** background color for the head of table */
  public static Color header_background_color_ = DProperties.getColor("DStandardTablePanel.headerBackgroundColor", UIManager.getColor("TableHeader.background"));
  
  /** color of the table grid */
  public static Color grid_color_ = DProperties.getColor("DStandardTablePanel.gridColor", UIManager.getColor("Table.gridColor"));
  
  /** the panel which contains the components */
  protected DStandardTableEntryPanel entry_panel_;

  /** the mapping table from keys to key components */
  protected TreeMap mapping_table_;
    
  static class DStandardTableEntryPanel extends JComponent {

    private DStandardTablePanel table;

    DStandardTableEntryPanel(DStandardTablePanel table) {
      super();
      this.table = table;
      setLayout(null);
    }
    
    public Dimension getPreferredSize() {
      // The size is cached in the owning table and cleared by invalidate(), so it is only
      // recalculated after a layout change.
      if (table.preferred_size_ == null) {
        table.preferred_size_ = calculatePreferredSize();
      }
      return table.preferred_size_;
    }

    protected Dimension calculatePreferredSize() {
      Dimension all_size = new Dimension(0, 0);
      
      // Maximums are reset before each pass so that removed or shrunk entries no longer widen the
      // columns.
      table.key_component_max_width_ = 0;
      table.value_component_max_width_ = 0;      
      
      int h = INDENT_Y;
            
      // calculate height and key & value width
      for (int i=0; i < table.key_components_.size(); i++) {
        Dimension d = ((Component) table.key_components_.elementAt(i)).getPreferredSize();
        if (d.width > table.key_component_max_width_ ) {
          table.key_component_max_width_ = d.width;
        }
        Dimension vd = ((Component) table.value_components_.elementAt(i)).getPreferredSize();
        if (vd.width > table.value_component_max_width_ ) {
          table.value_component_max_width_ = vd.width;
        }
        int max_h = 0;
        if (d.height > vd.height) {
          max_h = d.height;
        } else {
          max_h = vd.height;
        }
        
        h = h + max_h + 2*INDENT_Y + CELL_SPACING;
        
      }
      // Takes off the trailing INDENT_Y and CELL_SPACING added by the last row, so with INDENT_Y 3
      // and one row 20 high, h is 3+20+6 = 29 and the height is 26.
      table.all_cell_heights_ = h - INDENT_Y - CELL_SPACING;
      table.all_cell_width_ = 4*INDENT_X + table.key_component_max_width_ + ROW_SPACING + table.value_component_max_width_;
      all_size.width = table.all_cell_width_;
      all_size.height = table.all_cell_heights_;
    
      // check if width varies
      Dimension view_size = getSize();
      // Ratio of the visible width to the natural width. With a view 800 wide and a natural width
      // 400, diff is 2 and the key column is doubled; at 1 or less the natural widths are kept.
      float diff = (float) view_size.width / (float) table.all_cell_width_;
      if (diff > 1) {
      	// scale key/value widths
      	table.displaying_key_width_ = (int) ((float) table.key_component_max_width_ * diff);
      	// Value column gets what remains after the scaled key column and the indents, so the table
      	// fills the viewport width.
      	table.displaying_width_ = view_size.width - table.displaying_key_width_ - 4*INDENT_X - ROW_SPACING ;
      } else {
      	table.displaying_key_width_ = table.key_component_max_width_;
      	table.displaying_width_ = table.value_component_max_width_;
      }
      
      return all_size;
    }
  
    /**
     * Drops the cached size so the next getPreferredSize() or doLayout() measures the rows again.
     */
    public void invalidate() {
      table.preferred_size_ = null;
      setPreferredSize(null);
      super.invalidate();
    }

    public void doLayout() {
      if (table.preferred_size_ == null) {
        table.preferred_size_ = calculatePreferredSize();
      }
      
      // set bounds
      int x = INDENT_X;
      int y = INDENT_Y;
      for (int i=0; i < table.key_components_.size(); i++) {
        Component cd = (Component) table.key_components_.elementAt(i);
        Dimension d = cd.getPreferredSize();
        Component vcd = (Component) table.value_components_.elementAt(i);
        Dimension vd = vcd.getPreferredSize();
        int max_h = 0;
        if (d.height > vd.height) {
          max_h = d.height;
        } else {
          max_h = vd.height;
        }
          // The head row, at index 0 when useHead() is true, is widened by the indents so its
          // bevel border fills the whole cell up to the grid lines.
          if ((i == 0) && table.useHead()) {
            // keys
            cd.setBounds(x-INDENT_X, y-INDENT_Y, (table.displaying_key_width_+2*INDENT_X), (max_h+2*INDENT_Y));
            // values
            vcd.setBounds(x+table.displaying_key_width_+INDENT_X, y-INDENT_Y, (table.displaying_width_+2*INDENT_X), (max_h+2*INDENT_Y));   
          } else {
            // keys
            cd.setBounds(x, y, table.displaying_key_width_, max_h);
            
            // values
            vcd.setBounds(x+table.displaying_key_width_+2*INDENT_X+ROW_SPACING, y, table.displaying_width_, max_h);          
          }

        // Row step must match calculatePreferredSize() and drawHorizontalLinesInClipRect(), or the
        // grid and the cells drift apart.
        y += max_h + 2*INDENT_Y + CELL_SPACING;
      }
    }
  
    public void paint(Graphics page) {
      // fill background color
      Rectangle bounding_rect = page.getClipBounds();
      Dimension d = getSize();
      // Only the part of the clip covered by rows gets the table background; the rest shows the
      // parent background.
      Rectangle real_clip = new Rectangle(0,0,d.width,table.all_cell_heights_).intersection(bounding_rect);

      page.setColor(getParent().getBackground());      
      page.fillRect(bounding_rect.x, bounding_rect.y, bounding_rect.width, bounding_rect.height);

      // An intersection with no overlap has a negative size, so nothing is drawn beyond the parent
      // fill.
      if ((real_clip.height < 0) || (real_clip.width < 0)) return;
      Color bg = getBackground();
      if (bg != null) {
        page.setColor(bg);
        page.fillRect(real_clip.x, real_clip.y, real_clip.width, real_clip.height);
      }
      

      drawGridInClipRect(real_clip, page);

      // paint missing boxes & outline for table-boxes
      super.paint(page);
    }
    
    protected void drawGridInClipRect(Rectangle real_clip, Graphics page) {
      page.setColor(grid_color_);
      // draw horizontal lines
      drawHorizontalLinesInClipRect(real_clip, page);

      // draw vertical lines
      drawVerticalLinesInClipRect(real_clip, page);
    }

    /** paints the row lines of the grid */
    protected void drawHorizontalLinesInClipRect(Rectangle real_clip, Graphics page) {
      // Line at y 0 is the top border; the lines are drawn one pixel up and left so they sit
      // between the cells.
      int y = 0;
      if ((y >= real_clip.y) && (y <= real_clip.y + real_clip.height)) {
        page.drawLine(real_clip.x -1, real_clip.y -1, real_clip.x + real_clip.width -1, real_clip.y -1);
      }
      for (int i=0; i < table.key_components_.size(); i++) {
        Component cd = (Component) table.key_components_.elementAt(i);
        Dimension d = cd.getPreferredSize();
        Component vcd = (Component) table.value_components_.elementAt(i);
        Dimension vd = vcd.getPreferredSize();
        int max_h = 0;
        if (d.height > vd.height) {
          max_h = d.height;
        } else {
          max_h = vd.height;
        }
        // Same per-row height as in doLayout(), so each line falls on a row boundary.
        y = y + max_h + 2*INDENT_Y + CELL_SPACING;
        if ((y >= real_clip.y) && (y <= real_clip.y + real_clip.height)) {
          page.drawLine(real_clip.x -1, y -1, real_clip.x + real_clip.width -1, y -1);
        }
      }
    }

    /** paints the column lines of the grid */
    protected void drawVerticalLinesInClipRect(Rectangle real_clip, Graphics page) {
      int x = 0;
      page.drawLine(x, real_clip.y, x, table.all_cell_heights_ - 1);
      // Line between the key and value columns, just before the value cells begin.
      x = INDENT_X+table.displaying_key_width_ + INDENT_X -1;
      if ((x >= real_clip.x) && (x <= real_clip.x + real_clip.width)) {
        page.drawLine(x, 0, x, table.all_cell_heights_ - 1);
      }
      x = INDENT_X+table.displaying_key_width_ + INDENT_X + INDENT_X+table.displaying_width_ + INDENT_X - 1;
      page.drawLine(x, 0, x, table.all_cell_heights_ - 1);
    }

    
    
    public void add(Component key, Component value) {
      table.key_components_.add(key);
      table.value_components_.add(value);
      super.add(key);
      super.add(value);

      revalidate();
    }
    
    /**
     * Both lists and the child list stay in step: child 2*at is the key and 2*at+1 the value. The
     * value is added first so that inserting the key at the same index pushes it one place back.
     * Like add(), this calls revalidate().
     */
    public void insert(Component key, Component value, int at) {
      table.key_components_.add(at, key);
      table.value_components_.add(at, value);
      super.add(value, 2*at);
      super.add(key, 2*at);

      revalidate();
    }
    
    public boolean contains(Component key) {
      return table.key_components_.contains(key);
    }
    
    public void remove(Component key) {
      remove(table.key_components_.indexOf(key));
    }
    
    /**
     * Child 2*at is removed twice because the first removal shifts the value down to that index.
     * An index of -1 from remove(Component) for an unknown key fails here.
     */
    public void remove(int at) {
      table.key_components_.remove(at);
      table.value_components_.remove(at);
      super.remove(2*at);
      super.remove(2*at);
      
      revalidate();
    }

    public void setEnabled(boolean b) {
    	super.setEnabled(b);
    	Component[] components = getComponents();
    	for(int i=0; i<components.length; i++) {
    		components[i].setEnabled(b);
    	}
    	repaint();
    }

  }  // DStandardTableEntryPanel

  
  // influence the table width
  private int key_component_max_width_ = -1;
  private int value_component_max_width_ = -1;
  private int all_cell_heights_ = -1;
  private int all_cell_width_ = -1;
  private int displaying_key_width_;
  private int displaying_width_;
  
  private boolean use_head_ = true;
  

  protected Vector key_components_;
  protected Vector value_components_;
  
  // space between value & key
  public static final int CELL_SPACING = 0;
  public static final int ROW_SPACING = 0;
  
  // indention of overall table
  public static final int INDENT_X = 3;
  public static final int INDENT_Y = 3;
  
  public DStandardTablePanel() {
    this(true); // paint Scrollbars as default
  }

  public DStandardTablePanel(boolean with_scrollbars) {
    super();
    // Keys are ordered by DStringComparator; putting a key that is already present replaces the
    // mapped key component, and the earlier row stays in the panel.
    mapping_table_ = new TreeMap(DStringComparator.getComparator());

    key_components_ = new Vector();
    value_components_ = new Vector();
    
    setLayout(new BorderLayout());
    
    entry_panel_ = new DStandardTableEntryPanel(this);
    
    // With scrollbars the entry panel is the viewport view, so its getSize() in
    // calculatePreferredSize() is the viewport-driven width.
    if (with_scrollbars) {
      JScrollPane pane = new JScrollPane();
      pane.setViewportView(entry_panel_);
      add("Center", pane);
    } else {
      add("Center", entry_panel_);
    }

  }
  
  /** adds a entry consisting of label with value "key" and a label
   * containing "value"
   */
  public void addEntry(String key, String value) {
    addEntry(key, new JLabel(value));
  }
  
  /** adds a entry consisting of a label describing the component
   * and the component itself
   */
  public void addEntry(String key, Component value) {
    JLabel key_component = new JLabel(key);
    entry_panel_.add(key_component, value);
        
    mapping_table_.put(key, key_component);
  }
  
  /** adds a entry consisting of the key_component and the value_component.
   * @param key identifier for remove etc.
   */
  public void addEntry(String key, Component key_component, Component value) {
    entry_panel_.add(key_component, value);
        
    mapping_table_.put(key, key_component);
  }
  
  /** removes the entry with specified key */
  public void removeEntry(String key) {
    Object o = mapping_table_.get(key);
    if (o != null) {
      entry_panel_.remove((Component) o);
    }
  }
  
  /** returns true if a entry with specified key is contained */
  public boolean containsEntry(String key) {
    Object o = mapping_table_.get(key);
    if (o != null) {
      return entry_panel_.contains((Component) o);
    } else {
      return false;
    }
  }
    
  /**
   * Adds the head of the table in the style like table.this_head:that_head.
   */
  public void addHead(String this_head, String that_head) {
    entry_panel_.insert(createHeadPanel(this_head), createHeadPanel(that_head), 0);
  }

  public void useHead(boolean yes_or_no) {
    use_head_ = yes_or_no;
  }
  
  public boolean useHead() {
    return use_head_;
  }
  
  /** removes the head if any */
  public void removeHead() {
    // Removes whatever row is first; throws if the table is empty.
    entry_panel_.remove(0);
  }
  
  /** overridden to set all sub panels to same enabled state */
  public void setEnabled(boolean b) {
  	super.setEnabled(b);
  	    
    Component[] components = getComponents();
    for(int i=0; i < components.length; i++) {
    	components[i].setEnabled(b);
    }
    entry_panel_.setEnabled(b);
	// The direct children and the entry panel are changed here; the entry panel
	// passes the state on to its rows.
	repaint();  	
  }

  protected static Component createHeadPanel(String s) {
    // A null head text is shown as an empty label.
    if (s == null) {
      s = "";
    }
    
    JLabel h = new JLabel();
    // Insets are fixed to the table indents so head cells line up with the padding of ordinary
    // rows.
    BevelBorder b = new BevelBorder(BevelBorder.RAISED, header_background_color_.brighter(), header_background_color_.darker()) {
      public java.awt.Insets getBorderInsets(java.awt.Component c) {
        return new Insets(INDENT_Y, INDENT_X, INDENT_Y, INDENT_X);
      }
    };
    h.setOpaque(true);
    h.setBorder(b);
    h.setForeground(header_foreground_color_);
    h.setBackground(header_background_color_);
    h.setText(s);
    
    return h;
  }
    
}
