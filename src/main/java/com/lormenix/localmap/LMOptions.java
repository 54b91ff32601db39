package com.lormenix.localmap;

import dino.louse.DProperties;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Simple dialog class to set options of a local map.
 *
 */
public class LMOptions extends JDialog implements ActionListener, ChangeListener, ItemListener {

    // own inner classes

    /**
     * Utility class for changing element display mapping.
     */
    private static class DisplayStyleComponent extends JComponent implements MouseListener {

        private LMOptions owner;

        String rel_type_;


        /**
         * Constructor called internally.
         */
        private DisplayStyleComponent(LMOptions owner, String relation_type)
        {
            // call super constructor
            super();

            // store parent component
            this.owner = owner;

            // set tool tip
            setToolTipText(DProperties.getLangString("dscLMTip"));

            // get relation type
            rel_type_ = relation_type;

            // register as mouse listener
            addMouseListener(this);
        }

        // override drawing
        protected void paintComponent(Graphics g) {
            // fill background
            g.setColor(owner.color_);
            // The fill is HEIGHT_GAP taller than the component so the background also covers the
            // spacing below.
            g.fillRect(0, 0, getWidth(), getHeight() + LMComponent.HEIGHT_GAP);

            // check for selected element - no bounds
            boolean bounds = !rel_type_.equals("selected_element");

            // get colors
            Color[] cols =
                (Color[]) owner.current_mappings_.get(rel_type_);

            // set font
            g.setFont(owner.font_);
            FontMetrics fm = g.getFontMetrics();

            // The box is the label size plus the gaps. The same width and height are used for the
            // fill, the border and the text position, so they line up.
            int strw = fm.stringWidth(rel_type_) + LMComponent.WIDTH_GAP;
            int strh = fm.getHeight() + LMComponent.HEIGHT_GAP;

            if (bounds) {
                // draw line
                g.setColor(cols[3]);
                // The line runs across nearly the whole width at mid height. The box painted
                // afterwards covers its middle.
                g.drawLine(GAP / 4, getHeight() / 2, getWidth() - (GAP / 2), getHeight() / 2);

            }

            // draw box
            g.setColor(cols[1]);
            g.fillRect(
                    getWidth() / 2 - strw / 2,
                    getHeight() / 2 - strh / 2,
                    strw,
                    strh);

            // draw border
            g.setColor(cols[2]);
            g.drawRect(
                    getWidth() / 2 - strw / 2,
                    getHeight() / 2 - strh / 2,
                    strw,
                    strh);

            // draw string
            g.setColor(cols[0]);
            g.drawString(
                    rel_type_,
                    getWidth() / 2 - strw / 2 + LMComponent.WIDTH_GAP / 4,
                    getHeight() / 2 + strh / 4 + LMComponent.HEIGHT_GAP / 2);
            if (bounds) {
                // arrows
                g.setColor(cols[3]);

                // left arrow
                int px = getWidth() / 2 - strw / 2 - 5;
                // Each triangle has its tip at px and its base ARRL to the left, so both arrows
                // point right. The left one ends 5 pixels before the box.
                int py = getHeight() / 2;
                int[] x1 =
                    { px, px - LMComponent.ARRL, px - LMComponent.ARRL, px };
                int[] x2 =
                    {
                        py,
                        py - LMComponent.ARRW,
                        py + LMComponent.ARRW,
                        py };

                g.fillPolygon(x1, x2, 4);

                // right arrow
                px = getWidth() / 2 + strw / 2 + 15;
                py = getHeight() / 2;
                x1 =
                    new int[] { px, px - LMComponent.ARRL, px - LMComponent.ARRL, px };
                x2 =
                    new int[] {
                        py,
                        py - LMComponent.ARRW,
                        py + LMComponent.ARRW,
                        py };

                g.fillPolygon(x1, x2, 4);

            }
        }

        /**
         * Gets width and height.
         */
        public Dimension getPreferredSize()
        {
            // get string width
            FontMetrics fm = getFontMetrics(owner.font_);
            int strw = fm.stringWidth(rel_type_) + LMComponent.WIDTH_GAP;
            // The height allows 4 times HEIGHT_GAP of spacing around the text, which leaves room
            // for the arrows and the extra fill.
            int strh = fm.getHeight() + 4 * LMComponent.HEIGHT_GAP;

            return new Dimension(strw, strh);
        }

        // events
        /**
         * Mouse pressed on tag, open popup menu to select action.
         */
        public void mousePressed(MouseEvent e)
        {
            // check trigger on right clicking
            if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
                // build popup menu with available options
                String[] items;
                // The selected element offers no bounds item because it draws no line or arrows.
                if (rel_type_.equals("selected_element")) {
                    items =
                        new String[] {
                            DProperties.getLangString("miLMText"),
                    DProperties.getLangString("miLMBackG")};
                } else {
                    items =
                        new String[] {
                            DProperties.getLangString("miLMText"),
                    DProperties.getLangString("miLMBackG"),
                    DProperties.getLangString("miLMBounds")};
                }

                // The menu items report to the dialog, which handles colour selection through
                // actionPerformed.
                JPopupMenu popup = owner.createPopupMenu(rel_type_, items, this);

                // display popup menu
                popup.show(this, e.getX(), e.getY());
                popup.requestFocus();

            }
        }

