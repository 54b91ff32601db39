/*
 * Lays out a two-column table of component pairs, one key and one value per row, in a panel that
 * may be wrapped in a scroll pane. The outer panel holds the row vectors, the string-keyed lookup
 * maps and the cached geometry. The nested entry panel reads and writes that same state to
 * measure, place and paint the rows and their grid lines. Public entry methods map a string key to
 * its key component, add the pair to the entry panel and register a SelectionListener, whose
 * static selected key decides which row is outlined. Geometry is rebuilt lazily: invalidate clears
 * the cached size, and the next getPreferredSize or doLayout measures again.
 */
package dino.awt.gui;

import dino.louse.DProperties;
import dino.util.DStringComparator;
import java.util.Set;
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

public class DStandardFocusTablePanel extends JPanel {
	/**
	 * Child container with a null layout that owns the key and value components as its children,
	 * stored in pairs so that row i occupies child slots 2i (key) and 2i+1 (value).
	 */
	static class DStandardFocusTableEntryPanel extends JComponent {
		private DStandardFocusTablePanel table;

		DStandardFocusTableEntryPanel(DStandardFocusTablePanel table_) {
			table = table_;
			setLayout(null);
		}

		/**
		 * Returns the size cached on the outer table and computes it only when invalidate has
		 * cleared it.
		 */
		public Dimension getPreferredSize() {
			if (table.preferred_size_ == null) {
				table.preferred_size_ = calculatePreferredSize();
			}
			return table.preferred_size_;
		}

		/**
		 * Scans every row for the widest key and the widest value, adds each row's taller
		 * preferred height plus 6, and stores the totals and display widths on the outer table.
		 * Example: keys 40x16 and 60x20 with values 100x18 and 80x18 give a height of 3+24+26 =
		 * 53, so all_cell_heights_ = 50, and a width of 60+100+12 = 172. If the panel is already
		 * 344 wide the factor is 2.0, so the key column shows 120 and the value column 344-120-12 =
		 * 212.
		 */
		protected Dimension calculatePreferredSize() {
			Dimension prefSize = new Dimension(0, 0);
			table.key_component_max_width_ = 0;
			table.value_component_max_width_ = 0;
			Dimension p;
			int h = INDENT_Y;
			for (int i = 0; i < table.key_components_.size(); i++) {
				p = ((Component) table.key_components_.elementAt(i)).getPreferredSize();
				if (p.width > table.key_component_max_width_) {
					table.key_component_max_width_ = p.width;
				}
				Dimension pm = ((Component) table.value_components_.elementAt(i)).getPreferredSize();
				if (pm.width > table.value_component_max_width_) {
					table.value_component_max_width_ = pm.width;
				}
				h += (p.height > pm.height ? p.height : pm.height) + 6;
			}
			// Drops the last 3 pixels of the final row's 6-pixel gap.
			table.all_cell_heights_ = h - 3;
			table.all_cell_width_ = table.key_component_max_width_ + table.value_component_max_width_ + 12;
			prefSize.width = table.all_cell_width_;
			prefSize.height = table.all_cell_heights_;
			Dimension size = getSize();
			// Stretching reads the current size, so it applies only once the panel is already
			// wider than its natural width. A zero width gives factor 0 and takes the unstretched
			// branch, and all_cell_width_ is at least 12, so this never divides by zero.
			float stretching_factor = (float) size.width / (float) table.all_cell_width_;
			if (stretching_factor > 1.0f) {
				table.displaying_key_width_ = (int) (table.key_component_max_width_ * stretching_factor);
				table.displaying_width_ = size.width - table.displaying_key_width_ - 12;
			} else {
				table.displaying_key_width_ = table.key_component_max_width_;
				table.displaying_width_ = table.value_component_max_width_;
			}
			return prefSize;
		}

		/**
		 * Clearing both the shared cache and any explicit preferred size forces the next layout
		 * pass to measure again. add, insert and remove reach this method through revalidate.
		 */
		public void invalidate() {
			table.preferred_size_ = null;
			setPreferredSize(null);
			super.invalidate();
		}

