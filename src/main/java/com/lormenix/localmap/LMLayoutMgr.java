/*
 * Builds, lays out and draws a map around one root LMAnt. For each current relation type it makes
 * a root LMComponent, fetches that component's outgoing and incoming neighbours level by level,
 * and merges the levels into levelled_outs_ and levelled_ins_, recording cumulative group ends per
 * type. Positions are then computed with incoming levels left of the root and outgoing levels
 * right of it, and a fresh LMPaintArea draws them into a back buffer. A single worker thread
 * performs each rebuild after regenerate stores the parameters and notifies it; mouse presses are
 * ignored while it runs. BrowseList keeps the back and forward history of roots, and settings
 * persist through DProperties.
 */
package com.lormenix.localmap;

import dino.louse.DProperties;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Layout Manager for the localmap.
 */
public class LMLayoutMgr extends ComponentAdapter implements Runnable
{
    public static int MAX_DEPTH_OUT = 10;
    public static int MAX_DEPTH_IN = 10;

    public static int MAX_GAP_X = 250;
    public static int MAX_GAP_Y = 50;

    /**
     * Progress units for one level of one relation slot; doRegenerate multiplies this by the level
     * count and the slot count to size and advance the progress dialog.
     */
    public static final int PROGRESS = 100;
    /**
     * Number of roots the back history holds; BrowseList drops the oldest entry once this is
     * exceeded.
     */
    public static final int MAX_BROWSE_HIST = 15;

    /**
     * Base spacing in pixels, used for the content border, for connector stub lengths and for the
     * margins around the computed map size. It must stay declared before DEFAULT_GAP_X and
     * DEFAULT_GAP_Y, because static fields are initialised in textual order.
     */
    public static int GAP = 15;

    /**
     * Localised names of the label types, fetched from DProperties when the class is initialised.
     */
    public static String[] LABEL_TYPES = {
        DProperties.getLangString("LblTypeName0"),
        DProperties.getLangString("LblTypeName1")
    };

    public static String[] FONT_NAMES = { "Courier", "Dialog", "Helvetica", "Symbol", "TimesRoman" };
    public static String[] FONT_SIZES = { "5", "6", "7", "8", "9", "10", "11", "12",
                                          "13", "14", "15", "16", "17", "18", "19", "20" };
    public static String[] FONT_STYLES = { DProperties.getLangString("lblLMStylePlain"),
                                           DProperties.getLangString("lblLMStyleBold"),
                                           DProperties.getLangString("lblLMStyleItalic") };

    public static Color DEFAULT_BACKGROUND = new Color(Integer.parseInt("FFFFFF", 16));

    /**
     * Each relation colour set has exactly four entries; regenerate copies four and looks up a
     * saved override for each of the indices 0 to 3.
     */
    public static Color[] DEFAULT_ANNOTATION = { new Color(Integer.parseInt("006600", 16)),
        new Color(Integer.parseInt("CCFFCC", 16)), new Color(Integer.parseInt("006600", 16)),
        new Color(Integer.parseInt("006600", 16)) };
    public static Color[] DEFAULT_HYPERLINK = { new Color(Integer.parseInt("3232CC", 16)),
        new Color(Integer.parseInt("CCCCFF", 16)), new Color(Integer.parseInt("3232CC", 16)),
        new Color(Integer.parseInt("3232CC", 16)) };
    public static Color[] DEFAULT_INLINE = { new Color(Integer.parseInt("FF0032", 16)),
        new Color(Integer.parseInt("FFCCCC", 16)), new Color(Integer.parseInt("FF0032", 16)),
        new Color(Integer.parseInt("FF0032", 16)) };
    public static Color[] DEFAULT_PARENT_CHILDREN = { new Color(Integer.parseInt("000000", 16)),
        new Color(Integer.parseInt("ACACAC", 16)), new Color(Integer.parseInt("000000", 16)),
        new Color(Integer.parseInt("000000", 16)) };
    public static Color[] DEFAULT_USERDEFINED = { new Color(Integer.parseInt("FF6600", 16)),
        new Color(Integer.parseInt("FFFFCC", 16)), new Color(Integer.parseInt("FF6600", 16)),
        new Color(Integer.parseInt("FF6600", 16)) };
    /**
     * The root and selection colour sets share the mapping with the relation types, but painting
     * looks them up only by these two fixed keys.
     */
    public static Color[] DEFAULT_CENTER_ELEMENT = { new Color(Integer.parseInt("FFFFFF", 16)),
        new Color(Integer.parseInt("CC32FF", 16)), new Color(Integer.parseInt("7F00FF", 16)),
        new Color(Integer.parseInt("7F00FF", 16)) };
    public static Color[] DEFAULT_SELECTED_ELEMENT = { new Color(Integer.parseInt("FFFFFF", 16)),
        new Color(Integer.parseInt("4D4DFF", 16)), new Color(Integer.parseInt("4D4DFF", 16)),
        new Color(Integer.parseInt("4D4DFF", 16)) };

    public static Font DEFAULT_FONT = new Font("Helvetica", Font.PLAIN, 12);
    /**
     * Left at the int default of zero, which is the fallback label type when none is saved.
     */
    public static int DEFAULT_LBL_TYPE;

    public static int DEFAULT_GAP_X = GAP;
    /**
     * GAP / 3 with integer division, so 5 while GAP is 15; gap_group_y_ defaults to three times
     * this value.
     */
    public static int DEFAULT_GAP_Y = GAP / 3;
    /**
     * Shared fallback list of relation types; regenerate assigns this very vector to
     * current_rel_types_ and all_rel_types_ when nothing else is given.
     */
    public static Vector DEFAULT_RELATIONS = new Vector();
    /**
     * Default colours by key, ordered by DStringComparator; regenerate copies each array before
     * applying saved overrides, so these defaults stay as they are.
     */
    public static TreeMap DEFAULT_MAPPING;

    static
    {
        DEFAULT_RELATIONS.addElement("annotation");
        DEFAULT_RELATIONS.addElement("hyperlink");
        DEFAULT_RELATIONS.addElement("inline");
        DEFAULT_RELATIONS.addElement("parent/children");
        DEFAULT_RELATIONS.addElement("userdefined");

        DEFAULT_MAPPING = new TreeMap(DStringComparator.getComparator());
        DEFAULT_MAPPING.put("annotation", DEFAULT_ANNOTATION);
        DEFAULT_MAPPING.put("hyperlink", DEFAULT_HYPERLINK);
        DEFAULT_MAPPING.put("inline", DEFAULT_INLINE);
        DEFAULT_MAPPING.put("parent/children", DEFAULT_PARENT_CHILDREN);
        DEFAULT_MAPPING.put("userdefined", DEFAULT_USERDEFINED);
        DEFAULT_MAPPING.put("center_element", DEFAULT_CENTER_ELEMENT);
        DEFAULT_MAPPING.put("selected_element", DEFAULT_SELECTED_ELEMENT);
    }

    /**
     * Shows the laid-out map. It paints every node and connector once into a back buffer,
     * hit-tests mouse presses against the levelled lists, and repaints the nodes that gain or lose
     * selection. Each layout creates a new instance, so the buffer and the selection start empty.
     */
    static class LMPaintArea extends JComponent implements MouseListener, ActionListener {
        private LMLayoutMgr layout_mgr;

        /**
         * Every LMComponent sharing the GOID of the last node hit, as stored in hwlm_components_;
         * getSelectedComponent reports the first one.
         */
        private Vector selected_components_;

        /**
         * Image of the whole map. It is built on the first paint and rebuilt only after
         * updateMapping clears it; selection changes paint straight into it.
         */
        private Image backbuffer_;

