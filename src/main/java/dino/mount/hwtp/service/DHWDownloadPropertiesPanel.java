/*
 * Lets the user edit the HWTPMounter's download settings: two check boxes, for absolute links to
 * out-of-scope targets and for downloading shortcuts, and one of three hardware error modes chosen
 * by radio buttons. The constructor stacks the options panel and the error panel in a grid bag,
 * then selects the radio button that matches mounter.getHWErrorHandling. That switch must run
 * after createErrorPanel, because the buttons are created there. interact with code 0 writes the
 * check box states and the selected mode back to the mounter. createText builds a column of labels
 * from text with embedded line breaks.
 */
package dino.mount.hwtp.service;

import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class DHWDownloadPropertiesPanel extends JPanel implements DInteractable
{
    private int GAP = 12;

    /**
     * These static labels are shared by all instances and read when the title and buttons are
     * built, so changing one affects only panels built afterwards.
     */
    public static String header_text_            = DProperties.getLangString("lblDownloadPropHeader");
    public static String abort_on_first_error_label_     = DProperties.getLangString("lblDownloadProp1");
    public static String ignore_all_errors_label_        = DProperties.getLangString("lblDownloadProp2");
    public static String prompt_on_all_errors_label_     = DProperties.getLangString("lblDownloadProp3");

    private HWTPMounter                 mounter_;
    private JCheckBox                   lnk_scope_;
    private JCheckBox                   download_shortcuts_;
    private JRadioButton                abort_on_first_error_button_;
    private JRadioButton                ignore_all_errors_button_;
    private JRadioButton                prompt_on_all_errors_button_;

    /********************************************************************************
     *                                                                              *
     *  Constructors                                                                *
     *                                                                              *
     ********************************************************************************/

    public DHWDownloadPropertiesPanel(HWTPMounter mounter)
    {   super();
        mounter_ = mounter;
        // A 1 by 1 grid makes main_panel fill the whole panel inside the GAP margin.
        setLayout(new GridLayout(1, 1));
        setBorder(new EmptyBorder(GAP, GAP, GAP, GAP));
        JPanel main_panel = new JPanel();
        main_panel.setBorder(LineBorder.createBlackLineBorder());
        main_panel.setLayout(new BorderLayout());

        // === panel containing the options and the error handling components ===
        //
        JPanel text_panel = new JPanel();
        text_panel.setBorder(new EmptyBorder(GAP, 2 * GAP, GAP, 2 * GAP));
        text_panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        text_panel.add(createOptionsPanel(), gbc);
        // Moves to the next row, so the error panel sits below the options with the same
        // constraints.
        ++gbc.gridy;

        text_panel.add(createErrorPanel(), gbc);
        main_panel.add(text_panel, BorderLayout.NORTH);

        add(main_panel);

        // Maps the mounter's mode to a button. Example: ABORT_ON_HW_ERROR selects the abort
        // button. Any value other than the three known ones falls to default and selects prompt,
        // as PROMPT_ON_EACH_HW_ERROR does.
        switch(mounter_.getHWErrorHandling())
        {   case HWTPMounter.PROMPT_ON_EACH_HW_ERROR:   prompt_on_all_errors_button_.setSelected(true);
                                                        break;
            case HWTPMounter.ABORT_ON_HW_ERROR:   abort_on_first_error_button_.setSelected(true);
                                                        break;
            case HWTPMounter.IGNORE_ALL_HW_ERRORS:   ignore_all_errors_button_.setSelected(true);
                                                        break;
            default                                 :   prompt_on_all_errors_button_.setSelected(true);
                                                        break;
        }
    }

    /********************************************************************************
     *                                                                              *
     *  Methods                                                                     *
     *                                                                              *
     ********************************************************************************/

    protected JPanel createOptionsPanel()
    {
        JPanel options_panel = new JPanel();
        options_panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), DProperties.getLangString("lblDownloadGeneralHeader")));
        options_panel.setLayout(new BorderLayout());

        JPanel sub_panel = new JPanel();
        sub_panel.setBorder(new EmptyBorder(0, GAP, 0, GAP));
        sub_panel.setLayout(new BoxLayout(sub_panel, BoxLayout.Y_AXIS));