		/**
		 * Places rows top to bottom starting at INDENT_X, INDENT_Y. Each row is as tall as its
		 * taller component, rows are 6 pixels apart, and the value column starts 6 pixels right of
		 * the display key width.
		 */
		public void doLayout() {
			if (table.preferred_size_ == null) {
				table.preferred_size_ = calculatePreferredSize();
			}
			Dimension p;
			int x = INDENT_X;
			int y = INDENT_Y;
			for (int i = 0; i < table.key_components_.size(); i++) {
				Component key = ((Component) table.key_components_.elementAt(i));
				p = key.getPreferredSize();
				Component value = ((Component) table.value_components_.elementAt(i));
				Dimension pm = value.getPreferredSize();
				int h = (p.height > pm.height ? p.height : pm.height);
				// When the head flag is set, row 0 grows by 3 pixels on every side and overlaps
				// the surrounding gap.
				if (i == 0 && table.useHead()) {
					key.setBounds(x - 3, y - 3, table.displaying_key_width_ + 6,
							h + 6);
					value.setBounds(x + table.displaying_key_width_ + 3, y - 3,
							table.displaying_width_ + 6, h + 6);
				} else {
					key.setBounds(x, y, table.displaying_key_width_, h);
					value.setBounds(x + table.displaying_key_width_ + 6, y, table.displaying_width_, h);
				}
				y += h + 6;
			}
		}

