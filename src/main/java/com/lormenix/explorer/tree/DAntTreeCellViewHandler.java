/*
 * Renders rows of a tree of DAntTreeNode values. Each node gets a DAntTreeCellViewComponent
 * wrapping the component its property handler supplies, and that wrapper is cached on the node.
 * Every render recolours the wrapper by selection, "current" or drag-over state and sets its icon.
 * Colours, icons and font start from UIManager look-and-feel keys and can be replaced through the
 * setters. getIcon looks in turn at a node's cached icon, then at a reflective "getTreeIcon"
 * method on the node's ant when the tree requests icons, then at the default leaf or closed icon,
 * storing what it finds on the node. getDnDComponent paints several paths into one image for
 * dragging.
 */
package com.lormenix.explorer.tree;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.awt.swing.DTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class DAntTreeCellViewHandler implements TreeCellRenderer {

	// the tree's edit handler which is our friend and knows all about the tree, 
	// the root and the changes
	private DAntTreeCellEditHandler editor_;

	
	// default icons
	protected transient Icon  default_closed_icon_;
	protected transient Icon  default_leaf_icon_;
	protected transient Icon  default_open_icon_;
	

	protected Color text_selection_color_;;
	protected Color text_non_selection_color_;
	
	protected Color background_selection_color_;
	protected Color background_non_selection_color_;

	protected Color border_selection_color_;
	
	protected Color background_dragged_over_color_;
	protected Color foreground_dragged_over_color_;
	
	/**
	 * Copied from the tree on each render call and read by getIcon, so getIcon and getDnDComponent
	 * follow the setting of the tree rendered last.
	 */
	private boolean request_icon_mode_;
	private boolean was_selected_ = false;
	
	protected Font default_font_;

	
	/**
	 * Any key the current look-and-feel does not define leaves its field null, while the drag-over
	 * colours are fixed values independent of the look-and-feel.
	 */
	public DAntTreeCellViewHandler(DAntTreeCellEditHandler editor) {
		editor_ = editor;
		setDefaultLeafIcon(UIManager.getIcon("Tree.leafIcon"));
		setDefaultClosedIcon(UIManager.getIcon("Tree.closedIcon"));
		setDefaultOpenIcon(UIManager.getIcon("Tree.openIcon"));
		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		setBackgroundDraggedOverColor(new Color(0,0,128));
		setForegroundDraggedOverColor(new Color(255,255,255));
		setBorderSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		default_font_ = UIManager.getFont("Tree.font");
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, 
																							  boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// The renderer only works with a DTree; any other JTree fails this cast.
			DTree ttree = (DTree)tree;
			request_icon_mode_ = ttree.isRequestIcon();

			DAntTreeNode node = (DAntTreeNode) value;
			
			// keep the edit handler bound to the tree that is currently being rendered
			if(tree != editor_.change_tree_) {
				editor_.setChangeTree(ttree);
			}

			Component component;
			DAntTreeCellViewComponent tc = node.view_component_;
		
			// The view component is built once per node and reused on later renders;
			// DAntTreeModel.valueForPathChanged clears it so the next render builds a fresh one.
			if(tc == null) {
				component = node.createPropertyHandler().getViewComponent();
				
				component.setFont(default_font_);
				tc = new DAntTreeCellViewComponent(component,node,editor_);

				node.view_component_ = tc;
			}

			// Selected or current nodes always get selection colours; only otherwise does
			// drag-over take precedence over the plain colours.
			if (!sel && !node.isCurrent(node)) {
				if (node.draggedOver()) {
					tc.setBackgroundColor(getBackgroundDraggedOverColor());
					tc.setForegroundColor(getForegroundDraggedOverColor());
				} else {
					tc.setBackgroundColor(getBackgroundNonSelectionColor());
					tc.setForegroundColor(getTextNonSelectionColor());
				}
			} else {
				tc.setBackgroundColor(getBackgroundSelectionColor());
				tc.setForegroundColor(getTextSelectionColor());
			}
			tc.setDisplayIcon(getIcon(node));
		return tc;
	}


	public Icon getDefaultOpenIcon() {
		return default_open_icon_;
	}
	
	
	public Icon getDefaultClosedIcon() {
		return default_closed_icon_;
	}
	
	
	public Icon getDefaultLeafIcon() {
		return default_leaf_icon_;
	}
	
	
	public void setDefaultOpenIcon(Icon newIcon) {
		default_open_icon_ = newIcon;
	}
	
	
	public void setDefaultClosedIcon(Icon newIcon) {
		default_closed_icon_ = newIcon;
	}
	
	
	public void setDefaultLeafIcon(Icon newIcon) {
		default_leaf_icon_ = newIcon;
	}
	
	
	public void setTextSelectionColor(Color newColor) {
		text_selection_color_ = newColor;
	}
	
	
	public Color getTextSelectionColor() {
		return text_selection_color_;
	}
	
	
	public void setTextNonSelectionColor(Color newColor) {
		text_non_selection_color_ = newColor;
	}
	
	
	public Color getTextNonSelectionColor() {
		return text_non_selection_color_;
	}
	
	
	public void setBackgroundSelectionColor(Color newColor) {
		background_selection_color_ = newColor;
	}
	
	
	public Color getBackgroundSelectionColor() {
		return background_selection_color_;
	}
	
	
	public void setBackgroundNonSelectionColor(Color newColor) {
		background_non_selection_color_ = newColor;
	}
	
	
	public Color getBackgroundNonSelectionColor() {
		return background_non_selection_color_;
	}
	
	
	public void setBorderSelectionColor(Color newColor) {
		border_selection_color_ = newColor;
	}
	
	
	public Color getBorderSelectionColor() {
		return border_selection_color_;
	}
	
	
	public void setBackgroundDraggedOverColor(Color color) {
		background_dragged_over_color_ = color;
	}

	
	public Color getBackgroundDraggedOverColor() {
		return background_dragged_over_color_;
	}

	
	public void setForegroundDraggedOverColor(Color color) {
		foreground_dragged_over_color_ = color;
	}

	
	public Color getForegroundDraggedOverColor() {
		return foreground_dragged_over_color_;
	}

	
	// paints the given paths one below the other into an image used while dragging
	public Image getDnDComponent(JTree tree, TreePath[] pathes){
		int xsize = 0;
		int ysize = 0;

		// The first pass sizes the image: width is the widest row and height the sum of row
		// heights, so rows of 80x16 and 120x18 give a 120x34 image; every path must be visible so
		// that getPathBounds has bounds for it.
		int path_length = pathes.length;
		for (int i = 0; i < path_length; i++){
			Rectangle r = tree.getPathBounds(pathes[i]);
			int width = r.width;
			int height = r.height;
			
			if(width > xsize){
				xsize = width;
			}
			ysize += height;
		}
		
		// Component.createImage returns null when the tree is not displayable, so this is meant
		// for a tree that is on screen.
		final Image image = tree.createImage(xsize,ysize);
		int y_offset = 0;
		for (int i = 0; i < path_length; i++){
			Rectangle r  = tree.getPathBounds(pathes[i]);
			Rectangle rr = new Rectangle(r.x,r.y,r.width,r.height);
			int width = rr.width;
			int height = rr.height;

			DAntTreeNode node = (DAntTreeNode)pathes[i].getLastPathComponent();
			
			// A new wrapper is built here instead of reusing node.view_component_, so the cached
			// cell keeps its colours.
			Component ce = node.createPropertyHandler().getViewComponent();
			ce.setFont(default_font_);
			final DAntTreeCellViewComponent tc = new DAntTreeCellViewComponent(ce);

			tc.setBackgroundColor(getBackgroundNonSelectionColor());
			tc.setDisplayIcon(getIcon(node));

			// The wrapper sits in the tree only while it is laid out and painted, and is removed
			// again right after.
			tree.add(tc);
			Graphics g = image.getGraphics();
			// The child graphics has its origin shifted down by y_offset, so each row lands below
			// the previous one.
			Graphics gg = g.create(0,y_offset,width,height);
			tc.setSize(tc.getPreferredSize());
			tc.validate();
			tc.paint(gg);
			tree.remove(tc);
			
			gg.dispose();
			g.dispose();
			y_offset += height;
		}
		
		return image;
	}

	
	/**
	 * expanded is fixed to false, so the open icon is never chosen here.
	 */
	public Icon getIcon(DAntTreeNode node) {
		boolean expanded = false;
	
	 	Icon icon = node.getIcon(expanded);
		if (icon != null) {
			return icon;
		}
	
		DAnt ant = node.getAnt();

		Boolean expand = new Boolean(expanded);

		if (request_icon_mode_) {			
			try {
				// The method is looked up with the signature (Boolean, DAnt), using the lazily
				// filled class caches below.
				DAntMethod method = ant.getMethod("getTreeIcon", new Class[]{booleanClass!=null?booleanClass:(booleanClass=classForName("java.lang.Boolean")),dAntClass!=null?dAntClass:(dAntClass=classForName("dino.ant.DAnt"))});
				
				if(method!=null){
					try{
						// A failing invoke is printed and falls through to the defaults, as does a
						// null result; a DAntException from getMethod is ignored silently.
						icon = (Icon)ant.syncInvoke(method, new Object[]{expand,ant});
										
						if(icon!=null) {
							node.setIcon(icon, expanded);
					
							return icon;
						}
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
			catch(DAntException ce) {
			}
		}
		
		// Storing the default on the node means later calls return it from the first check without
		// asking the ant again.
		if (node.isLeaf()) {
			node.setIcon(getDefaultLeafIcon(), false);

			return node.getIcon(false);
		}	
		
		if (expanded) {
			node.setIcon(getDefaultOpenIcon(), true);
			return node.getIcon(true);
		}
	
		node.setIcon(getDefaultClosedIcon(), false);
		return node.getIcon(false);		
	}

	
	/**
	 * Filled on first use by getIcon and then reused.
	 */
	static Class booleanClass;
	static Class dAntClass;
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
