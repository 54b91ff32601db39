/*
 * Shows two check boxes for the HWTPMounter's DC settings, one to ignore errors and one to clear
 * the log window, each set from the mounter's current value when the panel is built. interact with
 * code 0 writes both box states back through the mounter's setters; any other code leaves the
 * mounter unchanged. The layout nests an outer empty margin, a black line border and an inner
 * padded grid bag panel that holds the check boxes at the top.
 */
package dino.mount.hwtp.service;

import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class DHWDCOptionsPanel extends JPanel implements DInteractable
{
    /**
     * The padding in pixels for both borders; it is an instance field, not a shared constant.
     */
    private int GAP = 12;

    private HWTPMounter     mounter_;
    private JCheckBox       dc_ignore_errors_box_;
    private JCheckBox       dc_clear_log_window_box_;

    /********************************************************************************
     *                                                                              *
     *  Constructors                                                                *
     *                                                                              *
     ********************************************************************************/

    public DHWDCOptionsPanel(HWTPMounter mounter)
    {   super();
        mounter_ = mounter;
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(GAP, GAP, GAP, GAP));
        JPanel main_panel = new JPanel();
        main_panel.setBorder(new LineBorder(Color.black));
        main_panel.setLayout(new BorderLayout());

        // === panel containing the option components ===
        //
        JPanel text_panel = new JPanel();
        // The inner padding doubles GAP on the sides only: 12 pixels top and bottom, 24 left and
        // right.
        text_panel.setBorder(new EmptyBorder(GAP, 2 * GAP, GAP, 2 * GAP));
        text_panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // Weight 1 and horizontal fill stretch the options to the full width, while weighty 0
        // keeps them at their preferred height.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        text_panel.add(createOptions(), gbc);
        // Placing the text panel north leaves any extra height empty below the options.
        main_panel.add(text_panel, BorderLayout.NORTH);

        add(main_panel);
    }

    /********************************************************************************
     *                                                                              *
     *  Methods                                                                     *
     *                                                                              *
     ********************************************************************************/

    protected Component createOptions()
    {   JPanel options_panel = new JPanel();
        options_panel.setLayout(new BoxLayout(options_panel, BoxLayout.Y_AXIS));

// Ignore errors check box
//
        dc_ignore_errors_box_ = new JCheckBox(DProperties.getLangString("lblDCIgnoreErrors"));
        // The mounter is read only here, so a panel shows the values from the time it was built
        // and does not follow later changes to the mounter.
        dc_ignore_errors_box_.setSelected(mounter_.isDCIgnoreErrorsEnabled());
        options_panel.add(dc_ignore_errors_box_);

// Clear log window check box
//
        dc_clear_log_window_box_ = new JCheckBox(DProperties.getLangString("lblDCClearLogWindow"));
        dc_clear_log_window_box_.setSelected(mounter_.isDCClearLogWindowEnabled());
        options_panel.add(dc_clear_log_window_box_);

        return options_panel;
    }

    /********************************************************************************
     *                                                                              *
     * interact methods                                                             *
     *                                                                              *
     ********************************************************************************/

    public boolean interact(int interaction, Object interaction_object)
    {   if(interaction == 0)
        {   mounter_.setDCIgnoreErrorsEnabled(dc_ignore_errors_box_.isSelected());
            // Both values are written together, so the mounter takes the states of both boxes,
            // including those the user left alone.
            mounter_.setDCClearLogWindowEnabled(dc_clear_log_window_box_.isSelected());
        }
        // Returns true for every interaction code, since nothing here reports a failure.
        return true;
    }
}
