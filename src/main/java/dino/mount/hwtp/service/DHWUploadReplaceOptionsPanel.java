/*
 * Builds the replace-options tab: five mutually exclusive radio buttons choosing how an upload
 * treats existing documents, framed by header and footer text, plus a check box for HMI files. The
 * constructor maps the mounter's replace mode to one selected button and seeds the check box;
 * interact with state 0 maps the selected button back to a mode constant and stores the check box.
 * Each radio label is drawn as its own label panel beside a text-less button, so a label
 * containing newlines spans several rows.
 */
package dino.mount.hwtp.service;

import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 
  This is the replace options panel which is plugged in the 
  upload properties dialog.

*/
public class DHWUploadReplaceOptionsPanel 
extends JPanel
implements DInteractable{
    public static String ask_for_confirmation_label_ = 
    DProperties.getLangString("lblUplRepl1");

    public static String never_replace_existing_docs_label_ = 
    DProperties.getLangString("lblUplRepl2");    

    public static String always_replce_existing_docs_label_ = 
    DProperties.getLangString("lblUplRepl3");

    public static String replace_if_newer_label_ = 
    DProperties.getLangString("lblUplRepl4");

    public static String ask_for_replace_if_newer_label_ = 
    DProperties.getLangString("lblUplRepl5");

    public static String use_hmi_files_label_ = DProperties.getLangString("lblUplUseHmi");

    public static String footer_text_ = DProperties.getLangString("lblUplFoot");
    public static String header_text_ = DProperties.getLangString("lblUplHead");

      
    private HWTPMounter mounter_ = null;
    private JRadioButton ask_for_confirmation_;
    private JRadioButton never_replace_existing_docs_;
    private JRadioButton always_replce_existing_docs_;
    private JRadioButton replace_if_newer_;
    private JRadioButton ask_for_replace_if_newer_;
    private JCheckBox use_hmi_;
    
    public DHWUploadReplaceOptionsPanel(HWTPMounter mounter){
	mounter_ = mounter;
	setLayout(new BorderLayout());	
	setBorder(new EmptyBorder(12,12,12,12));
	// The replace section takes the centre, so it gets the extra space, and the HMI box sits below
	// it, pushed to the right edge.
	add(createReplaceComponent(), BorderLayout.CENTER);
	add(createUseHMIComponent(), BorderLayout.SOUTH);
	
	// init:
	switch (mounter_.getHWUploadReplaceMode()) {
	case HWTPMounter.HW_UPLOAD_ASK_FOR_CONFIRMATION:
	    ask_for_confirmation_.setSelected(true);
	    break;
	case HWTPMounter.HW_UPLOAD_NEVER_REPLACE_EXISTING_DOCS:
	    never_replace_existing_docs_.setSelected(true);	
	    break;
	case HWTPMounter.HW_UPLOAD_ALWAYS_REPLCE_EXISTING_DOCS:
	    always_replce_existing_docs_.setSelected(true);
	    break;
	case HWTPMounter.HW_UPLOAD_REPLACE_IF_NEWER:
	    replace_if_newer_.setSelected(true);
	    break;
	case HWTPMounter.HW_UPLOAD_ASK_FOR_REPLACE_IF_NEWER:
	    ask_for_replace_if_newer_.setSelected(true);
	    break;
	default:
	    ask_for_confirmation_.setSelected(true);
	}
	use_hmi_.setSelected(mounter_.isHWUploadUseHMI());
    }
    
    protected Component createReplaceComponent(){
	JPanel panel = new JPanel();
	panel.setBorder(new LineBorder(Color.black));
	panel.setLayout(new BorderLayout());	

	panel.add(createText(header_text_), BorderLayout.NORTH);

	JPanel button_panel = new JPanel();
	// Five rows, one per replace mode, each holding a button with its label.
	button_panel.setLayout(new GridLayout(5,1));
	button_panel.setBorder(new EmptyBorder(0,18,0,18));
	ask_for_confirmation_ = 
	    createRadioButton(ask_for_confirmation_label_, button_panel);
	never_replace_existing_docs_ = 
	    createRadioButton(never_replace_existing_docs_label_, button_panel);
	always_replce_existing_docs_ = 
	    createRadioButton(always_replce_existing_docs_label_, button_panel);
	replace_if_newer_ = 
	    createRadioButton(replace_if_newer_label_, button_panel);
	ask_for_replace_if_newer_ = 
	    createRadioButton(ask_for_replace_if_newer_label_, button_panel);
	panel.add(button_panel, BorderLayout.CENTER);


	// add button-group:
	ButtonGroup group = new ButtonGroup();
	group.add(ask_for_confirmation_);
	group.add(never_replace_existing_docs_);
	group.add(always_replce_existing_docs_);
	group.add(replace_if_newer_);
	group.add(ask_for_replace_if_newer_);
	
	panel.add(createText(footer_text_), BorderLayout.SOUTH);

	return panel;
    }

    /**
     * Builds a button with no text at WEST and renders the label through createText, in the
     * button's font and colour, at CENTER, so a label with newlines spans several lines. The cast
     * relies on createText returning a JPanel. Only the button is returned; the caller adds it to
     * a ButtonGroup.
     */
    protected JRadioButton createRadioButton(String label, JPanel panel){
	JPanel holder = new JPanel();
	holder.setLayout(new BorderLayout());
	JRadioButton butt = new JRadioButton();
	JPanel butt_holder = new JPanel();
	butt_holder.setLayout(new FlowLayout());
	butt_holder.add(butt);
	holder.add(butt_holder, BorderLayout.WEST);	
	holder.add((JPanel)
		   createText(label, butt.getFont(), butt.getForeground()),
		   BorderLayout.CENTER);	
	panel.add(holder);
	return butt;
    }

    /**
     * Uses the font and colour of a fresh default JLabel, so header and footer match ordinary
     * label text.
     */
    protected Component createText(String message){
	return createText(message, new JLabel().getFont(), 
			  new JLabel().getForeground());
    }

    /**
     * Stacks one JLabel per line of the message in a single GridBag column; gridwidth 0 is
     * REMAINDER, so each label ends its row. Only the first label stretches horizontally with
     * weight 1, while later ones keep their preferred width. The text after the last newline,
     * empty if the message ends with one, always becomes the final label.
     */
    protected Component createText(String message, Font f, Color c){
	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());	
	panel.setBorder(new EmptyBorder(6,6,6,6));
	GridBagConstraints constraints = new GridBagConstraints();
	int start_pos = 0, pos;
	constraints.gridy		= 0;
	constraints.gridx		= 0;	
	constraints.gridwidth		= 0;
	constraints.gridheight		= 1;
	constraints.anchor		= GridBagConstraints.NORTHWEST;		
	constraints.insets		= new Insets(0,0,3,0);
	constraints.fill		= GridBagConstraints.HORIZONTAL;
	constraints.weightx		= 1.0;

 	// Splits the text on newlines into one label per line. A newline at index 0 gives an
 	// empty first label. Example:
 	// "a\nb" gives labels "a" and "b".
 	while ((pos = message.indexOf('\n', start_pos)) >= 0){
	    JLabel label = new JLabel(message.substring(start_pos, pos));
	    label.setFont(f);
	    label.setForeground(c);
	    panel.add(label, constraints);
	    start_pos = pos+1;
	    constraints.weightx = 0.0;
	    constraints.fill = GridBagConstraints.NONE;	
	    constraints.gridy++;    
	}		    	

	JLabel label = 
	    new JLabel(message.substring(start_pos), SwingConstants.LEFT);
	label.setFont(f);
	label.setForeground(c);
	panel.add(label, constraints);

	return panel;
    }

    protected Component createUseHMIComponent(){
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	use_hmi_ = new JCheckBox(use_hmi_files_label_);
	panel.add(use_hmi_, BorderLayout.EAST);
	return panel;
    }
    
    /**
     * The if-else chain stores the mode of the first selected button; if none were selected the
     * stored mode would be left as it is. The HMI flag is written for state 0 in any case.
     */
    public boolean interact(int state_id, Object obj){
	if (state_id == 0){              
	    if (ask_for_confirmation_.isSelected())
		mounter_.setHWUploadReplaceMode(HWTPMounter.HW_UPLOAD_ASK_FOR_CONFIRMATION);
	    else if (never_replace_existing_docs_.isSelected())
		mounter_.setHWUploadReplaceMode(HWTPMounter.HW_UPLOAD_NEVER_REPLACE_EXISTING_DOCS);
	    else if (always_replce_existing_docs_.isSelected())
		mounter_.setHWUploadReplaceMode(HWTPMounter.HW_UPLOAD_ALWAYS_REPLCE_EXISTING_DOCS);
	    else if (replace_if_newer_.isSelected())
		mounter_.setHWUploadReplaceMode(HWTPMounter.HW_UPLOAD_REPLACE_IF_NEWER);
	    else if (ask_for_replace_if_newer_.isSelected())
		mounter_.setHWUploadReplaceMode(HWTPMounter.HW_UPLOAD_ASK_FOR_REPLACE_IF_NEWER);    
	    mounter_.setHWUploadUseHMI(use_hmi_.isSelected());    
	}
	
	return true;
    }
}
