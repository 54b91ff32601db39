/*
 * Builds a Swing panel for editing read, write and unlink rights of users, groups and the owner.
 * It shows a searchable list of candidates on the left and a list of entries holding rights on the
 * right. The constructor seeds the right list from the property's current rights, and the get...
 * and hasAuthor... methods read the edited result back out of that list's model. actionPerformed
 * handles each button and rights check box: search fills the left model from the user manager, the
 * arrow buttons move entry objects between the two models, and the R/W/U boxes write flags into
 * the selected right-hand entries. Each list model keeps its entries sorted by name and keeps
 * "invisible" search hits that already sit on the right, so a removed entry can return to the left
 * list; a selection listener keeps the three check boxes in step with the selected entries.
 */
package dino.mount.hwtp.property;

import com.lormenix.hwapi.HWAPI;
import com.lormenix.hwapi.HWAPIObjectArray;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The DAnt property editor for rights as a part
 * of the hwtp service.
 *
 */
public class DHWRightsEditor extends JPanel
        implements DAntPropertyEditor,
        DStandardInteractable,
        ActionListener {
    /**
     * Holds the registered interaction listeners; the add and remove methods delegate to it.
     */
    protected DStandardInteractableSupport interact_support_;
    /**
     * Read from the property once the panels are built, and returned unchanged by
     * getLicenseRights.
     */
    protected String license_rights_;
    /**
     * Built from the HWAPI handle in the constructor; search asks it for users and for groups
     * matching the query text.
     */
    protected DHWUserMgr user_manager_;
    /**
     * The search button runs the query as typed; each letter-range button first overwrites the
     * text field with a wildcard query and then runs the same search.
     */
    protected JButton searchbtn_,
            a_to_d_btn_,
            e_to_i_btn_,
            j_to_m_btn_,
            n_to_q_btn_,
            r_to_u_btn_,
            v_to_z_btn_,
            all_btn_;
    /**
     * Move the selected entries from the left list to the right list (add) or back (remove).
     */
    protected JButton addbtn_,
            removebtn_;
    protected JTextField searchtxtf_;
    /**
     * Consulted only when the add button is pressed, where it adds an owner entry with no rights
     * if none exists yet.
     */
    protected JCheckBox ownerchkb_;
    /**
     * Apply one right to every selected entry of the right list; they stay disabled until the
     * selection listener sees at least one selected entry.
     */
    protected DHWRightsCheckBox readchkb_,
            writechkb_,
            unlinkchkb_;
    /**
     * Choose what search queries: users start checked and groups unchecked, and search refuses to
     * run when both are unchecked.
     */
    protected JCheckBox userschkb_,
            groupschkb_;
    /**
     * selectable_ shows search hits and selected_ shows the entries that hold rights; both are
     * backed by DHWRightsListModel, and the code casts getModel() to that type everywhere.
     */
    protected JList selectable_,
            selected_;
    /**
     * Source of the initial rights shown on the right and of the license rights string.
     */
    protected DHWRightsProperty property_;


    /**
     * The hint for adding a rights combination.
     */
    public static final String ADDHINT1_LABEL =
            DProperties.getLangString("lblRWHint1");
    public static final String ADDHINT2_LABEL =
            DProperties.getLangString("lblRWHint2");
    public static final String ADDHINT3_LABEL =
            DProperties.getLangString("lblRWHint3");
    public static String addhint1_label_ = ADDHINT1_LABEL,
            addhint2_label_ = ADDHINT2_LABEL,
            addhint3_label_ = ADDHINT3_LABEL;

    /**
     * Constructs a rights editor panel.
     * param hw HW Object Manager
     */
    public DHWRightsEditor(HWAPI hw, DHWRightsProperty property) {
        super();
        property_ = property;
        // The user manager must exist before any search; searches only start from button clicks
        // after construction.
        user_manager_ = new DHWUserMgr(hw);
        JPanel listpanel = new JPanel();
        interact_support_ = new DStandardInteractableSupport();
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(8, 8, 3, 8));
        add(listpanel, BorderLayout.CENTER);
        listpanel.setLayout(new BorderLayout());
        // property_ is assigned before the panels are built because createListPanel, through
        // createRightListPanel, reads its rights to seed the right list.
        listpanel.add(createTopPanel(), BorderLayout.NORTH);
        listpanel.add(createListPanel(), BorderLayout.CENTER);
        // Fetched after the panels are built; nothing in the editor changes it afterwards.
        license_rights_ = property_.getLicenseRights();
    }

    /**
     * Creates top panel which contains the header panel
     * and the search panel.
     *
     * @return top panel
     */
    protected JPanel createTopPanel() {
        JPanel top_panel = new JPanel();
        // Header hints sit above the search controls, and the lists take the remaining space below
        // them.
        top_panel.setLayout(new BorderLayout());
        top_panel.add(createHeaderPanel(), BorderLayout.NORTH);
        top_panel.add(createSearchPanel(), BorderLayout.SOUTH);
        return top_panel;
    }

    /**
     * Creates the header panel.
     * The header panel contains plain old label.
     *
     * @return header panel
     */
    protected JPanel createHeaderPanel() {
        JPanel header_panel = new JPanel();
        // Stacks the three hint labels in rows 0 to 2 of a single column.
        header_panel.setLayout(new GridBagLayout());
        GridBagConstraints gridbagconst = new GridBagConstraints();
        gridbagconst.gridwidth = 1;
        gridbagconst.gridheight = 1;
        gridbagconst.gridx = 0;
        gridbagconst.gridy = 0;
        // A horizontal weight with HORIZONTAL fill lets the labels stretch across the full width,
        // while weighty 0 keeps the rows from growing in height.
        gridbagconst.weightx = 100.0;
        gridbagconst.weighty = 00.0;
        gridbagconst.fill = GridBagConstraints.HORIZONTAL;
        gridbagconst.anchor = GridBagConstraints.NORTHWEST;
        header_panel.add(new JLabel(ADDHINT1_LABEL), gridbagconst);
        // One constraints object is reused and only gridy changes; GridBagLayout keeps its own
        // copy of the constraints passed with each add, so the earlier labels keep their rows.
        gridbagconst.gridy = 1;
        header_panel.add(new JLabel(ADDHINT2_LABEL), gridbagconst);
        gridbagconst.gridy = 2;
        header_panel.add(new JLabel(ADDHINT3_LABEL), gridbagconst);
        return header_panel;
    }

    /**
     * Creates and returns the search panel which contains
     * the text field for the query expression and the search
     * button.
     *
     * @return search panel
     */
    protected JPanel createSearchPanel() {
        JPanel search_panel = new JPanel();
        search_panel.setLayout(new BorderLayout());
        // Leaves 10 pixels above the search controls and 15 below them, before the lists start.
        search_panel.setBorder(new EmptyBorder(10, 0, 15, 0));
        search_panel.add(createNorthPanel(), BorderLayout.NORTH);
        search_panel.add(createSouthPanel(), BorderLayout.SOUTH);
        return search_panel;
    }

    /**
     * Creates north search panel.
     *
     * @return north search panel
     */
    protected JPanel createNorthPanel() {
        // Left-aligned row holding the search button with the 20-column query field to its right,
        // then the users and groups check boxes stacked in a 2-by-1 grid.
        JPanel north_panel = new JPanel();
        north_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        Container container = new JPanel();
        container.setLayout(new BorderLayout());
        searchbtn_ = new JButton(DProperties.getLangString("lblRWSearch"));
        // Clicking the button searches with whatever text the field currently holds; an empty
        // field triggers a warning instead.
        searchbtn_.addActionListener(this);
        container.add(searchbtn_, BorderLayout.WEST);
        searchtxtf_ = new JTextField(20);
        container.add(searchtxtf_, BorderLayout.CENTER);
        north_panel.add(container);
        Container checkboxpanel = new JPanel();
        checkboxpanel.setLayout(new GridLayout(2, 1));
        userschkb_ = new JCheckBox(DProperties.getLangString("lblRWUsers"), true);
        checkboxpanel.add(userschkb_);
        groupschkb_ = new JCheckBox(DProperties.getLangString("lblRWGroups"), false);
        checkboxpanel.add(groupschkb_);
        north_panel.add(checkboxpanel);
        return north_panel;
    }

    /**
     * Creates south search panel.
     *
     * @return south search panel
     */
    protected JPanel createSouthPanel() {
        // Seven shortcut buttons, all handled by actionPerformed, which maps each one to a fixed
        // query; for example A-D becomes "A* B* C* D*" and the all button becomes "*".
        JPanel south_panel = new JPanel();
        south_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        a_to_d_btn_ = new JButton("A-D");
        a_to_d_btn_.addActionListener(this);
        south_panel.add(a_to_d_btn_);
        e_to_i_btn_ = new JButton("E-I");
        e_to_i_btn_.addActionListener(this);
        south_panel.add(e_to_i_btn_);
        j_to_m_btn_ = new JButton("J-M");
        j_to_m_btn_.addActionListener(this);
        south_panel.add(j_to_m_btn_);
        n_to_q_btn_ = new JButton("N-Q");
        n_to_q_btn_.addActionListener(this);
        south_panel.add(n_to_q_btn_);
        r_to_u_btn_ = new JButton("R-U");
        r_to_u_btn_.addActionListener(this);
        south_panel.add(r_to_u_btn_);
        v_to_z_btn_ = new JButton("V-Z");
        v_to_z_btn_.addActionListener(this);
        south_panel.add(v_to_z_btn_);
        all_btn_ = new JButton(DProperties.getLangString("lblRWAll"));
        all_btn_.addActionListener(this);
        south_panel.add(all_btn_);
        return south_panel;
    }

    /**
     * Creates list panel will all subpanels.
     */
    protected JPanel createListPanel() {
        JPanel list_panel = new JPanel();
        // Horizontal box of left list, button column and right list, with glue on both sides of
        // the buttons to absorb spare width.
        list_panel.setLayout(new BoxLayout(list_panel, BoxLayout.X_AXIS));
        list_panel.add(createLeftListPanel());
        list_panel.add(Box.createHorizontalGlue());
        list_panel.add(createButtonPanel());
        list_panel.add(Box.createHorizontalGlue());
        list_panel.add(createRightListPanel());
        return list_panel;
    }

    /**
     * Creates left list panel, the list of availabel users and groups.
     *
     * @return left list panel
     */
    protected JPanel createLeftListPanel() {
        JPanel left_list_panel = new JPanel();
        left_list_panel.setLayout(new BorderLayout());
        left_list_panel.add(
                new JLabel(DProperties.getLangString("lblRWUsersGroups")),
                BorderLayout.NORTH);
        // Each list gets its own model instance; the models share entry objects only when the add
        // and remove buttons move them between lists.
        DHWRightsListModel model = new DHWRightsListModel(this);
        selectable_ = new JList(model);
        // Fifteen visible rows and a fixed cell width spare the list from measuring every entry,
        // while the wrapping scroll pane fixes the preferred width at 250.
        selectable_.setVisibleRowCount(15);
        selectable_.setFixedCellWidth(100);
        left_list_panel.add(
                new DHWRightsScrollPane(this, selectable_),
                BorderLayout.CENTER);
        Container south_panel = new JPanel();
        south_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Starts unchecked; it only takes effect on the next press of the add button.
        ownerchkb_ = new JCheckBox(DProperties.getLangString("lblRWOwner"), false);
        south_panel.add(ownerchkb_);
        south_panel.add(new JLabel(" "));
        left_list_panel.add(south_panel, BorderLayout.SOUTH);
        return left_list_panel;
    }

    /**
     * Creates button panel,
     * containing just the to add and to remove buttons.
     *
     * @return button panel
     */
    protected JPanel createButtonPanel() {
        JPanel button_panel = new JPanel();
        // gridwidth REMAINDER ends the row after each button, so "->" sits above "<-", each with a
        // 3-pixel inset.
        button_panel.setLayout(new GridBagLayout());
        GridBagConstraints gridbagconst = new GridBagConstraints();
        gridbagconst.fill = GridBagConstraints.HORIZONTAL;
        gridbagconst.weightx = 0.0;
        gridbagconst.weighty = 0.0;
        gridbagconst.gridwidth = GridBagConstraints.REMAINDER;
        gridbagconst.anchor = GridBagConstraints.WEST;
        gridbagconst.insets = new Insets(3, 3, 3, 3);
        addbtn_ = new JButton(" -> ");
        addbtn_.addActionListener(this);
        button_panel.add(addbtn_, gridbagconst);
        removebtn_ = new JButton(" <- ");
        removebtn_.addActionListener(this);
        button_panel.add(removebtn_, gridbagconst);
        return button_panel;
    }

    /**
     * Creates right list panel.
     *
     * @return right list panel
     */
    protected JPanel createRightListPanel() {
        JPanel right_list_panel = new JPanel();
        right_list_panel.setLayout(new BorderLayout());
        // Builds the right list, fills it from the property's current rights, and adds the R/W/U
        // check boxes below it.
        right_list_panel.add(
                new JLabel(DProperties.getLangString("lblRWUGwRigths")),
                BorderLayout.NORTH);
        DHWRightsListModel model = new DHWRightsListModel(this);
        selected_ = new JList(model);
        selected_.setVisibleRowCount(15);
        selected_.setFixedCellWidth(100);
        // The selection listener is attached only here, because the rights check boxes act only on
        // entries of the right list.
        selected_.addListSelectionListener(new DHWRightsListSelectionListener());
        right_list_panel.add(
                new DHWRightsScrollPane(this, selected_),
                BorderLayout.CENTER);

        // Six passes merge the property's rights into one entry per name and kind: a name not yet
        // present gets a new selected entry with just that right, and a name already present gets
        // the extra right set. For example, a user "ann" with read and write rights becomes one
        // entry shown as "u  RW .  ann".
        String[] readusers = property_.getUsersWithReadRights();
        for (int i = 0; i < readusers.length; i++) {
            // Users are matched with the group flag false, so a user and a group with the same
            // name stay separate entries.
            int idx = ((DHWRightsListModel) selected_.getModel()).indexOf(readusers[i], false);
            if (idx < 0) {
                DHWRightsListEntry entry = new DHWRightsListEntry(readusers[i],
                        false, true,
                        false, false, false, true);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
            } else {
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx).setRead(true);
            }
        }
        // Same merge as for read users, but matched and created with the group flag true.
        String[] readgroups = property_.getGroupsWithReadRights();
        for (int i = 0; i < readgroups.length; i++) {
            int idx = ((DHWRightsListModel) selected_.getModel()).indexOf(readgroups[i], true);
            if (idx < 0) {
                DHWRightsListEntry entry = new DHWRightsListEntry(readgroups[i],
                        true, true,
                        false, false, false, true);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
            } else {
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx).setRead(true);
            }
        }
        // Write rights are merged into entries created by the read passes where name and kind
        // match.
        String[] writeusers = property_.getUsersWithWriteRights();
        for (int i = 0; i < writeusers.length; i++) {
            int idx = ((DHWRightsListModel) selected_.getModel()).indexOf(writeusers[i], false);
            if (idx < 0) {
                DHWRightsListEntry entry = new DHWRightsListEntry(writeusers[i],
                        false, false,
                        true, false, false, true);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
            } else {
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx).setWrite(true);
            }
        }
        String[] writegroups = property_.getGroupsWithWriteRights();
        for (int i = 0; i < writegroups.length; i++) {
            int idx = ((DHWRightsListModel) selected_.getModel()).indexOf(writegroups[i], true);
            if (idx < 0) {
                DHWRightsListEntry entry = new DHWRightsListEntry(writegroups[i],
                        true, false,
                        true, false, false, true);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
            } else {
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx).setWrite(true);
            }
        }
        // Unlink rights are merged last, after read and write, using the same match on name and
        // kind.
        String[] unlinkusers = property_.getUsersWithUnlinkRights();
        for (int i = 0; i < unlinkusers.length; i++) {
            int idx = ((DHWRightsListModel) selected_.getModel()).indexOf(unlinkusers[i], false);
            if (idx < 0) {
                DHWRightsListEntry entry = new DHWRightsListEntry(unlinkusers[i],
                        false, false,
                        false, true, false, true);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
            } else {
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx).setUnlink(true);
            }
        }
        String[] unlinkgroups = property_.getGroupsWithUnlinkRights();
        for (int i = 0; i < unlinkgroups.length; i++) {
            int idx = ((DHWRightsListModel) selected_.getModel()).indexOf(unlinkgroups[i], true);
            if (idx < 0) {
                DHWRightsListEntry entry = new DHWRightsListEntry(unlinkgroups[i],
                        true, false,
                        false, true, false, true);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
            } else {
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx).setUnlink(true);
            }
        }
        // The owner gets an entry only if the author holds at least one right. It is named "owner"
        // with the group flag false, which is the key the hasAuthor... methods look up, and its
        // owner flag makes the list show it with the "a" prefix.
        if (property_.isAuthorReadable()
                || property_.isAuthorWriteable()
                || property_.isAuthorUnlinkable()) {
            DHWRightsListEntry entry = new DHWRightsListEntry("owner",
                    false, property_.isAuthorReadable(),
                    property_.isAuthorWriteable(),
                    property_.isAuthorUnlinkable(),
                    true, true);
            ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
        }
        Container south_panel = new JPanel();
        south_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        south_panel.add(new JLabel(DProperties.getLangString("lblRWRights")));
        // All three boxes start unchecked and disabled; the selection listener enables them and
        // sets their state from the selected entries.
        readchkb_ = new DHWRightsCheckBox(this, "R", NOT_SELECTED);
        readchkb_.setEnabled(false);
        readchkb_.setForeground(readchkb_.getBackground().darker());
        readchkb_.addActionListener(this);
        south_panel.add(readchkb_);
        writechkb_ = new DHWRightsCheckBox(this, "W", NOT_SELECTED);
        writechkb_.setEnabled(false);
        writechkb_.addActionListener(this);
        south_panel.add(writechkb_);
        unlinkchkb_ = new DHWRightsCheckBox(this, "U", NOT_SELECTED);
        unlinkchkb_.setEnabled(false);
        unlinkchkb_.addActionListener(this);
        south_panel.add(unlinkchkb_);
        right_list_panel.add(south_panel, BorderLayout.SOUTH);
        return right_list_panel;
    }

    /**
     * Returns the license rights String
     */
    public String getLicenseRights() {
        return license_rights_;
    }

    /**
     * Returns edit component, in our case the panel itself.
     * @see DAntPropertyEditor.getEditComponent
     */
    public Component getEditComponent() {
        return this;
    }

    /**
     * Finishes editing; always accepts the input.
     * @see DAntPropertyEditor.stopEditing
     */
    public boolean stopEditing() {
        return true;
    }

    /**
     * Cancels editing; there is nothing to restore.
     * @see DAntPropertyEditor.cancelEditing
     */
    public void cancelEditing() {
    }

    /**
     * Returns boolean value indicating whether the
     * author has read rights or not.
     *
     * @return true if the author has read rights, false otherwise.
     */
    public boolean hasAuthorReadRights() {
        // Looks up the first non-group entry named "owner" in the right list; with no such entry
        // the author has no read right.
        int idx = ((DHWRightsListModel) selected_.getModel()).indexOf("owner", false);
        if (idx < 0) {
            return false;
        }
        DHWRightsListEntry entry =
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx);
        return entry.getRead();
    }

    /**
     * Returns all users with read rights.
     *
     * @return String array of usernames
     */
    public String[] getUsersWithReadRights() {
        // Walks the right list in its sorted order, skipping owner entries and groups, so the
        // names come out sorted; with no matches the result is a zero-length array rather than
        // null.
        Vector users = new Vector();
        for (int i = 0; i < ((DHWRightsListModel) selected_.getModel()).getSize(); i++) {
            DHWRightsListEntry entry =
                    ((DHWRightsListModel) selected_.getModel()).elementAt(i);
            if (entry.isOwner()) {
                continue;
            }
            if (!entry.isGroup()) {
                if (entry.getRead()) {
                    users.addElement(entry.getName());
                }
            }
        }
        String[] usernames = new String[users.size()];
        // The array is sized to the vector first, because copyInto needs room for every element.
        users.copyInto(usernames);
        return usernames;
    }

    /**
     * Returns all groups with read rights.
     *
     * @return String array of groupnames
     */
    public String[] getGroupsWithReadRights() {
        // Same walk as getUsersWithReadRights, but it keeps group entries with the read flag set.
        Vector groups = new Vector();
        for (int i = 0; i < ((DHWRightsListModel) selected_.getModel()).getSize(); i++) {
            DHWRightsListEntry entry =
                    ((DHWRightsListModel) selected_.getModel()).elementAt(i);
            if (entry.isOwner()) {
                continue;
            }
            if (entry.isGroup()) {
                if (entry.getRead()) {
                    groups.addElement(entry.getName());
                }
            }
        }
        String[] groupnames = new String[groups.size()];
        groups.copyInto(groupnames);
        return groupnames;
    }

    /**
     * Returns boolean value indicating
     * wheter the author has write rights or not.
     *
     * @return true if the author had write rights, false otherwise.
     */
    public boolean hasAuthorWriteRights() {
        // Same "owner" lookup as hasAuthorReadRights, returning the write flag instead.
        int idx = ((DHWRightsListModel) selected_.getModel()).indexOf("owner", false);
        if (idx < 0) {
            return false;
        }
        DHWRightsListEntry entry =
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx);
        return entry.getWrite();
    }

    /**
     * Returns all users with write rights.
     *
     * @return String array of usernames
     */
    public String[] getUsersWithWriteRights() {
        // Same walk as getUsersWithReadRights, but it tests the write flag.
        Vector users = new Vector();
        for (int i = 0; i < ((DHWRightsListModel) selected_.getModel()).getSize(); i++) {
            DHWRightsListEntry entry =
                    ((DHWRightsListModel) selected_.getModel()).elementAt(i);
            if (entry.isOwner()) {
                continue;
            }
            if (!entry.isGroup()) {
                if (entry.getWrite()) {
                    users.addElement(entry.getName());
                }
            }
        }
        String[] usernames = new String[users.size()];
        users.copyInto(usernames);
        return usernames;
    }

    /**
     * Returns all groups with write rights.
     *
     * @return String array of groupnames
     */
    public String[] getGroupsWithWriteRights() {
        // Same walk as getGroupsWithReadRights, but it tests the write flag.
        Vector groups = new Vector();
        for (int i = 0; i < ((DHWRightsListModel) selected_.getModel()).getSize(); i++) {
            DHWRightsListEntry entry =
                    ((DHWRightsListModel) selected_.getModel()).elementAt(i);
            if (entry.isOwner()) {
                continue;
            }
            if (entry.isGroup()) {
                if (entry.getWrite()) {
                    groups.addElement(entry.getName());
                }
            }
        }
        String[] groupnames = new String[groups.size()];
        groups.copyInto(groupnames);
        return groupnames;
    }

    /**
     * Returns boolean value indicating
     * wheter the author has unlink rights or not.
     *
     * @return true if the author had unlink rights, false otherwise.
     */
    public boolean hasAuthorUnlinkRights() {
        // Same "owner" lookup as hasAuthorReadRights, returning the unlink flag instead.
        int idx = ((DHWRightsListModel) selected_.getModel()).indexOf("owner", false);
        if (idx < 0) {
            return false;
        }
        DHWRightsListEntry entry =
                ((DHWRightsListModel) selected_.getModel()).elementAt(idx);
        return entry.getUnlink();
    }

    /**
     * Returns all users with unlink rights.
     *
     * @return String array of usernames
     */
    public String[] getUsersWithUnlinkRights() {
        // Same walk as getUsersWithReadRights, but it tests the unlink flag.
        Vector users = new Vector();
        for (int i = 0; i < ((DHWRightsListModel) selected_.getModel()).getSize(); i++) {
            DHWRightsListEntry entry =
                    ((DHWRightsListModel) selected_.getModel()).elementAt(i);
            if (entry.isOwner()) {
                continue;
            }
            if (!entry.isGroup()) {
                if (entry.getUnlink()) {
                    users.addElement(entry.getName());
                }
            }
        }
        String[] usernames = new String[users.size()];
        users.copyInto(usernames);
        return usernames;
    }

    /**
     * Returns all groups with unlink rights.
     *
     * @return String array of groupnames
     */
    public String[] getGroupsWithUnlinkRights() {
        // Same walk as getGroupsWithReadRights, but it tests the unlink flag.
        Vector groups = new Vector();
        for (int i = 0; i < ((DHWRightsListModel) selected_.getModel()).getSize(); i++) {
            DHWRightsListEntry entry =
                    ((DHWRightsListModel) selected_.getModel()).elementAt(i);
            if (entry.isOwner()) {
                continue;
            }
            if (entry.isGroup()) {
                if (entry.getUnlink()) {
                    groups.addElement(entry.getName());
                }
            }
        }
        String[] groupnames = new String[groups.size()];
        groups.copyInto(groupnames);
        return groupnames;
    }

    /**
     * Adds the specified DStandardInteractListener
     */
    public void addDStandardInteractListener(DStandardInteractListener lst) {
        interact_support_.addDStandardInteractListener(lst);
    }

    /**
     * Removes the specified DStandardInteractListener
     */
    public void removeDStandardInteractListener(DStandardInteractListener lst) {
        interact_support_.removeDStandardInteractListener(lst);
    }

    /**
     * Enables/disables the component and repaints it.
     * @param enable indicates whether to enable the component or not.
     */
    public void setEnabled(boolean enable) {
        // Repaints right away so the change in enabled state is drawn at once.
        super.setEnabled(enable);
        repaint();
    }

    /**
     * The action performed listener.
     */
    public synchronized void actionPerformed(ActionEvent evt) {
        // Dispatches on the identity of the event source; every button and rights check box of the
        // panel registers this editor as its listener.
        Object source = evt.getSource();
        if (source == searchbtn_) {
            search();
        } else if (source == a_to_d_btn_) {
            // Each letter-range button replaces any text the user typed with space-separated
            // wildcard terms, which are passed to the user manager as they stand.
            searchtxtf_.setText("A* B* C* D*");
            search();
        } else if (source == e_to_i_btn_) {
            searchtxtf_.setText("E* F* G* H* I*");
            search();
        } else if (source == j_to_m_btn_) {
            searchtxtf_.setText("J* K* L* M*");
            search();
        } else if (source == n_to_q_btn_) {
            searchtxtf_.setText("N* O* P* Q*");
            search();
        } else if (source == r_to_u_btn_) {
            searchtxtf_.setText("R* S* T* U*");
            search();
        } else if (source == v_to_z_btn_) {
            searchtxtf_.setText("V* W* X* Y* Z*");
            search();
        } else if (source == all_btn_) {
            searchtxtf_.setText("*");
            search();
        } else if (source == addbtn_) { // add rights
            // Selected indices are turned into entry objects before anything moves, because
            // removing from the left model shifts later indices: with indices [1, 3], the entry at
            // 3 would sit at 2 after the first removal.
            int[] selected = selectable_.getSelectedIndices();
            DHWRightsListEntry[] entrys = new DHWRightsListEntry[selected.length];
            for (int i = 0; i < entrys.length; i++) {
                entrys[i] =
                        ((DHWRightsListModel) selectable_.getModel()).elementAt(selected[i]);
            }
            for (int i = 0; i < entrys.length; i++) {
                DHWRightsListEntry entry = entrys[i];
                // The same entry object is marked selected so it renders with rights columns and
                // is remembered as invisible in the left model so a later remove can return it. It
                // is then inserted on the right and dropped from the left, arriving with no rights
                // set because search hits are created without any.
                entry.setSelected(true);
                ((DHWRightsListModel) selectable_.getModel()).addInvisible(entry);
                ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
                ((DHWRightsListModel) selectable_.getModel()).removeEntry(entry);
            }
            // Runs even when no left entries were selected, so checking the owner box and pressing
            // "->" adds just the owner entry, provided no "owner" user entry exists.
            if (ownerchkb_.isSelected()) { // add owner entry if not already in list
                if (((DHWRightsListModel) selected_.getModel()).indexOf("owner", false) < 0) {
                    DHWRightsListEntry entry = new DHWRightsListEntry("owner",
                            false, false, false,
                            false, true, true);
                    ((DHWRightsListModel) selected_.getModel()).addEntry(entry);
                }
            }
        } else if (source == removebtn_) { // remove rights
            // Indices are resolved to entries first for the same index-shift reason as the add
            // branch.
            int[] selected = selected_.getSelectedIndices();
            DHWRightsListEntry[] entrys = new DHWRightsListEntry[selected.length];
            for (int i = 0; i < entrys.length; i++) {
                entrys[i] =
                        ((DHWRightsListModel) selected_.getModel()).elementAt(selected[i]);
            }
            // Clearing the selection first makes the listener disable the rights boxes before the
            // entries disappear.
            selected_.clearSelection();
            for (int i = 0; i < entrys.length; i++) {
                DHWRightsListEntry entry = entrys[i];
                // Deselecting clears all three rights, so an entry that comes back to the right
                // list starts with none. It returns to the left list only if the left model holds
                // a matching invisible entry from the latest search or add; otherwise, as for the
                // owner entry, it just leaves the right list.
                entry.setSelected(false);
                if (((DHWRightsListModel) selectable_.getModel()).isInvisible(entry) > -1) {
                    ((DHWRightsListModel) selectable_.getModel()).addEntry(entry);
                }
                ((DHWRightsListModel) selected_.getModel()).removeEntry(entry);
            }
        } else if (source == readchkb_) { // change read rights
            // A click on a box in the undefined (mixed) state settles it to the state the click
            // produced. For example, two selected entries, one with read and one without, make the
            // box undefined and unchecked; a click checks it, its status becomes SELECTED and both
            // entries get read.
            if (readchkb_.getStatus() == UNDEFINED) {
                readchkb_.setStatus(readchkb_.isSelected() ? SELECTED : NOT_SELECTED);
            }
            // The new check state goes to every selected entry, and the model's update then
            // redraws the rights text of the whole list.
            int[] selected = selected_.getSelectedIndices();
            for (int i = 0; i < selected.length; i++) {
                ((DHWRightsListModel) selected_.getModel()).elementAt(selected[i]).setRead(readchkb_.isSelected());
            }
            ((DHWRightsListModel) selected_.getModel()).update();
        } else if (source == writechkb_) { // change write rights
            if (writechkb_.getStatus() == UNDEFINED) {
                writechkb_.setStatus(writechkb_.isSelected() ? SELECTED : NOT_SELECTED);
            }
            // Same as the read branch, applied to the write flag.
            int[] selected = selected_.getSelectedIndices();
            for (int i = 0; i < selected.length; i++) {
                ((DHWRightsListModel) selected_.getModel()).elementAt(selected[i]).setWrite(writechkb_.isSelected());
            }
            ((DHWRightsListModel) selected_.getModel()).update();
        } else if (source == unlinkchkb_) { // change unlink rights
            if (unlinkchkb_.getStatus() == UNDEFINED) {
                unlinkchkb_.setStatus(unlinkchkb_.isSelected() ? SELECTED : NOT_SELECTED);
            }
            // Same as the read branch, applied to the unlink flag.
            int[] selected = selected_.getSelectedIndices();
            for (int i = 0; i < selected.length; i++) {
                ((DHWRightsListModel) selected_.getModel()).elementAt(selected[i]).setUnlink(unlinkchkb_.isSelected());
            }
            ((DHWRightsListModel) selected_.getModel()).update();
        }
    }

    /**
     * Looks up users and groups matching the query text and shows the results
     */
    protected void search() {
        // Only an exactly empty field is refused; text of spaces is passed on. A refused search
        // leaves the left list unchanged.
        if (searchtxtf_.getText().equals("")) {
            JOptionPane.showMessageDialog(
                    JOptionPane.getFrameForComponent(this),
                    DProperties.getLangString("lblRWNoQueryText"),
                    DProperties.getLangString("lblWarning"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // With neither users nor groups checked, nothing could be searched, so the user is warned
        // and the left list is left as it was.
        if (!(userschkb_.isSelected()) && !(groupschkb_.isSelected())) {
            JOptionPane.showMessageDialog(
                    JOptionPane.getFrameForComponent(this),
                    DProperties.getLangString("lblRWSelectUserGroup"),
                    DProperties.getLangString("lblWarning"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        ((DHWRightsListModel) selectable_.getModel()).removeAll();
        // The left list and its invisible entries are cleared first, so results from earlier
        // searches never mix with new ones.
        HWAPIObjectArray entrys;
        if (userschkb_.isSelected()) { // search for users
            // A null result from the user manager is skipped, and so are hits whose "uid" value is
            // null or empty.
            entrys = user_manager_.getUsers(searchtxtf_.getText());
            if (entrys != null) {
                for (int i = 0; i < entrys.count(); i++) {
                    String name = entrys.object(i).value("uid");
                    if ((name != null) && !(name.equals(""))) {
                        // A hit already on the right with the same name and kind becomes invisible
                        // instead of visible, so it is not shown twice. For example, with user
                        // "bob" on the right, hits "bob" and "carl" show only carl, and bob
                        // becomes available again if removed from the right.
                        if (((DHWRightsListModel) selected_.getModel()).indexOf(name, false) < 0) {
                            DHWRightsListEntry entry = new DHWRightsListEntry(name, false);
                            ((DHWRightsListModel) selectable_.getModel()).addEntry(entry);
                        } else {
                            DHWRightsListEntry entry = new DHWRightsListEntry(name, false);
                            ((DHWRightsListModel) selectable_.getModel()).addInvisible(entry);
                        }
                    }
                }
            }
        }
        if (groupschkb_.isSelected()) { // search for groups
            // Group hits use the "gid" value and are merged into the same sorted left list when
            // both boxes are checked.
            entrys = user_manager_.getGroups(searchtxtf_.getText());
            if (entrys != null) {
                for (int i = 0; i < entrys.count(); i++) {
                    String name = entrys.object(i).value("gid");
                    if ((name != null) && !(name.equals(""))) {
                        // Same duplicate check as for users, matched with the group flag true.
                        if (((DHWRightsListModel) selected_.getModel()).indexOf(name, true) < 0) {
                            DHWRightsListEntry entry = new DHWRightsListEntry(name, true);
                            ((DHWRightsListModel) selectable_.getModel()).addEntry(entry);
                        } else {
                            DHWRightsListEntry entry = new DHWRightsListEntry(name, true);
                            ((DHWRightsListModel) selectable_.getModel()).addInvisible(entry);
                        }
                    }
                }
            }
        }
    }

    /**
     * static inner class <code>DHWRightsScrollPane</code>
     * allows to set preferred size of specified scrollpane.
     */
    static class DHWRightsScrollPane extends JScrollPane {
        /**
         * Scroll pane whose preferred width is fixed at 250 pixels while the height comes from the
         * normal calculation, so both lists take the same width in the box layout.
         */
        private DHWRightsEditor editor_;
        protected int fixed_width_;

        /**
         * Constructs a scrollpane.
         */
        public DHWRightsScrollPane(DHWRightsEditor editor, Component view) {
            super(view);
            editor_ =
                    editor;
            editor_ = editor;
            fixed_width_ = 250;
        }

        /**
         * Returns the preferred size of this component.
         *
         * @see Component#getPreferredSize
         */
        public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            // Only the width is replaced; the height still follows the list's visible row count.
            return (new Dimension(fixed_width_, size.height));
        }
    }

    /**
     * static inner class <code>DHWRightsCheckBox</code>
     * allows to extend JCheckBox profucing a class which is
     * able to store a dummy status (selected, not selected or undefined)
     * and serve the Editor class with selected information.
     */
    static class DHWRightsCheckBox extends JCheckBox {
        /**
         * Check box that carries a status apart from Swing's checked state: SELECTED, NOT_SELECTED
         * or UNDEFINED, where UNDEFINED means the selected entries disagree on that right.
         */
        private DHWRightsEditor editor_;
        int status_;
        Color foreground_;

        public DHWRightsCheckBox(DHWRightsEditor editor, String label, int status) {
            // The box starts checked only when the given status is SELECTED.
            super(label, status == SELECTED);
            editor_ =
                    editor;
            editor_ = editor;
            status_ = status;
            // The original text color is captured so that leaving the UNDEFINED state can restore
            // it.
            foreground_ = super.getForeground();
        }

        public int getStatus() {
            return status_;
        }

        public void setStatus(int status) {
            status_ = status;
            // UNDEFINED unchecks the box and greys its text using a darker shade of the
            // background. Any other status only restores the original color and leaves the check
            // state to the caller, which is why callers call setSelected before setStatus.
            if (status_ == UNDEFINED) {
                super.setSelected(false);
                super.setForeground(getBackground().darker());
            } else {
                super.setForeground(foreground_);
            }
            repaint();
        }
    }

    // status values of a rights check box
    private static final int SELECTED = 0;
    private static final int NOT_SELECTED = 1;
    /**
     * Marks a rights box whose selected entries disagree on that right.
     */
    private static final int UNDEFINED = 2;

    /**
     * Class DHWRightsListModel contains entries (users and groups) with
     * their corresponding rights as well as selected members of this list
     * and so-called invisible members which are inserted in the left list if
     * availabel but not added to right list since the rights editor should
     * not allow adding multiple entries of the same name and group property.
     */
    static class DHWRightsListModel extends AbstractListModel {
        /**
         * List model of entries sorted by name, with groups ahead of users of the same name.
         * Entries in invisible_ are not displayed and only record names that should be restored or
         * hidden.
         */
        private DHWRightsEditor editor_;
        private Vector entries_;
        private Vector invisible_;

        /**
         * Constructs an empty list.
         */
        public DHWRightsListModel(DHWRightsEditor editor) {
            editor_ =
                    editor;
            editor_ = editor;
            entries_ = new Vector();
            invisible_ = new Vector();
        }

        /**
         * Returns the size of the list.
         */
        public int getSize() {
            return entries_.size();
        }

        /**
         * Returns the value at specified index.
         */
        public Object getElementAt(int index) {
            // Builds the display text. A selected entry shows a kind prefix ("a" for owner,
            // checked first, then "g" or "u"), then R, W and U or dots for missing rights, then
            // the name; for example, a group "staff" with read and unlink shows "g  R . U  staff".
            // An unselected entry shows only its kind and name.
            String ret_str = "";
            DHWRightsListEntry entry = (DHWRightsListEntry) entries_.elementAt(index);
            if (entry.getSelected()) { // entry is selected, display rights
                if (entry.isOwner()) { // entry represents owner
                    ret_str = "a  ";
                } else if (entry.isGroup()) { // entry represents group
                    ret_str = "g  ";
                } else { // entry represents user
                    ret_str = "u  ";
                }
                if (entry.getRead()) { // entry has read rights
                    ret_str += "R";
                } else { // not
                    ret_str += " .";
                }
                if (entry.getWrite()) { // entry has write rights
                    ret_str += "W";
                } else { // not
                    ret_str += " . ";
                }
                if (entry.getUnlink()) { // entry has unlink rights
                    ret_str += "U";
                } else { // not
                    ret_str += " .";
                }
                ret_str += "  " + entry.getName();
            } else { // entry is not selected
                if (entry.isGroup()) { // entry represents group
                    ret_str = "g  " + entry.getName();
                } else { // entry represents user
                    ret_str = "u  " + entry.getName();
                }
            }
            return ret_str;
        }

        /**
         * Add specified entry.
         */
        public void addEntry(DHWRightsListEntry entry) {
            // Dropping the matching invisible entry first, matched by name and kind, ensures a
            // name is never both hidden and shown in the same model.
            int idx = isInvisible(entry);
            if (idx > -1) {
                invisible_.removeElementAt(idx);
            }
            // insert after all smaller names; a user goes after a group of the same name
            int pos = 0;
            // Counts the entries with smaller names plus the groups with an equal name when
            // inserting a user, and stops at the first larger name. This relies on entries_
            // already being sorted, which holds because this is the only place entries are
            // inserted. For example, inserting user "bob" into [ann, bob(g), carl] gives position
            // 2; inserting group "bob" into [ann, bob(u)] gives position 1.
            for (int i = 0; i < entries_.size(); i++) {
                DHWRightsListEntry old_entry = (DHWRightsListEntry) entries_.elementAt(i);
                // String.compareTo orders by UTF-16 code values, so uppercase names sort before
                // lowercase ones.
                int comp = entry.getName().compareTo(old_entry.getName());
                if (comp > 0) {
                    pos++;
                } else {
                    if (comp != 0) {
                        break;
                    }
                    if (!entry.isGroup() && old_entry.isGroup()) {
                        pos++;
                    }
                }
            }
            entries_.insertElementAt(entry, pos);
            // Reported as an insert, so the list moves a selection behind the position with its
            // entry.
            fireIntervalAdded(this, pos, pos);
        }

        /**
         * Removes specified entry.
         */
        public void removeEntry(DHWRightsListEntry entry) {
            // Matches by equals, which DHWRightsListEntry inherits from Object, so only the very
            // same entry object is removed; an entry not present is ignored and no event is fired.
            int idx = entries_.indexOf(entry);
            if (idx > -1) {
                entries_.removeElementAt(idx);
                fireIntervalRemoved(this, idx, idx);
            }
        }

        /**
         * Returns the entry at the specified index.
         */
        public DHWRightsListEntry elementAt(int index) {
            // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
            // size-1.
            return ((DHWRightsListEntry) entries_.elementAt(index));
        }

        /**
         * Determines wheter entry with specified name and group property
         * exists in the list or not.
         */
        public int indexOf(String name, boolean is_group) {
            // Linear scan that returns the first entry with an equal name and the same group flag,
            // whatever its owner flag, or -1 if none matches.
            int index = -1;
            for (int i = 0; i < entries_.size(); i++) {
                DHWRightsListEntry entry = (DHWRightsListEntry) entries_.elementAt(i);
                if (entry.getName().equals(name) && entry.isGroup() == is_group) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Determines wheter entry with specified name and group property
         * exists in the list of invisible entries or not.
         */
        public int isInvisible(DHWRightsListEntry entry) {
            // Compares by name and group flag rather than identity, so a fresh search hit matches
            // an entry object moved to the right earlier. Returns the position in invisible_, or
            // -1.
            int index = -1;
            for (int i = 0; i < invisible_.size(); i++) {
                DHWRightsListEntry invisible_entry = (DHWRightsListEntry) invisible_.elementAt(i);
                if (invisible_entry.getName().equals(entry.getName()) && invisible_entry.isGroup() == entry.isGroup()) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Removes all entries.
         */
        public void removeAll() {
            int size = entries_.size();
            // The removal event is fired only when there was something to remove, since the empty
            // case would give the invalid interval 0 to -1.
            if (size > 0) {
                entries_.removeAllElements();
                fireIntervalRemoved(this, 0, size - 1);
            }
            // Forgets the invisible entries too, so the next search rebuilds them from scratch.
            invisible_.removeAllElements();
        }

        /**
         * Add an entry to the list of invisible entries.
         */
        public void addInvisible(DHWRightsListEntry entry) {
            // No duplicate check and no list event, because invisible entries are never displayed.
            invisible_.addElement(entry);
        }

        /**
         * Causes list to repaint itself.
         */
        public void update() {
            // Marks the whole range as changed so the rights text of every row is redrawn; an
            // empty list needs nothing.
            if (entries_.size() > 0) {
                fireContentsChanged(this, 0, entries_.size() - 1);
            }
        }
    }

    /**
     * Class DHWRightsListEntry sores information about a single entry
     * of the list.
     * Every entry has a boolean that indicates whether e.g. the read right is
     * selected or not.
     */
    class DHWRightsListEntry {
        /**
         * One row of either list: a name, a group flag, an owner flag, the three rights and
         * whether it belongs to the right list.
         */
        private String name_;
        private boolean read_,
                write_,
                unlink_,
                selected_,
                is_group_,
                owner_;

        /**
         * Used for search hits: no rights, not the owner and not yet on the right list.
         */
        public DHWRightsListEntry(String name, boolean is_group) {
            this(name, is_group, false, false, false, false, false);
        }

        /**
         * The argument order is name, group, read, write, unlink, owner, selected, so the owner
         * flag comes before the selected flag.
         */
        public DHWRightsListEntry(
                String name,
                boolean is_group,
                boolean read,
                boolean write,
                boolean unlink,
                boolean owner,
                boolean selected) {
            name_ = name;
            is_group_ = is_group;
            read_ = read;
            write_ = write;
            unlink_ = unlink;
            selected_ = selected;
            owner_ = owner;
        }

        /**
         * Return the name of this entry.
         */
        public String getName() {
            return name_;
        }

        /**
         * Method setRead.
         */
        public void setRead(boolean read) {
            read_ = read;
        }

        /**
         * Returns read rights.
         */
        public boolean getRead() {
            return read_;
        }

        /**
         * Method setWrite.
         */
        public void setWrite(boolean write) {
            write_ = write;
        }

        /**
         * Returns write rights.
         */
        public boolean getWrite() {
            return write_;
        }

        /**
         * Method setUnlink.
         */
        public void setUnlink(boolean unlink) {
            unlink_ = unlink;
        }

        /**
         * Returns unlink rights.
         */
        public boolean getUnlink() {
            return unlink_;
        }

        /**
         * Method setSelected.
         */
        public void setSelected(boolean selected) {
            // Deselecting clears all three rights; selecting leaves the current rights untouched.
            selected_ = selected;
            if (!selected) {
                read_ = false;
                write_ = false;
                unlink_ = false;
            }
        }

        /**
         * Returns boolean indicating whether the entry is selected or not.
         */
        public boolean getSelected() {
            return selected_;
        }

        /**
         * Returns boolean indicating whether the entry represents a group or not.
         */
        public boolean isGroup() {
            return is_group_;
        }

        /**
         * Returns boolean indicating whether the entry is the owner or not.
         */
        public boolean isOwner() {
            return owner_;
        }
    }

    /**
     * Class DHWRightsListSelectionListener
     * enables or disables rights checkboxes.
     */
    class DHWRightsListSelectionListener implements ListSelectionListener {
        /**
         * With nothing selected, the boxes are only disabled and keep their last state; with one
         * entry they mirror it; with several, each right is compared across neighbouring pairs.
         */
        public void valueChanged(ListSelectionEvent evt) {
            int[] selected = selected_.getSelectedIndices();
            int n_selected = selected.length;
            if(n_selected < 1) { // no entrys selected, disable componentes
                readchkb_.setEnabled(false);
                writechkb_.setEnabled(false);
                unlinkchkb_.setEnabled(false);
                return;
            } else { // enable components
                readchkb_.setEnabled(true);
                writechkb_.setEnabled(true);
                unlinkchkb_.setEnabled(true);
            }
            if(n_selected > 1) { // more than one entry selected
                boolean read = true,
                        write = true,
                        unlink = true;
                DHWRightsListEntry prev = null;
                DHWRightsListEntry entry = null;
                // Comparing each entry with its successor suffices, because equality carries along
                // the chain. For example, read flags true, true, false agree in the first pair but
                // differ in the second, so read becomes undefined.
                for(int i = 0; i < n_selected - 1; i++) { // compare every entry to his successor
                    prev = ((DHWRightsListModel) selected_.getModel()).elementAt(selected[i]);
                    entry = ((DHWRightsListModel) selected_.getModel()).elementAt(selected[i + 1]);
                    if(prev.getRead() != entry.getRead()) { // entries differ in read rights
                        read = false;
                    }
                    if(prev.getWrite() != entry.getWrite()) { // entries differ in write rights
                        write = false;
                    }
                    if(prev.getUnlink() != entry.getUnlink()) { // entries differ in unlink rights
                        unlink = false;
                    }
                }
                // When all entries agree, the last compared entry holds the common value; the box
                // is checked first because setStatus leaves the check state alone for defined
                // statuses.
                if(read) { // entries are similar in read rights
                    readchkb_.setSelected(entry.getRead());
                    readchkb_.setStatus(entry.getRead() ? SELECTED : NOT_SELECTED);
                } else { // status undefined
                    readchkb_.setStatus(UNDEFINED);
                }
                if(write) { // entries are similar in write rights
                    writechkb_.setSelected(entry.getWrite());
                    writechkb_.setStatus(entry.getWrite() ? SELECTED : NOT_SELECTED);
                } else { // status undefined
                    writechkb_.setStatus(UNDEFINED);
                }
                if(unlink) { // entries are similar in unlink rights
                    unlinkchkb_.setSelected(entry.getUnlink());
                    unlinkchkb_.setStatus(entry.getUnlink() ? SELECTED : NOT_SELECTED);
                } else { // status undefined
                    unlinkchkb_.setStatus(UNDEFINED);
                }
            } else { // exactly one entry selected
                // A single selection can never be mixed, so each box takes the entry's flag with a
                // matching defined status.
                DHWRightsListEntry entry = ((DHWRightsListModel) selected_.getModel()).elementAt(selected[0]);
                readchkb_.setSelected(entry.getRead());
                readchkb_.setStatus(entry.getRead() ? SELECTED : NOT_SELECTED);
                writechkb_.setSelected(entry.getWrite());
                writechkb_.setStatus(entry.getWrite() ? SELECTED : NOT_SELECTED);
                unlinkchkb_.setSelected(entry.getUnlink());
                unlinkchkb_.setStatus(entry.getUnlink() ? SELECTED : NOT_SELECTED);
            }
        }
    }
}