// "Download absolute links for out-of-scope targets" check box
// "Download shortcuts" check box
//

        lnk_scope_ = new JCheckBox(DProperties.getLangString("cbDownloadLinkOutOfScope"));
        // Both boxes take the mounter's values when the panel is built, and interact writes them
        // back.
        lnk_scope_.setSelected(mounter_.isDownloadAbsoluteLinksForOutOfScopeTargets());
        sub_panel.add(lnk_scope_);

        download_shortcuts_ = new JCheckBox(DProperties.getLangString("cbDownloadShortcuts"));
        download_shortcuts_.setSelected(mounter_.isDownloadShortcuts());
        // Outside MS Windows the box is shown disabled but keeps the mounter's value, and interact
        // still writes that value back.
        download_shortcuts_.setEnabled(DProperties.isMSWindows());
        sub_panel.add(download_shortcuts_);

        options_panel.add(sub_panel, BorderLayout.NORTH);
        return options_panel;
    }

    protected JPanel createErrorPanel()
    {
        JPanel button_panel = new JPanel();
        button_panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), header_text_));
        button_panel.setLayout(new BorderLayout());
        button_panel.add(createButtonsComponent(), BorderLayout.NORTH);

        JPanel radio_panel = new JPanel();
        // The 24-pixel top gap separates the error box from the options box above it.
        radio_panel.setBorder(new EmptyBorder(GAP * 2, 0, 0, 0));
        radio_panel.setLayout(new BorderLayout());
        radio_panel.add(button_panel, BorderLayout.NORTH);

        return radio_panel;
    }

    protected Component createButtonsComponent()
    {   JPanel choice_panel = new JPanel();
        choice_panel.setLayout(new BoxLayout(choice_panel, BoxLayout.Y_AXIS));
        choice_panel.setBorder(new EmptyBorder(0, GAP, 0, GAP));

// "Abort on first error" button
//
        abort_on_first_error_button_ = new JRadioButton(abort_on_first_error_label_);
        choice_panel.add(abort_on_first_error_button_);

// "Ignore all errors" button
//
        ignore_all_errors_button_ = new JRadioButton(ignore_all_errors_label_);
        choice_panel.add(ignore_all_errors_button_);

// "Prompt on all errors" button
//
        prompt_on_all_errors_button_ = new JRadioButton(prompt_on_all_errors_label_);
        choice_panel.add(prompt_on_all_errors_button_);

        // The group allows at most one selection, and the constructor's switch always selects one,
        // so exactly one mode is selected after construction.
        ButtonGroup button_group = new ButtonGroup();
        button_group.add(abort_on_first_error_button_);
        button_group.add(ignore_all_errors_button_);
        button_group.add(prompt_on_all_errors_button_);

        JPanel button_panel = new JPanel();
        // GridLayout ignores the NORTH constraint below and fills its single cell with
        // choice_panel.
        button_panel.setLayout(new GridLayout());

        button_panel.add(choice_panel, BorderLayout.NORTH);
        return button_panel;
    }

    /**
     * Splits text at each '\n' and puts every piece on its own label row, with 3 pixels below each
     * row. Only the first row gets weightx 1 and horizontal fill; later rows keep their natural
     * size. Example: "a\nb" gives label "a" in row 0 and "b" in row 1. A trailing newline adds an
     * empty last label, and an empty string gives one empty label.
     */
    protected Component createText(String text)
    
    {   JPanel temp_panel = new JPanel();
        temp_panel.setLayout(new GridBagLayout());
        temp_panel.setBorder(new EmptyBorder(GAP/2, GAP/2, GAP/2, GAP/2));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 3, 0);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;       
        int lindex = 0;
        int index = text.indexOf('\n', lindex); 
        // The loop needs index above 0, so text that starts with '\n' skips the loop and becomes
        // one label that still holds every newline.
        while(index > 0) 
        {   JLabel text_line = new JLabel(text.substring(lindex, index));
            temp_panel.add(text_line, gbc);
            lindex = index + 1;
            index = text.indexOf('\n', lindex);
            gbc.weightx = 0;
            gbc.fill = GridBagConstraints.NONE;
            ++gbc.gridy;
        }
        // The text after the last newline, or all of it if there is none, always becomes the final
        // label.
        temp_panel.add(new JLabel(text.substring(lindex), SwingConstants.LEFT), gbc);
        return temp_panel;
    }
    /********************************************************************************
     *                                                                              *
     * interact methods                                                             *
     *                                                                              *
     ********************************************************************************/

    public boolean interact(int interaction, Object interaction_object)
    {   if(interaction == 0)
        {   mounter_.setDownloadAbsoluteLinksForOutOfScopeTargets(lnk_scope_.isSelected());
            // The check boxes are written whatever mode is selected, before the mode itself.
            mounter_.setDownloadShortcuts(download_shortcuts_.isSelected());
            // The button group ensures at most one is set.
            if(abort_on_first_error_button_.isSelected())
                mounter_.setHWErrorHandling(HWTPMounter.ABORT_ON_HW_ERROR);
            else if(prompt_on_all_errors_button_.isSelected())
                mounter_.setHWErrorHandling(HWTPMounter.PROMPT_ON_EACH_HW_ERROR);
            else if(ignore_all_errors_button_.isSelected())
                mounter_.setHWErrorHandling(HWTPMounter.IGNORE_ALL_HW_ERRORS);
        }
        // Returns true for every interaction code; there is no failure path.
        return true;
    }
}