		/**
		 * Fills the whole clip with the parent's background, then paints this component's
		 * background and the grid only within the table's height. Children are painted last by
		 * super.paint, so they sit above the grid.
		 */
		public void paint(Graphics g) {
			Rectangle clip = g.getClipBounds();
			Dimension size = getSize();
			Rectangle bounds = new Rectangle(0, 0, size.width, table.all_cell_heights_);
			Rectangle clippedBounds = bounds.intersection(clip);
			g.setColor(getParent().getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
			// Rectangle.intersection yields a negative width or height when the clip lies entirely
			// outside the table, so nothing more is drawn.
			if ((clippedBounds.height < 0) || (clippedBounds.width < 0)) {
				return;
			}
			Color background = getBackground();
			if (background != null) {
				g.setColor(background);
				g.fillRect(clippedBounds.x, clippedBounds.y, clippedBounds.width, clippedBounds.height);
			}
			drawGridInClipRect(bounds, clippedBounds, g);
			super.paint(g);
		}

		protected void drawGridInClipRect(Rectangle area, Rectangle clip, Graphics g) {
			g.setColor(grid_color_);
			drawVerticalLinesInClipRect(area, g);
			g.setColor(grid_color_);
			drawHorizontalLinesInClipRect(area, g);
		}

		/**
		 * Draws a top line and a line under each row, advancing y by each row's taller height plus
		 * 6. It also records the top and bottom of the row whose key component SelectionListener
		 * reports as selected, then outlines that row in selected_grid_color_.
		 */
		protected void drawHorizontalLinesInClipRect(Rectangle area, Graphics g) {
			g.setColor(grid_color_);
			int y = 0;
			if (y >= area.y && y <= area.y + area.height) {
				g.drawLine(area.x - 1, area.y - 1, area.x + area.width - 1, area.y - 1);
			}
			int high_y = -1;
			int low_y = -1;
			for (int i = 0; i < table.key_components_.size(); i++) {
				Component key = ((Component) table.key_components_.elementAt(i));
				if (SelectionListener.getSelectedKeyComponent() == key) {
					high_y = y;
				}
				int h1 = key.getPreferredSize().height;
				int h2 = ((Component)(table.value_components_.elementAt(i))).getPreferredSize().height;
				int h = (h1 > h2 ? h1 : h2);
				y += h;
				if (SelectionListener.getSelectedKeyComponent() == key) {
					// bottom edge of the selected row, including its spacing
					low_y = y + 5;
				}
				y += 6;
				// Draws a row line only when its y lies within area.
				if (y >= area.y && y <= area.y + area.height) {
					g.drawLine(area.x - 1, y - 1, area.x + area.width - 1, y - 1);
				}
			}
			if (high_y >= 0 || low_y > high_y) {
				g.setColor(selected_grid_color_);
				g.drawLine(area.x - 1, high_y, area.x + area.width - 1, high_y);
				g.drawLine(area.x - 1, low_y, area.x + area.width - 1, low_y);
				g.drawLine(area.x - 1, high_y, area.x - 1, low_y);
				g.drawLine(area.x + area.width - 1, high_y, area.x + area.width - 1, low_y);
			}
		}

		/**
		 * Draws three full-height lines: the left edge at x 0, the divider at
		 * displaying_key_width_ + 5, and the right edge at the sum of both display widths plus 11.
		 * With widths 120 and 212 these fall at 0, 125 and 343.
		 */
		protected void drawVerticalLinesInClipRect(Rectangle area, Graphics g) {
			int x = 0;
			g.drawLine(x, area.y, x, table.all_cell_heights_ - 1);
			x = table.displaying_key_width_ + 6 - 1;
			if (x >= area.x && x <= area.x + area.width) {
				g.drawLine(x, 0, x, table.all_cell_heights_ - 1);
			}
			x = table.displaying_key_width_ + table.displaying_width_ + 12 - 1;
			g.drawLine(x, 0, x, table.all_cell_heights_ - 1);
		}

		/*
		// r e g i s t r a t i o n
		*/
		public void add(Component key, Component value) {
			// Appends the pair to the shared vectors and as the last two children, so vector index
			// i stays aligned with children 2i and 2i+1. revalidate then triggers a new
			// measurement.
			table.key_components_.add(key);
			table.value_components_.add(value);
			add(key);
			add(value);
			revalidate();
		}

		/*
		// c o u n t
		*/
		public int getCount() {
			return table.key_components_.size();
		}

		/*
		// i n s e r t
		*/
		public void insert(Component key, Component value, int index) {
			table.key_components_.add(index, key);
			table.value_components_.add(index, value);
			// Inserting the value first and then the key at the same child index 2*index leaves
			// the key at 2*index and the value right after it, matching the vector order; swapping
			// the two calls would reverse them.
			add(value, 2 * index);
			add(key, 2 * index);
			revalidate();
		}

		/*
		// f i n d
		*/
		public boolean contains(Component key) {
			return table.key_components_.contains(key);
		}

		/*
		// r e m o v e
		*/
		public void remove(Component key) {
			remove(table.key_components_.indexOf(key));
		}

		/*
		// g e t P o s O f
		*/
		public int getPosOf(Component key) {
			return table.key_components_.indexOf(key);
		}

		public Component getKeyComponentAt(int pos) {
			return ((Component) table.key_components_.elementAt(pos));
		}

		public Component getValueComponentAt(int pos) {
			return ((Component) table.value_components_.elementAt(pos));
		}

		/*
		// r e m o v e
		*/
		public void remove(int key) {
			// Removes row key, an index, from both vectors and removes its two children. The
			// second super.remove(2 * key) takes the value, which has shifted down into the slot
			// the key left.
			table.key_components_.remove(key);
			table.value_components_.remove(key);
			super.remove(2 * key);
			super.remove(2 * key);
			revalidate();
		}

		/*
		// O v e r w r i t e
		*/
		public void setEnabled(boolean enabled) {
			// Passes the enabled state on to every key and value child before repainting.
			super.setEnabled(enabled);
			Component keys[] = getComponents();
			for (int i = 0; i < keys.length; i++) {
				keys[i].setEnabled(enabled);
			}
			repaint();
		}
	}

	public static final Dimension DEFAULT_PREFERRED_SIZE = new Dimension(400, 200);
	/**
	 * Cached result of calculatePreferredSize, shared with the entry panel; null means it must be
	 * computed again.
	 */
	public Dimension preferred_size_;

	/**
	 * Header and grid colours are read through DProperties under these keys, with a UIManager
	 * table colour, or blue for the selection outline, passed as the second argument. Being
	 * static, they are read once when the class loads and shared by every table.
	 */
	public static Color header_foreground_color_ = DProperties.getColor(
		"DStandardFocusTablePanel.headerForegroundColor",
		UIManager.getColor("TableHeader.foreground"));

