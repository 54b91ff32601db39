/*
 * Edits a multi-language title as a list of deletable rows, one DHWTitleEntryEditor each, with a
 * New button beside them, laid out as DStringArrayEditor lays out its rows. getTitles reads the
 * rows' current state; Enter in a row fires OK to the listeners.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractable;
import dino.ant.service.DStandardInteractableSupport;
import dino.louse.DProperties;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * entries_ and rows_ are kept in step: each row panel holds exactly one entry editor, and entries_
 * lists those editors in the order their rows were added.
 */
public class DHWTitleEditor extends JComponent
        implements DAntPropertyEditor, DStandardInteractable {

    /**
     * Listeners added through addDStandardInteractListener are told OK_OPTION whenever Enter is
     * pressed in any row's title field.
     */
    private DStandardInteractableSupport interact_support_ = new DStandardInteractableSupport();
    /**
     * getTitles reads the rows from this list, not from rows_, so a row counts only while its
     * editor is in here.
     */
    private Vector entries_ = new Vector();
    private JPanel rows_;

    /**
     * Makes one row per map entry, in the map's iteration order. Keys and values must be Strings,
     * or the casts throw ClassCastException. An empty map leaves only the New button.
     */
    public DHWTitleEditor(Map titles){
        setLayout(new BorderLayout());
        rows_ = new JPanel();
        rows_.setLayout(new BoxLayout(rows_, BoxLayout.Y_AXIS));
        Iterator i = titles.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry)i.next();
            addRow((String)entry.getKey(), (String)entry.getValue());
        }
        add("Center", rows_);
        JButton new_button = new JButton(DProperties.getLangString("btnNew"));
        new_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A new row starts with a null language and an empty title. revalidate makes the
                // BoxLayout lay out the added row.
                addRow(null, "");
                revalidate();
            }
        });
        JPanel east = new JPanel(new BorderLayout());
        east.add("North", new_button);
        add("East", east);
    }

    private void addRow(String language, String title){
        final DHWTitleEntryEditor entry = new DHWTitleEntryEditor(language, title);
        final JPanel row = new JPanel(new BorderLayout());
        row.add("Center", entry);
        JButton delete_button = new JButton(DProperties.getLangString("btnDelete"));
        delete_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both removals are needed together. Without the second one, the deleted row's
                // title would still show up in getTitles.
                rows_.remove(row);
                entries_.remove(entry);
                revalidate();
            }
        });
        row.add("East", delete_button);
        // Enter in the title field commits the edit
        ((javax.swing.JTextField)entry.getComponent(1)).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                interact_support_.fireInteraction(DHWTitleEditor.this, OK_OPTION);
            }
        });
        entries_.addElement(entry);
        rows_.add(row);
    }

    /**
     * @return language to title of the current rows
     */
    public Map getTitles(){
        // Keys are ordered by DStringComparator, so a null language sorts first. A later row with
        // the same language replaces an earlier one. For example, rows (en,"A"), (de,"B"),
        // (en,"C") give {de=B, en=C}.
        TreeMap titles = new TreeMap(DStringComparator.getComparator());
        for (int i = 0; i < entries_.size(); i++) {
            DHWTitleEntryEditor entry = (DHWTitleEntryEditor)entries_.elementAt(i);
            titles.put(entry.getLanguage(), entry.getTitle());
        }
        return titles;
    }

    public Component getEditComponent() {
        return this;
    }

    /**
     * Edits are read from the rows only when getTitles is called, so stopping always succeeds and
     * cancelling has nothing to undo.
     */
    public boolean stopEditing(){
        return true;
    }

    public void cancelEditing(){}

    public void addDStandardInteractListener (DStandardInteractListener listener){
        interact_support_.addDStandardInteractListener(listener);
    }

    public void removeDStandardInteractListener (DStandardInteractListener listener){
        interact_support_.removeDStandardInteractListener(listener);
    }
}