        /**
         * Not needed, but required.
         */
        public void mouseClicked(MouseEvent e)
        {
        }

        /**
         * Not needed, but required.
         */
        public void mouseReleased(MouseEvent e)
        {
        }

        /**
         * Not needed, but required.
         */
        public void mouseExited(MouseEvent e)
        {
        }

        /**
         * Not needed, but required.
         */
        public void mouseEntered(MouseEvent e)
        {
        }
    }

    /**
     * Utility class for changing the background color.
     */
    private static class BackgroundComponent
        extends JComponent
        implements MouseListener {

        private LMOptions owner ;

        private LMOptions parent_;

        /**
         * Constructor called internally.
         */
        private BackgroundComponent(LMOptions owner, LMOptions parent)
        {
            // call super constructor
            super();

            // store parent component
            this.owner = owner;

            parent_ = parent;
            // set tool tip
            setToolTipText(DProperties.getLangString("bgcLMTip"));

            // register as mouse listener
            addMouseListener(this);
        }

        // override drawing
        protected void paintComponent(Graphics g)
        {
            // fill background
            g.setColor(owner.color_);
            // The raised 3D rectangle makes the swatch look like a button.
            g.fill3DRect(0, 0, getWidth(), getHeight(), true);
        }

        /**
         * Gets squared width and height.
         */
        public Dimension getPreferredSize()
        {
            // get height
            int height = getFontMetrics(owner.font_).getHeight();
            // The swatch is a square with the side equal to the font's line height.
            return new Dimension(height, height);
        }

        /**
         * Display color chooser dialog to change the background color.
         */
        public void mousePressed(MouseEvent e)
        {
            // display color chooser dialog
            Color c =
                JColorChooser.showDialog(
                        this,
                        DProperties.getLangString("dlgLMBGCol"),
                        owner.color_);

            // check for valid color
            if (c != null) {
                // store new color
                owner.color_ = c;

                // repaint the view panel
                parent_.repaint();

            }
        }

        /**
         * Not needed, but required.
         */
        public void mouseClicked(MouseEvent e)
        {
        }

        /**
         * Not needed, but required.
         */
        public void mouseReleased(MouseEvent e)
        {
        }

        /**
         * Not needed, but required.
         */
        public void mouseExited(MouseEvent e)
        {
        }

        /**
         * Not needed, but required.
         */
        public void mouseEntered(MouseEvent e)
        {
        }
    }

    // static variables

    /** Gap between components. */
    protected static int GAP = 20;

    // depths

    /** The depth to navigate inwards. */
    protected int depth_in_;

    /** The depth to navigate outwards. */
    protected int depth_out_;

    /** The gap between elements on the x-axis. */
    protected int horizontal_gap_;

    /** The gap between elements on the y-axis. */
    protected int vertical_gap_;

    /** The gap between groups and levels on the y-axis. */
    protected int group_gap_;

    // rel types & mapping

    /** The current relation types as vector. */
    protected Vector current_relations_;

    /** The current relation types with mapping. */
    protected TreeMap current_mappings_;

    /** The layout manager to display with. */
    protected LMLayoutMgr layout_mgr_;

    // display

    /** The font. */
    protected Font font_;

    /** The background color. */
    protected Color color_;

    /** The label type. */
    protected int lbltype_;


    /**
     * Creates a new instance of LMOptions and initializes all data.
     * The dialog is also set to visible!
     */
    public LMOptions(Frame parent, LMLayoutMgr layout_mgr)
    {
        // call super constructor
        super(parent, DProperties.getLangString("dlgLMOptionsTitle"), true);

        // set layout manager
        getContentPane().setLayout(new BorderLayout());

        // get data from layout manager
        layout_mgr_ = layout_mgr;
        // The tab builders read these fields, so the values must be loaded before any tab is
        // created.
        initializeValues();

        // build panels
        JTabbedPane tabs = new JTabbedPane();
        // The button panel goes to the south region and the tabs to the centre, so the buttons
        // stay visible whichever tab is active.
        getContentPane().add("South", createButtonPanel());
        tabs.addTab(
                DProperties.getLangString("tabLMOView"),
                null,
                createViewTab(),
                DProperties.getLangString("tabLMOViewTip"));
        tabs.addTab(
                DProperties.getLangString("tabLMOColor"),
                null,
                createColorTab(),
                DProperties.getLangString("tabLMOColorTip"));
        tabs.addTab(
                DProperties.getLangString("tabLMOLabel"),
                null,
                createLabelTab(),
                DProperties.getLangString("tabLMOLabelTip"));
        tabs.addTab(
                DProperties.getLangString("tabLMOLayout"),
                null,
                createLayoutTab(),
                DProperties.getLangString("tabLMOLayoutTip"));

        getContentPane().add(tabs, BorderLayout.CENTER);

        // show dialog
        pack();
        // The dialog is modal, so this call blocks until it is hidden. The constructor returns
        // only after OK or cancel.
        show();
    }

    /**
     * Sets all internal variables from layout manager.
     */
    private void initializeValues()
    {
        // depth
        depth_out_ = layout_mgr_.getDepthOut();
        depth_in_ = layout_mgr_.getDepthIn();

        // gaps
        horizontal_gap_ = layout_mgr_.getGapX();
        vertical_gap_ = layout_mgr_.getGapY();
        group_gap_ = layout_mgr_.getGapGroupY();

        // rel types & mapping
        current_relations_ =
            (Vector) layout_mgr_.getCurrentRelationTypes().clone();

        // create new map (clone) to work on
        current_mappings_ = new TreeMap(DStringComparator
                    .getComparator());

        // display
        font_ = layout_mgr_.getFont();
        lbltype_ = layout_mgr_.getLblType();
        color_ = layout_mgr_.getBackgroundColor();

        // rebuild clone of mapping
        Iterator mapiter = layout_mgr_.getMapping().entrySet().iterator();
        while (mapiter.hasNext()) {
            Map.Entry elem = (Map.Entry) mapiter.next();
            String cname = new String((String) elem.getKey());
            Color[] ccolor = new Color[4];

            // The colour arrays are copied so that chooser edits go to this dialog's working map
            // and not to the layout manager's arrays. The map's state only reaches the manager
            // through regenerate. Each source array must hold at least four colours.
            System.arraycopy((Color[]) elem.getValue(), 0, ccolor, 0,
                    4);
            current_mappings_.put(cname, ccolor);
        }
    }

    /**
     * Creates the button panel at the bottom of the dialog.
     */
    private JPanel createButtonPanel()
    {
        // setup container
        JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, 0));
        box.setBorder(BorderFactory.createEmptyBorder(GAP, GAP, GAP, GAP));

        // add ok button
        JButton b = new JButton(DProperties.getLangString("btnOk"));
        b.setActionCommand("button:ok");
        b.addActionListener(this);
        box.add(b);

        // add filler
        box.add(Box.createGlue());

        // add apply button
        b = new JButton(DProperties.getLangString("btnApply"));
        b.setActionCommand("button:apply");
        b.addActionListener(this);
        box.add(b);

        // add filler
        box.add(Box.createGlue());

        // add cancel button
        b = new JButton(DProperties.getLangString("btnCancel"));
        b.setActionCommand("button:cancel");
        b.addActionListener(this);
        box.add(b);

        return box;
    }

    /**
     * Creates the 'Display' tab containing depth and relation types.
     */
    protected JComponent createViewTab()
    {
        // build box for panel
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 2,
                        GAP / 2,
                        GAP / 2,
                        GAP / 2));
        // build boxes to draw
        JPanel depthin;
        JSlider slider;

        depthin = new JPanel();
        depthin.setLayout(new BoxLayout(depthin, BoxLayout.Y_AXIS));
        depthin.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrInDepthTitle")));

        // create slider
        slider =
            new JSlider(
                    JSlider.HORIZONTAL,
                    0,
                    LMLayoutMgr.MAX_DEPTH_IN,
                    layout_mgr_.getDepthIn());
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        slider.setPaintTicks(true);
        slider.setMajorTickSpacing(1);
        slider.setMinorTickSpacing(1);
        // The slider snaps to whole steps, so the stored depth is always an integer from 0 up to
        // the maximum.
        slider.setSnapToTicks(true);
        slider.setPaintLabels(true);
        slider.getAccessibleContext().setAccessibleName("DepthIn");
        slider.addChangeListener(this);
        depthin.add(slider);
        panel.add(depthin);

        // build boxes to draw
        JPanel depthout = new JPanel();
        depthout.setLayout(new BoxLayout(depthout, BoxLayout.Y_AXIS));
        depthout.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrOutDepthTitle")));

        // create slider
        slider =
            new JSlider(
                    JSlider.HORIZONTAL,
                    0,
                    LMLayoutMgr.MAX_DEPTH_OUT,
                    layout_mgr_.getDepthOut());
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        slider.setPaintTicks(true);
        slider.setMajorTickSpacing(1);
        slider.setMinorTickSpacing(1);
        slider.setSnapToTicks(true);
        slider.setPaintLabels(true);
        slider.getAccessibleContext().setAccessibleName("DepthOut");
        slider.addChangeListener(this);
        depthout.add(slider);
        panel.add(Box.createVerticalStrut(GAP / 2));
        panel.add(depthout);

        // build panels for each relation type defined in mapping
        JPanel reltype;

        reltype = new JPanel();
        reltype.setLayout(new BoxLayout(reltype, BoxLayout.Y_AXIS));
        reltype.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrRelType")));

        Iterator mapiter = current_mappings_.entrySet().iterator();
        while (mapiter.hasNext()) {
            // The centre and selected element entries exist only for colouring and are not
            // relation types that can be turned on or off.
            String elem = (String) ((Map.Entry) mapiter.next()).getKey();
            if (!elem.equals("center_element")
                    && !elem.equals("selected_element")) {
                // create checkbox and a container, layout
                JCheckBox cbox = new JCheckBox(elem);
                // The selection is set before the listener is attached, so building the tab fires
                // no event and does not add duplicate entries to current_relations_.
                cbox.setSelected(current_relations_.contains(elem));
                cbox.addItemListener(this);

                JPanel cont = new JPanel();
                cont.setLayout(new BorderLayout());
                cont.setBorder(
                        BorderFactory.createEmptyBorder(0, GAP / 4, 0, GAP / 4));
                cont.add(cbox);
                reltype.add(cont);
            }
        }
        panel.add(Box.createVerticalStrut(GAP));
        panel.add(reltype);

        // build container for alignment
        JPanel align = new JPanel();
        align.setLayout(new BorderLayout());
        align.add(panel, BorderLayout.NORTH);

        // The panel sits at the top of a border layout so it keeps its preferred height inside the
        // scroll pane instead of stretching.
        return new JScrollPane(align);
    }

    /**
     * Creates tab to map relation types to colors and change background color.
     */
    protected JComponent createColorTab()
    {
        // build box for panel
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 2,
                        GAP / 2,
                        GAP / 2,
                        GAP / 2));
        JPanel mapping = new JPanel();
        mapping.setLayout(new BoxLayout(mapping, BoxLayout.Y_AXIS));
        mapping.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrElemColor")));
        mapping.add(Box.createVerticalStrut(GAP / 2));

        Iterator mapiter = current_mappings_.entrySet().iterator();
        while (mapiter.hasNext()) {
            String elem = (String) ((Map.Entry) mapiter.next()).getKey();
            JPanel cont = new JPanel();
            cont.setLayout(new BorderLayout());
            cont.setBorder(BorderFactory.createEmptyBorder(0, GAP / 4, 0, GAP / 4));
            // Every mapping key, including the centre and selected element, gets a preview that
            // can be edited by right-clicking it.
            cont.add(new DisplayStyleComponent(this, elem));
            mapping.add(cont);
        }
        mapping.add(Box.createVerticalStrut(GAP / 2));
        mapping.add(new JLabel(DProperties.getLangString("lblColorTxt")));
        panel.add(mapping);

        // build panels for background color selection
        JPanel background;

        // build container
        panel.add(Box.createVerticalStrut(GAP / 2));
        background = new JPanel();
        background.setLayout(new BoxLayout(background, BoxLayout.Y_AXIS));
        background.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrBackColor")));
        background.add(Box.createVerticalStrut(GAP / 2));

        // build text and component box
        JPanel text = new JPanel();
        text.setLayout(new BoxLayout(text, BoxLayout.X_AXIS));
        text.add(Box.createHorizontalStrut(GAP / 4));
        text.add(new JLabel(DProperties.getLangString("lblLMBackColor")));
        text.add(Box.createHorizontalStrut(GAP));
        text.add(new BackgroundComponent(this, this));
        text.add(Box.createHorizontalStrut(GAP / 4));
        background.add(text);

        // add to panel
        background.add(Box.createVerticalStrut(GAP / 4));
        panel.add(background);

        // build default button row
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.setBorder(
                BorderFactory.createEmptyBorder(
                        0,
                        GAP / 4,
                        0,
                        GAP / 4));

        // create button
        JButton button = new JButton(DProperties.getLangString("btnDefCol"));
        button.setActionCommand("button:defcol");
        button.addActionListener(this);
        buttons.add(button);
        buttons.add(Box.createHorizontalGlue());
        panel.add(Box.createVerticalStrut(GAP / 2));
        panel.add(buttons);

        // build container for alignment
        JPanel align = new JPanel();
        align.setLayout(new BorderLayout());
        align.add(panel, BorderLayout.NORTH);

        return new JScrollPane(align);
    }

    /**
     * Creates tab to layout options in the local map.
     */
    protected JComponent createLayoutTab()
    {
        // build box for panel
        JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 2,
                        GAP / 2,
                        GAP / 2,
                        GAP / 2));
        // build panels for horizontal gap slider.
        JPanel hgap;
        JSlider slider;

        hgap = new JPanel();
        hgap.setLayout(new BoxLayout(hgap, BoxLayout.Y_AXIS));
        hgap.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrHSep")));

        // create slider
        slider =
            new JSlider(
                    JSlider.HORIZONTAL,
                    0,
                    LMLayoutMgr.MAX_GAP_X,
                    horizontal_gap_);
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        slider.setPaintTicks(true);
        // There is one labelled tick for every tenth of the gap range. For example, MAX_GAP_X =
        // 100 gives ticks every 10.
        slider.setMajorTickSpacing(LMLayoutMgr.MAX_GAP_X / 10);
        slider.setPaintLabels(true);
        slider.getAccessibleContext().setAccessibleName("HorizontalGap");
        slider.addChangeListener(this);
        hgap.add(slider);
        panel.add(hgap);

        // build panels for vertical gap slider.
        JPanel vgap;

        vgap = new JPanel();
        vgap.setLayout(new BoxLayout(vgap, BoxLayout.Y_AXIS));
        vgap.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrVSep")));

        // create slider
        slider =
            new JSlider(
                    JSlider.HORIZONTAL,
                    0,
                    LMLayoutMgr.MAX_GAP_Y,
                    vertical_gap_);
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        slider.setPaintTicks(true);
        slider.setMajorTickSpacing(LMLayoutMgr.MAX_GAP_Y / 10);
        slider.setPaintLabels(true);
        slider.getAccessibleContext().setAccessibleName("VerticalGap");
        slider.addChangeListener(this);
        vgap.add(slider);
        panel.add(Box.createVerticalStrut(GAP / 2));
        panel.add(vgap);

        // build panels for group gap slider.
        JPanel ggap;

        ggap = new JPanel();
        ggap.setLayout(new BoxLayout(ggap, BoxLayout.Y_AXIS));
        ggap.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrGSep")));

        // create slider
        slider =
            new JSlider(
                    JSlider.HORIZONTAL,
                    0,
                    LMLayoutMgr.MAX_GAP_Y,
                    group_gap_);
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        slider.setPaintTicks(true);
        slider.setMajorTickSpacing(LMLayoutMgr.MAX_GAP_Y / 10);
        slider.setPaintLabels(true);
        slider.getAccessibleContext().setAccessibleName("GroupGap");
        slider.addChangeListener(this);
        ggap.add(slider);
        panel.add(Box.createVerticalStrut(GAP));
        panel.add(ggap);

        // add to root
        box.add(panel);

        return new JScrollPane(box);
    }

    /**
     * Creates tab to setup labels.
     */
    protected JComponent createLabelTab()
    {
        // build box for panel
        JPanel box = new JPanel();
        box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 2,
                        GAP / 2,
                        GAP / 2,
                        GAP / 2));
        // build panel to choose label type
        JPanel labeltype = new JPanel();
        labeltype.setLayout(new BoxLayout(labeltype, BoxLayout.Y_AXIS));
        labeltype.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrLblType")));

        JPanel cont = new JPanel();
        cont.setLayout(new BoxLayout(cont, BoxLayout.X_AXIS));
        JComboBox cbox = new JComboBox(LMLayoutMgr.LABEL_TYPES);
        // lbltype_ must lie within LABEL_TYPES, or building this tab throws.
        cbox.setSelectedItem(LMLayoutMgr.LABEL_TYPES[lbltype_]);
        cbox.getAccessibleContext().setAccessibleName("LabelType");
        cbox.addItemListener(this);

        cont.add(cbox);
        labeltype.add(cont);

        labeltype.add(Box.createVerticalStrut(GAP / 4));
        panel.add(labeltype);

        // build panel to alter font
        JPanel fontpnl;

        fontpnl = new JPanel();
        fontpnl.setLayout(new BoxLayout(fontpnl, 1));
        fontpnl.setBorder(
                BorderFactory.createTitledBorder(
                        DProperties.getLangString("bdrFont")));

        JPanel group;

        // build all three components
        group = new JPanel();
        group.setLayout(new BoxLayout(group, BoxLayout.X_AXIS));
        cbox = new JComboBox(LMLayoutMgr.FONT_NAMES);
        cbox.setSelectedItem(font_.getName());
        cbox.getAccessibleContext().setAccessibleName("FontName");
        cbox.addItemListener(this);

        group.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 4,
                        GAP / 4,
                        GAP / 4,
                        GAP / 4));
        group.add(cbox);
        fontpnl.add(Box.createVerticalStrut(GAP / 4));
        fontpnl.add(group);

        group = new JPanel();
        group.setLayout(new BoxLayout(group, BoxLayout.X_AXIS));
        group.add(new JLabel(DProperties.getLangString("lblLMSize")));
        cbox = new JComboBox(LMLayoutMgr.FONT_SIZES);
        // The size is selected by its string form, e.g. 12 becomes "12", so FONT_SIZES must hold
        // plain decimal strings for the match to work.
        cbox.setSelectedItem(Integer.toString(font_.getSize()));
        cbox.getAccessibleContext().setAccessibleName("FontSize");
        cbox.addItemListener(this);

        group.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 4,
                        GAP / 4,
                        GAP / 4,
                        GAP / 4));
        group.add(Box.createRigidArea(new Dimension(GAP, 1)));
        group.add(cbox);
        fontpnl.add(group);

        group = new JPanel();
        group.setLayout(new BoxLayout(group, BoxLayout.X_AXIS));
        group.add(new JLabel(DProperties.getLangString("lblLMStyle")));
        cbox = new JComboBox(LMLayoutMgr.FONT_STYLES);
        // These checks run in order and later matches win. A bold italic font therefore shows as
        // italic, because FONT_STYLES offers single styles only.
        if (font_.isPlain()) {
            cbox.setSelectedItem(DProperties.getLangString("lblLMStylePlain"));
        }
        if (font_.isBold()) {
            cbox.setSelectedItem(DProperties.getLangString("lblLMStyleBold"));
        }
        if (font_.isItalic()) {
            cbox.setSelectedItem(DProperties.getLangString("lblLMStyleItalic"));

        }
        cbox.getAccessibleContext().setAccessibleName("FontStyle");
        cbox.addItemListener(this);

        group.setBorder(
                BorderFactory.createEmptyBorder(
                        GAP / 4,
                        GAP / 4,
                        GAP / 4,
                        GAP / 4));
        group.add(Box.createRigidArea(new Dimension(GAP, 1)));
        group.add(cbox);
        fontpnl.add(group);

        // add panels
        panel.add(Box.createVerticalStrut(GAP));
        panel.add(fontpnl);

        // add to box
        box.add(panel);

        return new JScrollPane(box);
    }

    // utility methods

    /**
     * Creates a pop up menu for selection of elements to map to drawing style.
     * @param key the key of the element to alter
     * @param elements the names of the elements
     * @param listener the invoker component of the menu
     * @return the popup menu ready to be shown
     */
    private JPopupMenu createPopupMenu(
            String key,
            String[] elements,
            JComponent listener)
    {
        // create popup menu
        JPopupMenu menu = new JPopupMenu();
        // The invoker is the preview that was clicked, so the menu is placed relative to it.
        menu.setInvoker(listener);

        // create menu items
        for (int i = 0; i < elements.length; i++) {
            JMenuItem item = new JMenuItem(elements[i]);
            // The command has the form "key;index", e.g. "part_of;2" for the bounds item of that
            // relation type. actionPerformed splits it on ';' to get back the map key and the
            // colour slot.
            item.setActionCommand(key + ";" + Integer.toString(i));
            item.addActionListener(this);

            menu.add(item);
        }

        // return
        return menu;
    }

    // listener methods

    /**
     * Handles all button objects in the dialog, i.e. ok, apply, cancel, as well
     * as the popup menu items.
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {
        // map action command and perform appropriate action on LayoutMap

        // check for buttons
        String cmd = e.getActionCommand();
        if (cmd.equals("button:ok")) {
            // set dialog invisible
            setVisible(false);

            // regenerate
            regenerate();

            // dispose
            dispose();
            // Each button branch returns at once, so the menu item check below runs only for popup
            // items.
            return;

        } else if (cmd.equals("button:apply")) {
            // regenerate layout manager
            regenerate();

            // rebuild data
            initializeValues();
            return;

        } else if (cmd.equals("button:cancel")) {
            // set dialog invisible
            setVisible(false);
            // This waits up to 300 ms on the dialog's own monitor, with the event thread held,
            // between hiding and disposing. An interrupt only ends the pause early.
            synchronized (this) {
                try {
                    wait(300);
                } catch (InterruptedException ex) {

                }
            }

            // dispose
            dispose();
            return;

        } else if (cmd.equals("button:defcol")) {
            // set all colors to default
            color_ = LMLayoutMgr.DEFAULT_BACKGROUND;

            // The defaults are copied into the working map only. They take effect on OK or apply,
            // and keys absent from the default mapping keep their current colours.
            Iterator mapiter = LMLayoutMgr.DEFAULT_MAPPING.entrySet().iterator();
            while (mapiter.hasNext()) {
                Map.Entry elem = (Map.Entry) mapiter.next();
                String cname = new String((String) elem.getKey());
                Color[] ccolor = new Color[4];

                System.arraycopy((Color[]) elem.getValue(),
                        0, ccolor, 0, 4);
                current_mappings_.put(cname, ccolor);
            }

            // repaint
            repaint();
            return;

        } else
            // check for popup menu item
        if (e.getSource() instanceof JMenuItem) {
            // get action command
            StringTokenizer tok = new StringTokenizer(cmd, ";");

            // get tag and index
            String key = tok.nextToken();
            // The second token is the item position set in createPopupMenu, so it is always a
            // valid slot of the colour array.
            final int index = Integer.parseInt(tok.nextToken());

            // get map item
            Color[] ccolor = (Color[]) current_mappings_.get(key);

          // get display string
          String what = "Text";
          // The index is the slot in the four-colour array: 0 text, 1 background, 2 bounds, 3
          // arrow. Here it only picks the word shown in the chooser title. The popup offers at
          // most indices 0 to 2, so "Arrow" appears only if a command carries index 3.
          switch (index) {
              case 1:
                  what = "Background";
                  break;
              case 2:
                  what = "Bounds";
                  break;
              case 3:
                  what = "Arrow";
                  break;
              default:
                  break;
          }

            // display color dialog for getting color
            Color col =
                JColorChooser.showDialog(
                        this,
                        DProperties.getLangString(
                            "dlgLMECol",
                            new String[] { what, key }),
                        ccolor[index]);

            // check color chooser
            if (col != null) {
                // store color
                ccolor[index] = col;

                // if background of selected_element, set
                // bounds color and arrow color to same value
                if (key.equals("selected_element")
                        && index == 1) {
                    // The selected element is drawn without a line or arrows, so its bounds and
                    // arrow colours follow its background. This keeps them from showing in a
                    // different colour wherever they are used.
                    ccolor[2] = col;
                    ccolor[3] = col;
                }

                // if bounds color, set arrow color to same value
                if (index == 2) {
                    // The arrows are always painted in the same colour as the bounds line. Picking
                    // a bounds colour (slot 2) therefore also overwrites the arrow slot (3). No
                    // menu item reaches slot 3 directly.
                    ccolor[3] = col;

                }

                // store and repaint
                current_mappings_.put(key, ccolor);
                repaint();
            }
        }
    }

    /**
     * Regenerates the layout manager according to the changes made.
     */
    private void regenerate() {
        // set keys into props
        DProperties.setString("localmap.depth.in", String.valueOf(depth_in_));
        DProperties.setString("localmap.depth.out", String.valueOf(depth_out_));

        // regenerate layout manager with new data
        if (hasStructureChanged() && hasSettingsChanged()) {
            // first set layout data
            layout_mgr_.setFont(font_);
            layout_mgr_.setLblType(lbltype_);
            layout_mgr_.setGapX(horizontal_gap_);
            layout_mgr_.setGapY(vertical_gap_);
            layout_mgr_.setGapGroupY(group_gap_);
            layout_mgr_.setBackgroundColor(color_);

            // regenerate structure
            layout_mgr_.regenerate(
                    layout_mgr_.getRootAnt(),
                    depth_out_,
                    depth_in_,
                    current_relations_,
                    current_mappings_,
                    layout_mgr_.getAllRelationTypes());

        } else if (hasStructureChanged() && !hasSettingsChanged()) {
            // regenerate structure only (mapping changes also included)
            layout_mgr_.regenerate(
                    layout_mgr_.getRootAnt(),
                    depth_out_,
                    depth_in_,
                    current_relations_,
                    current_mappings_,
                    layout_mgr_.getAllRelationTypes());

        } else if (!hasStructureChanged() && hasSettingsChanged()) {
            // layout data has changed
            layout_mgr_.setFont(font_);
            layout_mgr_.setLblType(lbltype_);
            layout_mgr_.setGapX(horizontal_gap_);
            layout_mgr_.setGapY(vertical_gap_);
            layout_mgr_.setGapGroupY(group_gap_);
            layout_mgr_.setBackgroundColor(color_);

            // just force layout data
            layout_mgr_.doLayout(true);

        }

        // check mapping if it has changed (also if structure has changed)
        if (hasMappingChanged()) {
            // update drawing mappings
            layout_mgr_.updateMapping(current_mappings_);

        }
    }

    /**
     * Checks whether any data defining the structure of the local map has
     * changed, i.e. depth or relations.
     * @return <code>true</code> if structure has changed; <code>false</code>
     * if it has not.
     */
    private boolean hasStructureChanged() {
        // compares the data set to the data of the layout manager
        if (depth_out_ != layout_mgr_.getDepthOut()
                || depth_in_ != layout_mgr_.getDepthIn()
                || !current_relations_.equals(
                    layout_mgr_.getCurrentRelationTypes())) {
            // values have changed
            return true;
        }

        // values have not changed
        return false;
    }

    /**
     * Checks whether any data defining miscellaneous settings of the local map
     * has changed, e.g. font, label type, background color or gaps.
     * @return <code>true</code> if settings have changed; <code>false</code>
     * if they have not.
     */
    private boolean hasSettingsChanged() {
        // compares the data set to the data of the layout manager
        if (!font_.equals(layout_mgr_.getFont())
                || layout_mgr_.getLblType() != lbltype_
                || !color_.equals(layout_mgr_.getBackgroundColor())
                || layout_mgr_.getGapX() != horizontal_gap_
                || layout_mgr_.getGapY() != vertical_gap_
                || layout_mgr_.getGapGroupY() != group_gap_) {
            // values have changed
            return true;
        }

        // values have not changed
        return false;
    }

    /**
     * Checks whether the mapping of relation types to colors had changed.
     * @return <code>true</code> if the mapping has changed; <code>false</code>
     * otherwise.
     */
    private boolean hasMappingChanged() {

        // check each map object
        try {
            // compare every entry of the layout manager mapping with the
            // corresponding entry of the internal mapping
            Iterator mapiter = layout_mgr_.getMapping().entrySet().iterator();
            while (mapiter.hasNext()) {
                // get layout manager values
                Map.Entry elem = (Map.Entry) mapiter.next();
                // Only keys from the manager's mapping are compared. Keys that exist only in the
                // working map do not count as a change.
                String cname = new String((String) elem.getKey());
                Color[] lcolor = (Color[]) elem.getValue();

                // get current values
                Color[] ccolor = (Color[]) current_mappings_.get(cname);

                // compare arrays
                for (int i = 0; i < lcolor.length; i++) {
                    // A key present in the manager but missing here makes ccolor null. The
                    // resulting exception is caught below and counts as a change.
                    if (!lcolor[i].equals(ccolor[i])) {
                        return true;
                    }
                }
            }

        } catch (Exception ex) {
            // an exception occurs if an entry cannot be compared, e.g. it is
            // missing in the current mapping -> treat as changed
            return true;
        }

        // return false, mapping hasn't changed
        return false;
    }

    /**
     * Inherited method to take action on a change of the assigned component.
     */
    public void stateChanged(ChangeEvent e)
    {
        // check component
        Object source = e.getSource();
        // Sliders are told apart only by the accessible names set when the tabs are built. Those
        // names and the strings compared here must stay identical.
        if (source instanceof JSlider) {
            // get slider
            JSlider slider = (JSlider) source;

            // check value
            if (slider.getAccessibleContext().getAccessibleName().equals(
                        "DepthIn")) {
                // set new depth
                depth_in_ = slider.getValue();
                return;

            } else
                if (slider
                        .getAccessibleContext()
                        .getAccessibleName()
                        .equals("DepthOut")) {
                // set new depth
                depth_out_ = slider.getValue();
                return;

            } else
                if (slider
                        .getAccessibleContext()
                        .getAccessibleName()
                        .equals("HorizontalGap")) {
                // set new gap
                horizontal_gap_ = slider.getValue();
                return;

            } else
                if (slider
                        .getAccessibleContext()
                        .getAccessibleName()
                        .equals("VerticalGap")) {
                // set new gap
                vertical_gap_ = slider.getValue();
                return;

            } else
                if (slider
                        .getAccessibleContext()
                        .getAccessibleName()
                        .equals("GroupGap")) {
                // set new gap
                group_gap_ = slider.getValue();
                return;

            }
        }
    }

    /**
     * Inherited method to take action on a change of the assigned component.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // get the component
        Object source = e.getSource();

        if (source instanceof JCheckBox) {
            // check selected-state of checkbox
            JCheckBox box = (JCheckBox) source;
            // Entries are added or removed by checkbox text, which is the relation type key.
            // Selecting the same box twice without a deselect would add the name twice.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // add to vector
                current_relations_.addElement(box.getText());

            } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                // remove from vector
                current_relations_.removeElement(box.getText());

            }
        }
        // check for combo boxes
        if (source instanceof JComboBox) {
            // A combo box fires DESELECTED for the old item and SELECTED for the new one. Acting
            // only on SELECTED applies each choice once.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                // apply changes on font settings
                JComboBox box = (JComboBox) source;
                if (box
                        .getAccessibleContext()
                        .getAccessibleName()
                        .equals("FontName")) {
                    // change font name
                    font_ =
                        new Font(
                                (String) box.getSelectedItem(),
                                font_.getStyle(),
                                font_.getSize());
                } else
                    if (box
                            .getAccessibleContext()
                            .getAccessibleName()
                            .equals("FontStyle")) {
                    // change font style
                    int style = Font.PLAIN;
                    // Any entry other than bold or italic falls back to plain.
                    String val = (String) box.getSelectedItem();
                    if (val.equals(
                                DProperties.getLangString("lblLMStyleBold"))) {
                        // bold font
                        style = Font.BOLD;

                    }
                    // Only one style is kept. The italic check runs last, but the choices are
                    // distinct strings, so at most one of the two matches.
                    if (val.equals(DProperties.getLangString(
                                    "lblLMStyleItalic"))) {
                        // italic style
                        style = Font.ITALIC;

                    }

                    // create new font and set
                    font_ = new Font(font_.getName(), style, font_.getSize());
                } else
                    if (box
                            .getAccessibleContext()
                            .getAccessibleName()
                            .equals("FontSize")) {
                    // change font size
                    int size = Integer.parseInt((String) box.getSelectedItem());

                    // create new font and set
                    font_ = new Font(font_.getName(), font_.getStyle(), size);
                } else
                    if (box
                            .getAccessibleContext()
                            .getAccessibleName()
                            .equals("LabelType")) {
                    // change label type
                    int type = box.getSelectedIndex();

                    // store type
                    lbltype_ = type;

                }
            }
        }
    }
}