	public static Color header_background_color_ = DProperties.getColor(
		"DStandardFocusTablePanel.headerBackgroundColor",
		UIManager.getColor("TableHeader.background"));

	public static Color grid_color_ = DProperties.getColor(
		"DStandardFocusTablePanel.gridColor",
		UIManager.getColor("Table.gridColor"));

	public static Color selected_grid_color_ = DProperties.getColor(
		"DStandardFocusTablePanel.selectedgridColor", Color.blue);

	protected DStandardFocusTableEntryPanel entry_panel_;
	/**
	 * Maps each entry's key string to its key component, ordered by DStringComparator.
	 */
	protected TreeMap mapping_table_;
	/**
	 * Maps each entry's key string to the SelectionListener created for its row.
	 */
	protected TreeMap listener_table_;

	public static final int CELL_SPACING = 0;
	public static final int ROW_SPACING = 0;
	public static final int INDENT_X = 3;
	public static final int INDENT_Y = 3;
	/**
	 * Measurements written by calculatePreferredSize; each is -1 until the first measurement.
	 */
	private int key_component_max_width_ = -1;
	private int value_component_max_width_ = -1;
	private int all_cell_heights_ = -1;
	private int all_cell_width_ = -1;
	/**
	 * Column widths used by layout and grid, which may be stretched beyond the natural maxima.
	 */
	private int displaying_key_width_;
	private int displaying_width_;
	/**
	 * Read by doLayout to decide whether row 0 is drawn enlarged as a header.
	 */
	private boolean use_head_ = true;
	/**
	 * Parallel vectors: index i holds the key component and the value component of row i.
	 */
	protected Vector key_components_;
	protected Vector value_components_;

	public DStandardFocusTablePanel() {
		this(true);
	}

	/**
	 * Creates the maps and row vectors before the entry panel, which reads them. With
	 * has_scrollbar the entry panel becomes a scroll pane's viewport view; otherwise it fills the
	 * center directly.
	 */
	public DStandardFocusTablePanel(boolean has_scrollbar) {
		mapping_table_ = new TreeMap(DStringComparator.getComparator());
		listener_table_ = new TreeMap(DStringComparator.getComparator());
		key_components_ = new Vector();
		value_components_ = new Vector();
		setLayout(new BorderLayout());
		entry_panel_ = new DStandardFocusTableEntryPanel(this);
		if (has_scrollbar) {
			JScrollPane pane = new JScrollPane();
			pane.setViewportView(entry_panel_);
			add("Center", pane);
		} else {
			add("Center", entry_panel_);
		}
	}

	/*
	// e n t r y
	*/
	public int getEntryCount() {
		return entry_panel_.getCount();
	}

	/**
	 * Wraps the text in a JLabel to serve as the value component.
	 */
	public void addEntry(String key, String text_value) {
		addEntry(key, new JLabel(text_value));
	}

	/**
	 * Uses the key string itself, in a JLabel, as the key component.
	 */
	public void addEntry(String key, Component value) {
		addEntry(key, new JLabel(key), value);
	}

	/**
	 * Registers the row in three places: the entry panel's vectors and children, mapping_table_
	 * from key to key component, and listener_table_ from key to a new SelectionListener over the
	 * pair. Focus is then requested on the value component.
	 */
	public void addEntry(String key, Component key_component, Component value_component) {
		entry_panel_.add(key_component, value_component);
		mapping_table_.put(key, key_component);
		listener_table_.put(
			key, new SelectionListener(key_component, value_component, key, -1));
		value_component.requestFocus();
		repaint();
	}

	public void insertEntry(String key, String text_value, int pos) {
		insertEntry(key, new JLabel(text_value), pos);
	}

	public void insertEntry(String key, Component value, int pos) {
		insertEntry(key, new JLabel(key), value, pos);
	}