        private LMPaintArea(LMLayoutMgr layout_mgr) {
            this.layout_mgr = layout_mgr;
            selected_components_ = new Vector();

            // The scroll pane, which listens to the mouse wheel, is the target of every mouse event
            // over the map; it lies at the graph panel's origin, so the coordinates are the same.
            layout_mgr.graph_panel_.getComponent(0).addMouseListener(this);

            // Shift+F10 calls this area's actionPerformed, which opens the node popup on the
            // selection; the Enter bindings send action commands to the localmap instead. All of
            // them apply whenever the window has focus.
            registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.SHIFT_MASK),
                                   JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(layout_mgr.localmap_, "popup_menu:properties",
                                   KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK),
                                   JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(layout_mgr.localmap_, "popup_menu:properties",
                                   KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.META_MASK),
                                   JComponent.WHEN_IN_FOCUSED_WINDOW);
            registerKeyboardAction(layout_mgr.localmap_, "popup_menu:focus",
                                   KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                                   JComponent.WHEN_IN_FOCUSED_WINDOW);
        }

        protected void paintComponent(Graphics g) {
            // While both sizes are still zero nothing has been laid out, so there is nothing to
            // paint.
            if (layout_mgr.max_width_ <= 0 && layout_mgr.max_height_ <= 0)
                return;

            if (backbuffer_ == null) {
                // The buffer covers the whole map, not just the visible part, so scrolling only
                // copies it.
                backbuffer_ = createImage(layout_mgr.max_width_, layout_mgr.max_height_);

                Graphics backbuffer_graphics = backbuffer_.getGraphics();
                backbuffer_graphics.setColor(layout_mgr.background_color_);
                backbuffer_graphics.fillRect(0, 0, layout_mgr.max_width_, layout_mgr.max_height_);

                Vector center_element = layout_mgr.levelled_ins_[0];

                // With no root laid out, the buffer stays a plain background.
                if (center_element == null || center_element.size() == 0) {
                    return;
                }

                // Level 0 of both lists holds the root components, which these calls paint in
                // relation colours; the root is then painted again below in the center_element
                // colours, so those colours win.
                paintLevelledOuts(backbuffer_graphics);
                paintLevelledIns(backbuffer_graphics);

                // mapping colors: fill, border, text, line
                Color[] mapping = (Color[]) layout_mgr.mapping_.get("center_element");
                Color fill_color = mapping[0];
                Color border_color = mapping[1];
                Color text_color = mapping[2];
                Color line_color = mapping[3];

                LMComponent root = (LMComponent) center_element.firstElement();

                root.paint(backbuffer_graphics, fill_color, border_color, text_color);

                // Stubs of length GAP leave both sides of the root, with arrow heads at offsets
                // width + GAP and 0.
                root.paintStraightOutLine(backbuffer_graphics, line_color, GAP);
                root.paintArrow(backbuffer_graphics, line_color, root.getBounds().width + GAP);

                root.paintStraightInLine(backbuffer_graphics, line_color, GAP);
                root.paintArrow(backbuffer_graphics, line_color, 0);
            }

            g.drawImage(backbuffer_, 0, 0, this);
        }

        private void paintLevelledOuts(Graphics g) {
            // Draws each outgoing level from left to right, using the colours of each node's
            // relation type.
            for (int i = 0; i < layout_mgr.levelled_outs_.length; i++) {
                Vector level = layout_mgr.levelled_outs_[i];

                for (int j = 0; j < level.size(); j++) {
                    LMComponent component = (LMComponent) level.elementAt(j);

                    Color[] mapping = (Color[]) layout_mgr.mapping_.get(component.getRelationType());
                    Color fill_color = mapping[0];
                    Color border_color = mapping[1];
                    Color text_color = mapping[2];
                    Color line_color = mapping[3];

                    component.paint(g, fill_color, border_color, text_color);

                    Vector blatt_outgoings = component.getOutgoings();

                    // A node on the last fetched level, or one without outgoings, gets no
                    // connector.
                    if (blatt_outgoings == null || blatt_outgoings.size() == 0) {
                        continue;
                    }

                    Rectangle component_bounds = component.getBounds();

                    // The stub is lengthened by the level's widest width minus this node's width,
                    // so every stub on a level ends at the same x. For example, with a widest node
                    // of 120, this node 80 and GAP 15, distance is 55 and the stub ends 135 past
                    // this node's left edge.
                    int distance = GAP + (layout_mgr.bounds_out_[i].width - component_bounds.width);
                    component.paintStraightOutLine(g, line_color, distance);
                    component.paintArrow(g, line_color, component_bounds.width + distance);

                    // Each child draws a GAP-long stub toward the parent side; one vertical bar
                    // below joins the stubs.
                    for (int k = 0; k < blatt_outgoings.size(); k++) {
                        LMComponent blatt_outgoing = (LMComponent) blatt_outgoings.elementAt(k);
                        blatt_outgoing.paintStraightInLine(g, line_color, GAP);
                    }

                    // The children of one parent are contiguous in the level, so the first and
                    // last child give the ends of the vertical bar.
                    Rectangle child_bounds_top = ((LMComponent) blatt_outgoings.firstElement()).getBounds();
                    Rectangle child_bounds_bottom = ((LMComponent) blatt_outgoings.lastElement()).getBounds();

                    g.setColor(line_color);
                    g.drawLine(child_bounds_top.x - GAP - LMComponent.GAP,
                               child_bounds_top.y + (child_bounds_top.height / 2),
                               child_bounds_bottom.x - GAP - LMComponent.GAP,
                               child_bounds_bottom.y + (child_bounds_bottom.height / 2));
                    // One straight line joins the end of the parent's stub to the vertical middle
                    // of the bar.
                    g.drawLine(component_bounds.x + component_bounds.width + distance + LMComponent.GAP,
                               component_bounds.y + (component_bounds.height / 2),
                               child_bounds_top.x - GAP - LMComponent.GAP,
                               (child_bounds_top.y + (child_bounds_top.height / 2))
                               + ((child_bounds_bottom.y - child_bounds_top.y) / 2));
                }
            }
        }

        private void paintLevelledIns(Graphics g) {
            // Mirror of paintLevelledOuts for incoming levels: stubs go to the left of each node,
            // and the bar sits right of its incoming neighbours.
            for (int i = 0; i < layout_mgr.levelled_ins_.length; i++) {
                Vector level = layout_mgr.levelled_ins_[i];

                for (int j = 0; j < level.size(); j++) {
                    LMComponent component = (LMComponent) level.elementAt(j);

                    Color[] mapping = (Color[]) layout_mgr.mapping_.get(component.getRelationType());
                    Color fill_color = mapping[0];
                    Color border_color = mapping[1];
                    Color text_color = mapping[2];
                    Color line_color = mapping[3];

                    component.paint(g, fill_color, border_color, text_color);

                    Vector blatt_incomings = component.getIncomings();

                    if (blatt_incomings == null || blatt_incomings.size() == 0) {
                        continue;
                    }

                    Rectangle component_bounds = component.getBounds();

                    // As on the outgoing side, the stub grows by the level's widest width minus
                    // this node's width, so stubs on one level line up on the left.
                    int distance = GAP + (layout_mgr.bounds_in_[i].width - component_bounds.width);
                    component.paintStraightInLine(g, line_color, distance);
                    component.paintArrow(g, line_color, 0);

                    for (int k = 0; k < blatt_incomings.size(); k++) {
                        LMComponent blatt_incoming = (LMComponent) blatt_incomings.elementAt(k);
                        blatt_incoming.paintStraightOutLine(g, line_color, GAP);
                    }

                    Rectangle child_bounds_top = ((LMComponent) blatt_incomings.firstElement()).getBounds();
                    Rectangle child_bounds_bottom = ((LMComponent) blatt_incomings.lastElement()).getBounds();

                    g.setColor(line_color);

                    // Vertical bar right of the incoming neighbours, at the first neighbour's
                    // right edge plus the gaps; its x comes from the first neighbour only.
                    g.drawLine(child_bounds_top.x + child_bounds_top.width + GAP + LMComponent.GAP,
                               child_bounds_top.y + (child_bounds_top.height / 2),
                               child_bounds_top.x + child_bounds_top.width + GAP + LMComponent.GAP,
                               (child_bounds_bottom.y + (child_bounds_bottom.height / 2)));

                    // Line from the end of this node's stub to the vertical middle of the bar.
                    g.drawLine(component_bounds.x - distance - LMComponent.GAP,
                               component_bounds.y + (component_bounds.height / 2),
                               child_bounds_top.x + child_bounds_top.width + GAP + LMComponent.GAP,
                               (child_bounds_top.y + (child_bounds_top.height / 2))
                               + ((child_bounds_bottom.y - child_bounds_top.y) / 2));
                }
            }
        }

        /**
         * Repaints one node in the selected colours, or back in its normal colours, where
         * getElementType recognises the center node by position. It draws into the back buffer
         * when one exists, then calls repaint, which copies the buffer to the screen.
         */
        private void paintHWLMComponent(LMComponent hwlm_component, boolean selected) {
            Color[] mapping = null;

            if (selected) {
                mapping = (Color[]) layout_mgr.mapping_.get("selected_element");
            } else {
                if (layout_mgr.getElementType(hwlm_component) == LMComponent.CENTER_ELEMENT) {
                    mapping = (Color[]) layout_mgr.mapping_.get("center_element");
                } else {
                    mapping = (Color[]) layout_mgr.mapping_.get(hwlm_component.getRelationType());
                }
            }

            Color fill_color = mapping[0];
            Color border_color = mapping[1];
            Color text_color = mapping[2];

            Graphics g;

            if (backbuffer_ != null) {
                g = backbuffer_.getGraphics();
            } else {
                g = getGraphics();
            }

            hwlm_component.paint(g, fill_color, border_color, text_color);

            repaint();
        }

        /**
         * Hit test in paint-area coordinates; it returns every component with the hit node's GOID,
         * or an empty vector. The root's x picks the incoming or outgoing side. A level is
         * searched only if its recorded bounds contain the point or are absent, and within a level
         * the scan runs from the top when the point is above the root and from the bottom
         * otherwise.
         */
        private Vector getHWLMComponent(int x, int y) {
            Vector root = layout_mgr.levelled_ins_[0];

            if (root == null || root.size() == 0) {
                return new Vector();
            }

            LMComponent root_elem = (LMComponent) root.firstElement();
            int root_pos_x = root_elem.getBounds().x;
            int root_pos_y = root_elem.getBounds().y;

            if (x < root_pos_x) {
                for (int i = 0; i <= layout_mgr.depth_in_; i++) {
                    if (!(layout_mgr.bounds_in_[i] == null) && !layout_mgr.bounds_in_[i].contains(x, y)) {
                        continue;
                    }

                    Vector in_level = layout_mgr.levelled_ins_[i];

                    // A level that may contain the point but holds no components ends the search.
                    if (in_level == null || in_level.size() == 0) {
                        return new Vector();
                    }

                    if (y < root_pos_y) {
                        for (int j = 0; j < in_level.size(); j++) {
                            LMComponent component_blatt = (LMComponent) in_level.elementAt(j);

                            if (component_blatt.contains(x, y)) {
                                // The match selects every copy of the same object on the map,
                                // because put groups components by GOID.
                                return (Vector) layout_mgr.hwlm_components_.get(component_blatt.getGOID());
                            }
                        }
                    } else {
                        for (int j = in_level.size() - 1; j >= 0; j--) {
                            LMComponent component_blatt = (LMComponent) in_level.elementAt(j);

                            if (component_blatt.contains(x, y)) {
                                return (Vector) layout_mgr.hwlm_components_.get(component_blatt.getGOID());
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i <= layout_mgr.depth_out_; i++) {
                    if (!(layout_mgr.bounds_out_[i] == null) && !layout_mgr.bounds_out_[i].contains(x, y)) {
                        continue;
                    }

                    Vector out_level = layout_mgr.levelled_outs_[i];

                    if (out_level == null || out_level.size() == 0) {
                        return new Vector();
                    }

                    if (y < root_pos_y) {
                        for (int j = 0; j < out_level.size(); j++) {
                            LMComponent component_blatt = (LMComponent) out_level.elementAt(j);

                            if (component_blatt.contains(x, y)) {
                                return (Vector) layout_mgr.hwlm_components_.get(component_blatt.getGOID());
                            }
                        }
                    } else {
                        for (int j = out_level.size() - 1; j >= 0; j--) {
                            LMComponent component_blatt = (LMComponent) out_level.elementAt(j);

                            if (component_blatt.contains(x, y)) {
                                return (Vector) layout_mgr.hwlm_components_.get(component_blatt.getGOID());
                            }
                        }
                    }
                }
            }

            return new Vector();
        }

        /**
         * The selection runs under regenerate_lock_, so no press is handled while the worker is
         * rebuilding the lists this method reads.
         */
        public void mousePressed(MouseEvent e) {
            Vector new_vector;
            synchronized (layout_mgr.regenerate_lock_) {
                if (layout_mgr.regenerate_thread_running_) {
                    return;
                }

            // The event comes from the scroll pane in graph-panel coordinates and is converted to
            // this area's coordinates, which follow the scroll position.
            Point new_point = SwingUtilities.convertPoint(layout_mgr.graph_panel_, e.getX(), e.getY(), this);
            new_vector = getHWLMComponent(new_point.x, new_point.y);

            // Vector.equals compares element by element, so pressing the already selected object,
            // or empty space twice in a row, repaints nothing.
            if (!new_vector.equals(selected_components_)) {
                for (int i = 0; i < selected_components_.size(); i++) {
                    paintHWLMComponent(((LMComponent) selected_components_.elementAt(i)), false);
                }

                for (int i = 0; i < new_vector.size(); i++) {
                    paintHWLMComponent(((LMComponent) new_vector.elementAt(i)), true);
                }

                selected_components_ = new_vector;
            }
            }

            // Exact equality with BUTTON3_MASK means the popup opens only for a right press
            // without modifier keys. The node popup is used when something was hit and the default
            // popup otherwise, shown at the press point within graph_panel_.
            if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
                JPopupMenu popup_menu = null;
                if (new_vector.size() > 0) {
                    popup_menu = layout_mgr.localmap_.createPopupMenu((JComponent) layout_mgr.localmap_.getContentPane());
                } else {
                    popup_menu = layout_mgr.localmap_.createDefaultPopupMenu((JComponent) layout_mgr.localmap_.getContentPane());
                }

                popup_menu.show(layout_mgr.graph_panel_, e.getX(), e.getY());
                popup_menu.requestFocus();
            }

            // A left double press asks the localmap to centre on the selection, which the first
            // press has already updated.
            if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                layout_mgr.localmap_.centerObject();
            }
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        /**
         * Shift+F10 handler: opens the node popup at the centre of the first selected component;
         * with no selection nothing happens.
         */
        public void actionPerformed(ActionEvent e) {
            LMComponent selected = layout_mgr.getSelectedComponent();

            if (selected != null) {
                Rectangle bounds = selected.getBounds();
                JPopupMenu popup_menu = layout_mgr.localmap_.createPopupMenu((JComponent) layout_mgr.localmap_.getContentPane());
                popup_menu.show(this, bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
                popup_menu.requestFocus();
            }
        }
    }

    /**
     * Back and forward history of roots. The top of back_stack_ is the root on screen, and
     * forward_stack_ holds roots left by back; entries are compared by identity.
     */
    public class BrowseList
    {
        private Stack back_stack_;
        private Stack forward_stack_;
        private int max_;

        public BrowseList(int max){
            back_stack_ = new Stack();
            forward_stack_ = new Stack();
            max_ = max;
        }

        /**
         * Records o as the new current root unless o is null or is the same object as the top of
         * either stack. Adding clears the forward history and drops the oldest entry once more
         * than max_ are kept; with max 15, the sixteenth add removes the first.
         */
        public void add(Object o)
        {
            if (o == null) {
                return;
            }

            // peek on an empty back stack throws, which sends control to the outer catch; that
            // catch repeats the same steps for an empty history.
            try {
                if (back_stack_.peek() == o) {
                    /* top of last stack */
                    return;
                }

                try {
                    if (forward_stack_.peek() == o) {
                        /* top of next stack */
                        return;
                    }
                }
                catch (Exception e) {
                }

                /* else: add it */
                back_stack_.push(o);
                //check if back stack is full;
                if (back_stack_.size() > max_) {
                    // The bottom of the stack is its first element, so this removes the oldest
                    // root.
                    back_stack_.removeElement(back_stack_.firstElement());
                }

                if (!forward_stack_.empty()) {
                    forward_stack_.removeAllElements();
                }
            }
            catch (Exception e) {
                /* empty list (last) */
                try {
                    if (forward_stack_.peek() == o) {
                        /* top of next stack : do nothing */
                        return;
                    }
                }
                catch (Exception ex) {
                }

                /* else: add it */
                back_stack_.push(o);
                //check if back stack is full;
                if (back_stack_.size() > max_) {
                    back_stack_.removeElement(back_stack_.firstElement());
                }

                if (!forward_stack_.empty()) {
                    forward_stack_.removeAllElements();
                }
            }
        }

        /**
         * Moves the current root onto forward_stack_ and returns the one below it. It returns null
         * if the back stack was empty, or if it held only one entry, which is still moved to the
         * forward side.
         */
        public Object back(){

            try {
                forward_stack_.push(back_stack_.pop());
                return back_stack_.peek();
            }
            catch (Exception e) {
                return null;
            }
        }

        /**
         * Moves the top forward root onto back_stack_ and returns it, or returns null when there
         * is none; regenerate's later add then finds that root on top and adds nothing.
         */
        public Object forward() {
            try {
                Object o = forward_stack_.pop();
                back_stack_.push(o);
                return o;
            }
            catch (Exception e) {
                return null;
            }
        }

        /**
         * At least two entries are needed, because the top one is the root on screen.
         */
        public boolean canBack() {
            if (back_stack_.size() <= 1)
                return false;

            return true;
        }

        public boolean canForward() {
            if (forward_stack_.size() <= 0)
                return false;

            return true;
        }
    }

    protected Color background_color_;
    protected Font font_;
    protected int lbltype_;

    protected int gap_x_ = DEFAULT_GAP_X;
    protected int gap_y_ = DEFAULT_GAP_Y;
    protected int gap_group_y_ = DEFAULT_GAP_Y * 3;
    protected Vector[] gap_group_in_indices_;
    protected Vector[] gap_group_out_indices_;

    protected LMAnt root_;
    protected Vector current_rel_types_;
    protected Vector all_rel_types_;
    protected TreeMap mapping_;
    protected int depth_in_;
    protected int depth_out_;
    private TreeMap hwlm_components_;
    private Vector[] levelled_outs_;
    private Vector[] levelled_ins_;
    private Rectangle[] bounds_out_;
    private Rectangle[] bounds_in_;
    private JPanel graph_panel_;
    private JPanel content_panel_;
    int max_width_;
    int max_height_;
    private LMPaintArea paint_area_;
    private LocalMap localmap_;
    private Thread regenerate_thread_;
    private boolean regenerate_thread_running_;
    private final Object regenerate_lock_ = new Object();
    protected BrowseList center_list_;

    /**
     * Sets up graph_panel_ with a scroll pane around content_panel_, and loads the saved font,
     * label type, background and gaps, falling back to the defaults.
     */
    public LMLayoutMgr(LocalMap localmap) {
        localmap_ = localmap;
        graph_panel_ = new JPanel();
        graph_panel_.setLayout(new BorderLayout());

        // setSize makes the view at least the computed map size, and the preferred size, from
        // which the viewport sizes and scrolls its view, is that size. This keeps the scroll
        // pane's view as large as the whole map, and never smaller than the viewport.
        content_panel_ = new JPanel() {
            public void setSize(int width, int height) {
                super.setSize(Math.max(width, max_width_), Math.max(height, max_height_));
            }

            public Dimension getPreferredSize() {
                return new Dimension(max_width_, max_height_);
            }
        };
        content_panel_.setLayout(new BoxLayout(content_panel_, BoxLayout.Y_AXIS));
        // The empty border keeps a GAP margin around the paint area inside the view.
        content_panel_.setBorder(BorderFactory.createEmptyBorder(GAP, GAP, GAP, GAP));

        // Both scroll bars always show, so the viewport size does not change when the map grows or
        // shrinks.
        JScrollPane scroll_pane = new JScrollPane(content_panel_, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        graph_panel_.add(scroll_pane, BorderLayout.CENTER);

        font_ = DProperties.getFont("localmap.font", DEFAULT_FONT);
        lbltype_ = DProperties.getInt("localmap.label.type", DEFAULT_LBL_TYPE);

        background_color_ = DProperties.getColor("localmap.background.color", DEFAULT_BACKGROUND);

        gap_x_ = DProperties.getInt("localmap.gap.x", DEFAULT_GAP_X);
        gap_y_ = DProperties.getInt("localmap.gap.y", DEFAULT_GAP_Y);
        gap_group_y_ = DProperties.getInt("localmap.gap.group", (DEFAULT_GAP_Y * 3));

        center_list_ = new BrowseList(MAX_BROWSE_HIST);
    }

    /**
     * Keeps the root in the middle of the view whenever a component this adapter is registered
     * with is resized.
     */
    public void componentResized(ComponentEvent e) {
        setCenteredViewPosition();
    }

    public JPanel getGraphPanel() {
        return graph_panel_;
    }

    /**
     * Shows the previous root from history; a null from back() makes regenerate reload the current
     * root.
     */
    public void back(int depth_out, int depth_in,
                      Vector current_rel_types, TreeMap mapping, Vector all_rel_types) {
      LMAnt old_root=(LMAnt)center_list_.back();
      regenerate(old_root, depth_out, depth_in, current_rel_types, mapping, all_rel_types);
    }

    public void forward(int depth_out, int depth_in,
                      Vector current_rel_types, TreeMap mapping, Vector all_rel_types) {
      LMAnt new_root=(LMAnt)center_list_.forward();
      regenerate(new_root, depth_out, depth_in, current_rel_types, mapping, all_rel_types);
    }

    /**
     * Records root in history, updates the back and forward buttons, stores the parameters and
     * wakes the worker. A null root reloads the current root through a new LMAnt built from it;
     * with no current root an error is shown instead. Because the method is synchronized and also
     * takes the worker's monitor, a call blocks until the worker has finished any cycle in
     * progress.
     */
    public synchronized void regenerate(LMAnt root, int depth_out, int depth_in,
                                        Vector current_rel_types, TreeMap mapping, Vector all_rel_types) {
      // History is updated even when the call ends at the missing-root error below.
      center_list_.add(root);
      localmap_.enableBack(center_list_.canBack());
      localmap_.enableForward(center_list_.canForward());

      if (root == null && root_ == null) {
          JOptionPane.showMessageDialog(null, DProperties.getLangString("excNoRoot"), DProperties.getLangString("lblError"), JOptionPane.ERROR_MESSAGE);
          return;
      }

      if (root == null) {
          root_.removeFromPool();
          root = new LMAnt(root_);
          root.addToPool(); //user refresh =>use old rootelement
      }

      // The worker is created once and reused for every later regeneration.
      if (regenerate_thread_ == null) {
          regenerate_thread_ = new Thread(this, "Regenerate Thread");
      }

      synchronized (regenerate_thread_) {
          root_ = root;

          depth_out_ = depth_out;
          depth_in_ = depth_in;

          // Given types are saved under localmap.relations as one string joined by a comma and a
          // space, for example annotation, inline. A null list reloads that key through
          // getStrings, or uses DEFAULT_RELATIONS if nothing is saved.
          if (current_rel_types != null) {
              String new_rels = "";

              for (int i = 0; i < current_rel_types.size(); i++) {
                  new_rels += (i != 0) ? ", " : "";
                  new_rels += current_rel_types.elementAt(i);
              }

              DProperties.setString("localmap.relations", new_rels);
              current_rel_types_ = current_rel_types;
          } else {
              current_rel_types_ = new Vector();

              String[] rel_types = DProperties.getStrings("localmap.relations");
              if (rel_types != null) {
                  for (int i = 0; i < rel_types.length; i++) {
                      current_rel_types_.add(rel_types[i]);
                  }
              } else {
                  current_rel_types_ = DEFAULT_RELATIONS;
              }
          }

          // Without a mapping, each default colour set is copied, and every index with a saved
          // colour under localmap.<type>.color.<index> is replaced in the copy.
          if (mapping == null) {
              mapping_ = new TreeMap(DStringComparator.getComparator());
              Iterator mapping_iterator = DEFAULT_MAPPING.entrySet().iterator();

              while (mapping_iterator.hasNext()) {
                  Map.Entry entry = (Map.Entry) mapping_iterator.next();
                  String rel_type = new String((String) entry.getKey());
                  Color[] colors = new Color[4];
                  System.arraycopy((Color[]) entry.getValue(), 0, colors, 0, 4);

                  for (int i = 0; i < colors.length; i++) {
                      Color color = DProperties.getColor("localmap." + rel_type + ".color." + i);

                      if (color != null) {
                          colors[i] = color;
                      }
                  }

                  mapping_.put(rel_type, colors);
              }
          } else {
              mapping_ = mapping;
          }

          all_rel_types_ = all_rel_types != null ? all_rel_types : DEFAULT_RELATIONS;

          // These calls push the font, label type and background into the shared LMComponent
          // statics and the panels before the worker measures and lays out components.
          setFont(font_);
          setLblType(lbltype_);
          setBackgroundColor(background_color_);

          // A new worker starts only now that the parameters are set; its first cycle waits for
          // this monitor.
          if (regenerate_thread_.getState() == Thread.State.NEW) {
              regenerate_thread_.start();
          }
          regenerate_thread_.notify();
      }
    }

    /**
     * Worker loop. Each cycle holds the monitor of regenerate_thread_ while it rebuilds, so
     * regenerate cannot change the parameters mid-cycle, then waits to be notified. An interrupt,
     * or a wake-up without notify, also ends the wait and starts another cycle with the same
     * parameters.
     */
    public void run() {
        while (true) {
            synchronized (regenerate_thread_) {
                // The flag is set and cleared under regenerate_lock_, the same lock mousePressed
                // checks it under.
                synchronized (regenerate_lock_) {
                    regenerate_thread_running_ = true;
                }

                doInitializeValues();
                doRegenerate();
                doLayout(false);

                synchronized (regenerate_lock_) {
                    regenerate_thread_running_ = false;
                }

                try {
                    regenerate_thread_.wait();
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * Allocates fresh per-level lists, group indices and bounds, each with depth + 1 slots because
     * slot 0 holds the root components. hwlm_components_ is emptied too, so put starts a new GOID
     * index.
     */
    protected void doInitializeValues() {
        hwlm_components_ = new TreeMap(DStringComparator.getComparator());
        levelled_outs_ = new Vector[depth_out_ + 1];
        gap_group_out_indices_ = new Vector[depth_out_ + 1];
        bounds_out_ = new Rectangle[depth_out_ + 1];
        levelled_ins_ = new Vector[depth_in_ + 1];
        gap_group_in_indices_ = new Vector[depth_in_ + 1];
        bounds_in_ = new Rectangle[depth_in_ + 1];

        for (int i = 0; i <= depth_out_; i++) {
            levelled_outs_[i] = new Vector();
            gap_group_out_indices_[i] = new Vector();
        }

        for (int i = 0; i <= depth_in_; i++) {
            levelled_ins_[i] = new Vector();
            gap_group_in_indices_[i] = new Vector();
        }
    }

    /**
     * For each current relation type, fetches neighbours of a new root component, flattens them
     * into per-level lists, and appends those lists to levelled_outs_ and levelled_ins_, recording
     * where each type's group ends.
     */
    protected void doRegenerate() {
        // hyperlink_count is 2 when hyperlink is among the current types and 1 otherwise; the
        // dialog total is (depth_in_ + depth_out_) * PROGRESS * (types + hyperlink_count).
        int hyperlink_count = 1;
        int progress_factor = 0;

        for (int i = 0; i < current_rel_types_.size(); i++) {
            if (((String) current_rel_types_.elementAt(i)).equals("hyperlink")) {
                hyperlink_count = 2;
            }
        }

        LMProgressDialog dialog = new LMProgressDialog(localmap_,
          (depth_in_ + depth_out_) * LMLayoutMgr.PROGRESS * (current_rel_types_.size() + hyperlink_count));

        for (int stepping = 0; stepping < current_rel_types_.size(); stepping++) {
            String type = ((String) current_rel_types_.elementAt(stepping));
            LMComponent component = new LMComponent(root_, type);

            /* outgoings go here */
            dialog.updateProgressLabel(DProperties.getLangString("LMDPlblOut", type));

            // Each pass fetches one more level: buildOutgoings with depth i fetches lists for
            // levels 0 to i, and lists already fetched are kept, so pass i fetches only the new
            // frontier. After depth_out_ passes, nodes on level depth_out_ exist but their own
            // lists are not fetched. The last argument gives each fetch a weight of 3 for
            // hyperlink and 1 otherwise.
            for (int i = 0; i < depth_out_; i++) {
                buildOutgoings(component, i, 0, dialog, 1,
                                (current_rel_types_.elementAt(stepping).equals("hyperlink") ? hyperlink_count : 0) + 1);
            }

            // For depth_out_ 2, depth_in_ 1 and the types parent/children then hyperlink, the
            // total is 3 * 100 * 4 = 1200. The first type reaches 200 here and 300 after its
            // incomings; hyperlink reaches 300 + 3 * 100 * 2 = 900 here and 300 * 4 = 1200 after
            // its incomings.
            dialog.setProgress((depth_in_ + depth_out_) * LMLayoutMgr.PROGRESS * (stepping+progress_factor) + (current_rel_types_.elementAt(stepping).equals("hyperlink") ? hyperlink_count + 1 : 1) * LMLayoutMgr.PROGRESS * depth_out_);

            // Types after hyperlink are pushed two slots further along, matching hyperlink's extra
            // weight.
            if (current_rel_types_.elementAt(stepping).equals("hyperlink")) {
                progress_factor = hyperlink_count;
            }

            /* incomings go here */
            dialog.updateProgressLabel(DProperties.getLangString("LMDPlblOut", type));

            for (int i = 0; i < depth_in_; i++) {
                buildIncomings(component, i, 0, dialog, 1,
                                (current_rel_types_.elementAt(stepping).equals("hyperlink") ? hyperlink_count : 0) + 1);
            }

            dialog.setProgress((depth_in_ + depth_out_) * LMLayoutMgr.PROGRESS * (stepping + progress_factor + 1));

            /* fill levelled data structures */
            Vector[] outs = calculateLevelledOutgoings(component);
            Vector[] ins = calculateLevelledIncomings(component);

            int actual_size = 0;

            for (int i = 0; i <= depth_out_; i++) {
                levelled_outs_[i].addAll(outs[i]);

                if (!(outs[i] == null || outs[i].isEmpty())) {
                    try {
                        actual_size = ((Integer) gap_group_out_indices_[i].lastElement()).intValue();
                    }
                    catch (Exception ex) {
                        actual_size = 0;
                    }

                    // Group ends are cumulative and exclusive: 3 parent/children nodes followed by
                    // 2 hyperlink nodes on one level give [3, 5]. lastElement throws on an empty
                    // vector, which yields the start of 0 for the first group.
                    gap_group_out_indices_[i].addElement(new Integer(outs[i].size() + actual_size));
                }
            }

            actual_size = 0;

            for (int i = 0; i <= depth_in_; i++) {
                levelled_ins_[i].addAll(ins[i]);

                if (!(ins[i] == null || ins[i].isEmpty())) {
                    try {
                        actual_size = ((Integer) gap_group_in_indices_[i].lastElement()).intValue();
                    }
                    catch (Exception ex) {
                        actual_size = 0;
                    }

                    gap_group_in_indices_[i].addElement(new Integer(ins[i].size() + actual_size));
                }
            }
        }

        dialog.updateProgressLabel(DProperties.getLangString("LMDPlblfin"));
        dialog.finish();
    }

    /**
     * Recomputes positions and swaps in a new paint area. With update_bounds, the font and
     * background are reapplied first and every registered component re-measures itself, as needed
     * after a label type or font change.
     */
    protected void doLayout(boolean update_bounds) {
        if (update_bounds) {
            setFont(font_);
            setBackgroundColor(background_color_);
             Iterator bounds_update_iterator = hwlm_components_.entrySet().iterator();
               while(bounds_update_iterator.hasNext()){
                 //update Bounds for changed LblType or Font
                 Vector components = (Vector)((Map.Entry)bounds_update_iterator.next()).getValue();
                 for(int j =0; j<components.size(); j++) {
                   ((LMComponent)components.elementAt(j)).updateBounds();
                 }
               }

        }
         // The sizes are reset before calculatePositions sets them again; the content panel's size
         // methods read them.
         max_width_ = 0;
         max_height_ = 0;

        calculatePositions();

        // The paint area is swapped on the event thread.
        runOnEventThread(new Runnable() {
            public void run() {
                if (paint_area_ != null) {
                    // The old area's listener is removed from the scroll pane before the new area
                    // adds its own, so only the current area reacts to presses.
                    graph_panel_.getComponent(0).removeMouseListener(paint_area_);
                }

                content_panel_.removeAll();
                paint_area_ = new LMPaintArea(LMLayoutMgr.this);
                content_panel_.add(paint_area_);

                localmap_.invalidate();
                localmap_.validate();
                localmap_.repaint();

                setCenteredViewPosition();
            }
        });
    }

    /**
     * Runs r at once on the event thread, or queues it; in the queued case the caller returns
     * before r runs.
     */
    private void runOnEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * Replaces the colour mapping, saves every colour under localmap.<type>.color.<index>, and
     * clears the back buffer so the next paint redraws the whole map in the new colours. A layout
     * must have created the paint area first.
     */
    public void updateMapping(TreeMap mapping) {
        mapping_ = mapping;

        Iterator mapping_iterator = mapping_.entrySet().iterator();

        while (mapping_iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) mapping_iterator.next();
            String rel_type = new String((String) entry.getKey());
            Color[] colors = (Color[]) entry.getValue();

            for (int i = 0; i < colors.length; i++) {
                DProperties.setColor("localmap." + rel_type + ".color." + i, (colors[i]));
            }
        }

        paint_area_.backbuffer_ = null;
        paint_area_.repaint();
    }

    /**
     * Returns the first component of the current selection, or null before the first layout or
     * when nothing is selected.
     */
    public LMComponent getSelectedComponent() {
        if (paint_area_ == null) {
            return null;
        }

        if (paint_area_.selected_components_.size() > 0) {
            return (LMComponent) paint_area_.selected_components_.firstElement();
        } else {
            return null;
        }
    }
    public LMAnt getRootAnt () {
        return root_;
    }
    public int getDepthOut() { return depth_out_; }

    public int getDepthIn() { return depth_in_; }

    public Vector getCurrentRelationTypes() { return current_rel_types_; }

    public Vector getAllRelationTypes() { return all_rel_types_; }

    public TreeMap getMapping() { return mapping_; }

    public Font getFont() { return font_; }

    /**
     * Saves the font and sets it as the shared font of all LMComponents, together with metrics
     * taken from the localmap's graphics, so the localmap must be displayable. Existing components
     * keep their bounds until doLayout(true) updates them.
     */
    public void setFont(Font font) {
        font_ = font;
        DProperties.setFont("localmap.font", font_);

        Graphics g = localmap_.getGraphics();
        g.setFont(font_);

        LMComponent.FONT = font_;
        LMComponent.METRICS = g.getFontMetrics();
    }

    public int getLblType() { return lbltype_; }

    /**
     * Saves the label type as a string and makes it the shared label type of all LMComponents.
     */
    public void setLblType(int lbltype) {
        lbltype_ = lbltype;
        DProperties.setString("localmap.label.type", Integer.toString(lbltype_));

        LMComponent.LBL_TYPE = lbltype_;
    }

    public Color getBackgroundColor() { return background_color_; }

    /**
     * Saves the colour and sets it on the localmap and both panels; the back buffer reads
     * background_color_ only when it is rebuilt.
     */
    public void setBackgroundColor(Color color) {
        background_color_ = color;
        DProperties.setColor("localmap.background.color", background_color_);

        localmap_.setBackground(background_color_);
        graph_panel_.setBackground(background_color_);
        content_panel_.setBackground(background_color_);

    }

    public int getGapX() { return gap_x_; }

    /**
     * Saved at once but used only by the next calculatePositions, as the horizontal space between
     * levels.
     */
    public void setGapX(int gap_x) {
        gap_x_ = gap_x;
        DProperties.setString("localmap.gap.x", Integer.toString(gap_x_));
    }

    public int getGapGroupY() { return gap_group_y_; }

    /**
     * Vertical space added between relation-type groups on a level, from the next layout on.
     */
    public void setGapGroupY(int gap_group_y) {
        gap_group_y_ = gap_group_y;
        DProperties.setString("localmap.gap.group", Integer.toString(gap_group_y));
    }

    public int getGapY() { return gap_y_; }

    /**
     * Vertical space between neighbouring nodes; step, the row height used throughout the layout,
     * is LMComponent.HEIGHT plus this value.
     */
    public void setGapY(int gap_y) {
        gap_y_ = gap_y;
        DProperties.setString("localmap.gap.y", Integer.toString(gap_y_));
    }

    /**
     * Fetches outgoing lists depth first down to level depth, fetching a node's list only if it
     * has none yet; a node at level depth has its list fetched but is not descended into. Each
     * fetch gets the weight max_progress divided by the sibling count, so a hyperlink child among
     * 4 siblings gets 3 / 4 = 0.75, and the root, passed a list size of 1, gets the full weight.
     */
    private void buildOutgoings(LMComponent component, int depth, int level, LMProgressDialog dialog, int p_list_size, int max_progress) {
        Vector outgoings = component.getOutgoings();
        if (outgoings == null) {
            component.fetchOutgoings(dialog, (float) max_progress/(float) p_list_size);
            outgoings = component.getOutgoings();
        }

        if (level == depth) {
            return;
        }

        for (int i = 0; i < outgoings.size(); i++) {
            LMComponent outgoing_component = (LMComponent) outgoings.elementAt(i);
            buildOutgoings(outgoing_component, depth, level + 1, dialog, outgoings.size(), max_progress);
        }
    }

    /**
     * Returns depth_out_ + 1 lists, with in_component alone at level 0 and each deeper level
     * filled depth first, so the children of one parent stay next to each other in parent order.
     */
    private Vector[] calculateLevelledOutgoings(LMComponent in_component) {
        Vector[] retval = new Vector[depth_out_ + 1];

        for (int i = 0; i <= depth_out_; i++) {
            retval[i] = new Vector();
        }

        retval[0].addElement(in_component);

        getOuts(retval, in_component, depth_out_, 0);

        return retval;
    }

    private void getOuts(Vector[] returnvalue, LMComponent component, int depth, int level) {
        // Stops at depth_out_, or at a node whose outgoings were never fetched.
        if (level == depth) {
            return;
        }

        Vector outgoings = component.getOutgoings();

        if (outgoings == null) {
            return;
        }

        for (int i = 0; i < outgoings.size(); i++) {
            LMComponent out_component = (LMComponent) outgoings.elementAt(i);
            returnvalue[level + 1].addElement(out_component);
            getOuts(returnvalue, out_component, depth, level + 1);
        }
    }

    /**
     * Same as calculateLevelledOutgoings, but following incomings up to depth_in_.
     */
    private Vector[] calculateLevelledIncomings(LMComponent in_component) {
        Vector[] retval = new Vector[depth_in_ + 1];

        for (int i = 0; i <= depth_in_; i++) {
            retval[i] = new Vector();
        }

        retval[0].addElement(in_component);

        getIns(retval, in_component, depth_in_, 0);

        return retval;
    }

    private void getIns(Vector[] returnvalue, LMComponent component, int depth, int level) {
        if (level == depth) {
            return;
        }

        Vector incomings = component.getIncomings();

        if (incomings == null) {
            return;
        }

        for (int i = 0; i < incomings.size(); i++) {
            LMComponent out_component = (LMComponent) incomings.elementAt(i);
            returnvalue[level + 1].addElement(out_component);
            getIns(returnvalue, out_component, depth, level + 1);
        }
    }

    /**
     * Incoming counterpart of buildOutgoings, with the same fetch order and progress weights.
     */
    private void buildIncomings(LMComponent component, int depth, int level, LMProgressDialog dialog, int p_list_size, int max_progress) {
        Vector incomings = component.getIncomings();
        if (incomings == null) {
            component.fetchIncomings(dialog, (float) max_progress/(float) p_list_size);
            incomings = component.getIncomings();
        }

        if (level == depth) {
            return;
        }

        for (int i = 0; i < incomings.size(); i++) {
            LMComponent incoming_component = (LMComponent) incomings.elementAt(i);
            buildIncomings(incoming_component, depth, level + 1, dialog, incomings.size(), max_progress);
        }
    }

    /**
     * Indexes a placed component under its GOID, so every copy of one object on the map can be
     * selected together. A component equal to one already listed is not added again.
     */
    private void put(LMComponent component) {
        String goid = component.getGOID();

        if (hwlm_components_.containsKey(goid)) {
            Vector components = (Vector) hwlm_components_.get(goid);

            for (int i = 0; i < components.size(); i++) {
                if (component.equals(((LMComponent) components.elementAt(i)))) {
                    return;
                }
            }

            components.addElement(component);
        } else {
            Vector components = new Vector();
            components.addElement(component);
            hwlm_components_.put(goid, components);
        }
    }

    /**
     * Finds the tallest level on either side, measuring each as count * step plus one gap_group_y_
     * between adjacent groups, and stops at the first empty level. Returns that level's node count
     * in x and its number of group gaps in y, or (0, 0) when there are no levels. For example, 6
     * nodes in 2 groups with step 25 and gap_group_y_ 15 measure 6 * 25 + 15 = 165 and give (6,
     * 1).
     */
    private Point calculateMaxVerticalComponents() {
        int max_height = 0;
        int max_components = 0;
        int max_left = 0;
        int size;

        int step = LMComponent.HEIGHT + gap_y_;

        for (int i = 1; i < levelled_ins_.length; i++) {
            Vector v = levelled_ins_[i];

            if (v == null || v.size() == 0) {
                break;
            }

            size = (v.size() * step) + ((gap_group_in_indices_[i].size() - 1) * gap_group_y_);

            if (size > max_height) {
                max_height = size;
                max_components = v.size();
                max_left = gap_group_in_indices_[i].size() - 1;
            }
        }

        for (int i = 1; i < levelled_outs_.length; i++) {
            Vector v = levelled_outs_[i];

            if (v == null || v.size() == 0) {
                break;
            }

            size = (v.size() * step) + ((gap_group_out_indices_[i].size() - 1) * gap_group_y_);

            if (size > max_height) {
                max_height = size;
                max_components = v.size();
                max_left = gap_group_out_indices_[i].size() - 1;
            }
        }

        return new Point(max_components, max_left);
    }

    /**
     * Counts non-empty incoming levels from level 1 up to the first empty one.
     */
    private int calculateMaxInLevels() {
        int retval = 0;

        for (int i = 1; i < levelled_ins_.length; i++) {
            if (levelled_ins_[i].size() > 0) {
                retval++;
            } else {
                break;
            }
        }

        return retval;
    }

    /**
     * Counts non-empty outgoing levels from level 1 up to the first empty one; calculatePositions
     * uses the count as the index of the last outgoing level.
     */
    private int calculateMaxOutLevels() {
        int retval = 0;

        for (int i = 1; i < levelled_outs_.length; i++) {
            if (levelled_outs_[i].size() > 0) {
                retval += 1;
            } else {
                break;
            }
        }

        return retval;
    }

    /**
     * Places incoming levels, then the root, then outgoing levels, because the root's x needs the
     * incoming bounds and each outgoing level needs the one before it. The anchor row is half the
     * tallest level's rows plus its group gaps plus one row; with 6 nodes, 1 gap, step 25 and
     * gap_group_y_ 15 that is 3 * 25 + 15 + 25 = 115.
     */
    private void calculatePositions() {
        Point max_component = calculateMaxVerticalComponents();
        int max_height = max_component.x;
        int max_gap = max_component.y;
        int step = LMComponent.HEIGHT + gap_y_;

        int y = (int) ((max_height / 2.0f) * step);
        y = y + (max_gap * gap_group_y_) + step;

        Rectangle bottom_bounds;

        calculateIncomingPositions(y);

        calculateRootPosition(y);

        calculateOutgoingPositions(y);

        // The last non-empty outgoing level gives the right edge, or the root at level 0 when
        // there is none.
        bottom_bounds = bounds_out_[calculateMaxOutLevels()];

        max_width_ = bottom_bounds.x + bottom_bounds.width + 3 * GAP;

        // The height counts the tallest level's rows plus two spare rows and a 3 * GAP margin; for
        // the example above, 8 * 25 + 45 = 245.
        max_height_ = (max_height + 2) * step + 3 * GAP;
    }

    /**
     * Places incoming levels from the farthest toward the root, because each level's left value is
     * derived from the bounds of the level beyond it. Within a level, the node at median sits on
     * the anchor row and the others step up and down from it by step.
     */
    private void calculateIncomingPositions(int anchor_y) {

        int lefthouse;
        int startposition;
        int endposition;
        float extra;

        int max_levels = calculateMaxInLevels();

        for (int i = max_levels; i > 0; i--) {

            Vector components = levelled_ins_[i];

            lefthouse = 0;
            startposition = 0; /* index of list element where to split the complete list for first pass */
            endposition = 0; /* index of list element where to split the complete list for second pass */
            extra = 0.0f; /* compensate the generic algorithm if splitting is not required */

            int last_index = gap_group_in_indices_[i].size() - 1;

            // For 5 nodes median is 2; for 4 it is 1, and an even count also shifts every row up
            // by even_correction, half a step.
            int median = (components.size() - 1) / 2;

            // The loop keeps the last group whose end index exceeds median, and both passes start
            // their group counter at the group before it, or at 0.
            if (!gap_group_in_indices_[i].isEmpty()) { //find split position
                for (int j = 0; j < gap_group_in_indices_[i].size(); j++) {
                    if (((Integer) gap_group_in_indices_[i].elementAt(j)).intValue() > median) {
                        startposition = ((j - 1) < 0) ? 0 : j - 1;
                        lefthouse = startposition;
                        endposition = startposition;
                    }
                }
            }

            // Bounds are also measured before placing, so the widest node's width is known when
            // computing left.
            calculateBoundsAtLevel(components, bounds_in_, i);

            int step = LMComponent.HEIGHT + gap_y_;
            int even_correction = 0;

            if ((components.size() % 2) == 0) {
                even_correction = (step / 2);
            }

            int left = 0;

            // The farthest level starts from its own width plus GAP; nearer levels add the farther
            // level's right edge, this level's width, gap_x_ and the gap terms.
            left = (i < max_levels)
                   ? (bounds_in_[i + 1].x + bounds_in_[i + 1].width + //child level
                      bounds_in_[i].width + gap_x_ + 2 * GAP + 2 * LMComponent.GAP)
                   : (bounds_in_[i].width + GAP); //first level

            // Each top is reduced by gap_group_y_ times (last_index - lefthouse). With group ends
            // [3, 5] and 5 nodes, median is 2 and lefthouse starts at 0, so nodes 0 to 2 are
            // raised by gap_group_y_; the downward pass below moves lefthouse to 1 at node 3,
            // leaving nodes 3 and 4 unshifted.
            for (int j = median; j >= 0; j--) {

                if (!gap_group_in_indices_[i].isEmpty() && (lefthouse > 0) && j == ((Integer) gap_group_in_indices_[i].elementAt(lefthouse)).intValue())
                  lefthouse--;
                LMComponent component = (LMComponent) components.elementAt(j);
                put(component);
                component.setBounds(left,//left
                                               (anchor_y - ((median - j) * step) - even_correction //top
                                               - (int) (gap_group_y_ * ((last_index - lefthouse) + extra))),
                                               LMComponent.IN_ELEMENT);
            }

            lefthouse = endposition;

            for (int j = median + 1; j < components.size(); j++) {

                if (!gap_group_in_indices_[i].isEmpty() && (lefthouse < (gap_group_in_indices_[i].size() - 1)) && j == ((Integer) gap_group_in_indices_[i].elementAt(lefthouse)).intValue()) {
                    lefthouse++;
                }

                LMComponent component = (LMComponent) components.elementAt(j);
                put(component);
                component.setBounds(left,//left
                                    (anchor_y + ((j - median) * step) - even_correction - (int) (gap_group_y_ * ((last_index - lefthouse) + extra))), //top
                                    LMComponent.IN_ELEMENT);
            }

            // Measured again after placing, so bounds_in_[i] holds the final x and y for the next
            // level and for painting.
            calculateBoundsAtLevel(components, bounds_in_, i);
        }
    }

    /**
     * Places every root component, one per relation type, at the same point on the anchor row:
     * right of the nearest incoming level, or by the root's own width when there is none. Both
     * level 0 bounds are refreshed before and after.
     */
    private void calculateRootPosition(int anchor_y) {
        Vector root = levelled_ins_[0];
        calculateBoundsAtLevel(root, bounds_in_, 0);
        calculateBoundsAtLevel(root, bounds_out_, 0);

        for (int i = 0; i < root.size(); i++) {
            LMComponent root_component = (LMComponent) root.elementAt(i);
            put(root_component);

            if (calculateMaxInLevels() >= 1) {
                root_component.setBounds(bounds_in_[1].x + bounds_in_[1].width + gap_x_ + 2 * GAP + //2nd level
                                         2 * LMComponent.GAP + bounds_in_[0].width / 2,
                                         anchor_y, LMComponent.CENTER_ELEMENT);
            } else {
                root_component.setBounds(bounds_in_[0].width/2 + gap_x_ + 2 * LMComponent.GAP, anchor_y, LMComponent.CENTER_ELEMENT);
            }
        }

        calculateBoundsAtLevel(root, bounds_in_, 0);
        calculateBoundsAtLevel(root, bounds_out_, 0);
    }

    /**
     * Places outgoing levels from the root outward, each starting gap_x_ plus the gap terms to the
     * right of the level before it, with the same median and group rules as the incoming side.
     */
    private void calculateOutgoingPositions(int anchor_y) {
        int lefthouse;
        int startposition;
        int endposition;
        float extra;

        int max_levels = calculateMaxOutLevels();

        for (int i = 1; i <= max_levels; i++) {
            Vector components = levelled_outs_[i];

            lefthouse = 0;
            startposition = 0; /* index of list element where to split the complete list for first pass */
            endposition = 0; /* index of list element where to split the complete list for second pass */
            extra = 0.0f; /* compensate the generic algorithm if splitting is not required */

            int last_index = gap_group_out_indices_[i].size() - 1;

            int median = (components.size() - 1) / 2;

            if (!gap_group_out_indices_[i].isEmpty()) { //find split position
                for (int j = 0; j < gap_group_out_indices_[i].size(); j++) {
                    if (((Integer) gap_group_out_indices_[i].elementAt(j)).intValue() > median) {
                        startposition = ((j - 1) < 0) ? 0 : j - 1;
                        lefthouse = startposition;
                        endposition = startposition;
                    }
                }
            }

            calculateBoundsAtLevel(components, bounds_out_, i);

            int step = LMComponent.HEIGHT + gap_y_;
            int even_correction = 0;

            if ((components.size() % 2) == 0) {
                even_correction = (step / 2);
            }

            int left = 0;

            left = bounds_out_[i - 1].x + bounds_out_[i - 1].width + //parent level
                   gap_x_ + 2 * GAP + 2 * LMComponent.GAP;

            for (int j = median; j >= 0; j--) {

                if (!gap_group_out_indices_[i].isEmpty() && (lefthouse > 0) && j == ((Integer) gap_group_out_indices_[i].elementAt(lefthouse)).intValue()) {
                    lefthouse--;
                }

                LMComponent component = (LMComponent) components.elementAt(j);
                put(component);
                component.setBounds(left,//left
                    (anchor_y - ((median - j) * step) - even_correction //top
                    - (int) (gap_group_y_ * ((last_index - lefthouse) + extra))),
                    LMComponent.OUT_ELEMENT);
            }

            lefthouse = endposition;

            for (int j = median + 1; j < components.size(); j++) {

                if (!gap_group_out_indices_[i].isEmpty() && (lefthouse < (gap_group_out_indices_[i].size() - 1)) && j == ((Integer) gap_group_out_indices_[i].elementAt(lefthouse)).intValue()) {
                    lefthouse++;
                }

                LMComponent component = (LMComponent) components.elementAt(j);
                put(component);
                component.setBounds(left,//left
                                    (anchor_y + ((j - median) * step) - even_correction - (int) (gap_group_y_ * ((last_index - lefthouse) + extra))), //top
                                    LMComponent.OUT_ELEMENT);
            }

            calculateBoundsAtLevel(components, bounds_out_, i);
        }
    }

    /**
     * Records a level's bounds from its widest node, taking the later node on a tie: that node's x
     * and width, the first node's y, and a height of size * step, which leaves out group gaps. An
     * empty level leaves bounds[index] as it was.
     */
    private void calculateBoundsAtLevel(Vector level, Rectangle[] bounds, int index) {
        int max_width = 0;

        for (int i = 0; i < level.size(); i++) {
            LMComponent level_component = (LMComponent) level.elementAt(i);
            int step = LMComponent.HEIGHT + gap_y_;

            Rectangle component_bounds = level_component.getBounds();

            if (component_bounds.width >= max_width) {
                Rectangle first_bounds = ((LMComponent) level.firstElement()).getBounds();
                bounds[index] = new Rectangle(component_bounds.x, first_bounds.y, component_bounds.width, level.size() * step);
                max_width = component_bounds.width;
            }
        }
    }

    /**
     * Classifies a node by its left x against the root's: right of it is outgoing, left of it is
     * incoming, and equal is the center.
     */
    private int getElementType(LMComponent component) {
        int config_value = -1;
        int component_x = component.getBounds().x;
        int center_x = bounds_in_[0].x;

        if (component_x > center_x) {
            config_value = LMComponent.OUT_ELEMENT;
        } else if (component_x < center_x) {
            config_value = LMComponent.IN_ELEMENT;
        } else if (component_x == center_x) {
            config_value = LMComponent.CENTER_ELEMENT;
        }

        return config_value;
    }

    /**
     * Scrolls so the root's centre is in the middle of the viewport.
     */
    public void setCenteredViewPosition() {
    try {
        JViewport view_port = (JViewport) content_panel_.getParent();

        int width = view_port.getBounds().width;
        int height = view_port.getBounds().height;

        int center_x = bounds_in_[0].x + bounds_in_[0].width / 2;
        // Level 0 holds one copy of the root for each relation type, all at the same place, so
        // its bounds are taller than the root itself.
        int center_y = bounds_in_[0].y + LMComponent.HEIGHT / 2;

        // The view position is the root's centre minus half the viewport size; for a 400 by 300
        // viewport and a centre at (500, 200) it is (300, 50).
        int zero_x = center_x - width / 2;
        int zero_y = center_y - height / 2;

        view_port.setViewPosition(new Point(zero_x, zero_y));
    } catch (Exception noparent) {
      //self exception catch for first initial call (before regeneration)
    }
    }
}
