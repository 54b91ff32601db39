/*
 * Shows, in a dialog owned by a frame, a heading, an entity name, a version label and a read-only
 * comment. setVersion() and setComment() replace the shown text, so one instance can be reused for
 * different versions. The Close button only hides the dialog.
 */
package dino.mount.hwtp.service;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

/** Dialog to show the comments for different versions.
 */
public class DHWCommentInfoDialog
    extends JDialog
    implements ActionListener {
    /**
     * comment_ holds the comment text; version_ holds the version formatted through the
     * "lblCommentInfoVersion" template.
     */
    private JTextArea comment_;
    private JLabel version_;

    /** Constructor.
     */
    public DHWCommentInfoDialog(
        Frame owner,
        String header,
        String entity,
        String version,
        String comment) {
        // header becomes the window title and is also inserted into the heading label below.
        super(owner, header);
        // A 1x1 grid makes the main panel fill the whole content pane.
        getContentPane().setLayout(
            new GridLayout(1, 1));

        JPanel main_panel = new JPanel();
        // main panel has got a margin inset by 8 Pixels
        main_panel.setLayout(
            new BorderLayout(0, 5));
        main_panel.setBorder(
            new EmptyBorder(8, 8, 8, 8));

        JPanel header_panel = new JPanel();
        // no centering
        header_panel.setLayout(
            new FlowLayout(
                FlowLayout.LEFT));

        JPanel info_panel = new JPanel();
        info_panel.setLayout(
            new GridBagLayout());

        {
            // Layout: column 0 holds the heading label spanning two rows; column 1 holds the
            // entity in row 0 and the version in row 1.
            GridBagConstraints constr =
                new GridBagConstraints();
            constr.gridx = 0;
            constr.gridy = 0;
            constr.gridheight = 2;
            constr.anchor = GridBagConstraints.NORTHWEST;
            // goes from top to bottom....
            constr.insets =
                new Insets(1, 0, 1, 5);
            info_panel.add(
                new JLabel(
                    DProperties.getLangString(
                        "lblCommentInfoHeader",
                        header)),
                constr);
            // The same constraints object is reused: moving to column 1 and resetting gridheight
            // to 1 keeps the entity on row 0 only.
            constr.gridx = 1;
            constr.gridheight = 1;
            info_panel.add(
                new JLabel(entity),
                constr);
            // gridx stays 1, so the version label sits under the entity.
            constr.gridy = 1;
            version_ =
                new JLabel(
                    DProperties.getLangString(
                        "lblCommentInfoVersion",
                        version));
            info_panel.add(version_, constr);
        }
        header_panel.add(info_panel);

        main_panel.add(
            header_panel,
            BorderLayout.NORTH);

        // The area asks for 5 rows by 35 columns, and both scrollbars are always shown around it.
        comment_ =
            new JTextArea(comment, 5, 35);
        comment_.setEditable(false);
        main_panel.add(
            new JScrollPane(
                comment_,
                ScrollPaneConstants
                    .VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants
                    .HORIZONTAL_SCROLLBAR_ALWAYS),
            BorderLayout.CENTER);

        JPanel control_panel =
            new JPanel();
        control_panel.setBorder(
            new EmptyBorder(5, 0, 0, 0));
        JButton ok_btn =
            new JButton(
                DProperties.getLangString(
                    "btnClose"));
        ok_btn.addActionListener(this);
        control_panel.add(ok_btn);
        main_panel.add(
            control_panel,
            BorderLayout.SOUTH);

        getContentPane().add(main_panel);
    }

    /**
     * Uses the same language template as the constructor, so updated labels keep the same format.
     */
    public void setVersion(String version) {
        version_.setText(
            DProperties.getLangString(
                "lblCommentInfoVersion",
                version));
    }

    public void setComment(String comment) {
        comment_.setText(comment);
    }

    /**
     * Hides instead of disposing, so the owner can reuse the dialog and show it again.
     */
    public void actionPerformed(ActionEvent ev) {
        setVisible(false);
    }
}