	/**
	 * Same registration as addEntry but at row pos. pos counts rows, including a header row if one
	 * was added.
	 */
	public void insertEntry(String key, Component key_component, Component value_component, int pos) {
		entry_panel_.insert(key_component, value_component, pos);
		mapping_table_.put(key, key_component);
		listener_table_.put(
			key, new SelectionListener(key_component, value_component, key, -1));
		value_component.requestFocus();
		repaint();
	}

	/**
	 * Returns the row index the entry had, or -1 for an unknown key. The index is read before
	 * anything is removed, and the listener taken out of listener_table_ gets removeListenerRec
	 * before its row goes.
	 */
	public int removeEntry(String key) {
		Object content = mapping_table_.get(key);
		int idx = -1;
		if (content != null) {
			idx = entry_panel_.getPosOf((Component) content);
			mapping_table_.remove(key);
			((SelectionListener) listener_table_.remove(key)).removeListenerRec();
			entry_panel_.remove(idx);
			repaint();
		}
		return idx;
	}

	/**
	 * Finds the row through the key component stored for key, and returns -1 when key is unknown.
	 */
	public int getPosOf(String key) {
		Object content = mapping_table_.get(key);
		int idx = -1;
		if (content != null) {
			idx = entry_panel_.getPosOf((Component) content);
		}
		return idx;
	}

	public Component getKeyComponentAt(int n) {
		return entry_panel_.getKeyComponentAt(n);
	}

	public Component getValueComponentAt(int n) {
		return entry_panel_.getValueComponentAt(n);
	}

	/**
	 * True only when key is mapped and its key component is still one of the rows.
	 */
	public boolean containsEntry(String key) {
		Object content = mapping_table_.get(key);
		if (content != null) {
			return entry_panel_.contains((Component) content);
		}
		return false;
	}

	/*
	// L A B E L
	// P A N E L
	*/
	public void addHead(String key, String text_value) {
		// The header goes into the entry panel as row 0 but not into the lookup maps, so it shifts
		// every later row index by one and the key-based methods cannot reach it.
		entry_panel_.insert(
			createHeadPanel(key), createHeadPanel(text_value), 0);
	}

	public void useHead(boolean set_flg) {
		use_head_ = set_flg;
	}

	public boolean useHead() {
		return use_head_;
	}

	/**
	 * Removes whatever row is at index 0, header or not.
	 */
	public void removeHead() {
		entry_panel_.remove(0);
	}

	/**
	 * Enables or disables the direct children, which are the scroll pane or the entry panel; the
	 * entry panel passes the state on to every cell.
	 */
	public void setEnabled(boolean f) {
		super.setEnabled(f);
		Component keys[] = getComponents();
		for (int i = 0; i < keys.length; i++) {
			keys[i].setEnabled(f);
		}
		repaint();
	}

	/**
	 * Builds an opaque label in the header colours with a raised bevel shaded from the header
	 * background. The anonymous border fixes the insets at 3 on each side, and a null label
	 * becomes empty text.
	 */
	protected static Component createHeadPanel(String label) {
		if (label == null) {
			label = "";
		}
		JLabel entry = new JLabel();
		BevelBorder bevel_b = new BevelBorder(
			BevelBorder.RAISED, header_background_color_.brighter(), header_background_color_.darker()) {
			public Insets getBorderInsets(Component c) {
				return new Insets(3, 3, 3, 3);
			}
		};
		entry.setOpaque(true);
		entry.setBorder(bevel_b);
		entry.setForeground(header_foreground_color_);
		entry.setBackground(header_background_color_);
		entry.setText(label);
		return entry;
	}

	/**
	 * Walks the keys of map and returns the first one whose value in mapping_table_ is the very
	 * same object as value (compared with ==), or null if none matches.
	 */
	public String findKeyForValue(TreeMap map, Object value) {
		Set set = map.keySet();
		String array[] = new String[set.size()];
		set.toArray(array);
		for (int i = 0; i < set.size(); i++) {
			if (mapping_table_.get(array[i]) == value) {
				return array[i];
			}
		}
		return null;
	}

	/**
	 * Delegates to SelectionListener's static state, so the result is shared by all tables rather
	 * than tied to this one.
	 */
	public static String getSelectedKey() {
		return SelectionListener.getSelectedKey();
	}
}
