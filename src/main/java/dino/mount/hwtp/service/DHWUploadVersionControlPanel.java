/*
 * Builds the version-control tab: a check box that turns version control on for uploads, and
 * beneath it two dependent check boxes for forced check-in and committing a version. The dependent
 * boxes are enabled only while the main box is selected, which stateChanged keeps in step. All
 * three are seeded from the mounter when built and written back together when interact is called
 * with state 0.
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 
  This is the version-control panel which is plugged in the 
  upload properties dialog.

*/

public class DHWUploadVersionControlPanel 
extends JPanel
implements DInteractable, ChangeListener{
    private int GAP=12;
    
    public static String enable_version_control_label_        = 
    DProperties.getLangString("lblVCEnable");

    public static String force_check_in_label_        = 
    DProperties.getLangString("lblVCForcedCheckIn");

    public static String commit_version_label_        = 
    DProperties.getLangString("lblVCCommitVersion");
    
    private HWTPMounter mounter_ = null;
    private JCheckBox enable_version_control_box_;
    private JCheckBox force_check_in_box_;
    private JCheckBox commit_version_box_;
    
    public DHWUploadVersionControlPanel(HWTPMounter mounter){
	mounter_ = mounter;
	
	setLayout(new GridLayout(1,1));
	setBorder(new EmptyBorder(GAP,GAP,GAP,GAP));
	
	JPanel panel = new JPanel();
	panel.setBorder(new LineBorder(Color.black));
	panel.setLayout(new BorderLayout());
	
	JPanel sub_panel = new JPanel();
	sub_panel.setBorder(new EmptyBorder(GAP,2*GAP,GAP,2*GAP));
	sub_panel.setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridy		= 0;
	constraints.gridx		= 0;
	constraints.weightx		= 1.0;
	constraints.weighty		= 0.0;	
	constraints.gridwidth		= 1;
	constraints.gridheight		= 1;
	constraints.fill		= GridBagConstraints.HORIZONTAL;
	constraints.anchor		= GridBagConstraints.NORTHWEST;	
	
	sub_panel.add(createEnableVersionControlComponent(), constraints);	
	constraints.gridy++;
	sub_panel.add(createVersionControlComponent(), constraints);
	panel.add(sub_panel, BorderLayout.NORTH);
	
	add(panel);
	
	// init values:
	force_check_in_box_.setSelected(mounter_.isHWUploadForceCheckInEnabled());
	commit_version_box_.setSelected(mounter_.isHWUploadCommitVersionEnabled());
	enable_version_control_box_.
	    setSelected(mounter_.isHWUploadVersionControlEnabled());
	// Called directly because setSelected on the main box fires a change only when its state
	// actually changes; with version control off no event would fire and the dependent boxes would
	// stay enabled. Passing null works since the event is never read.
	stateChanged(null);
    }
    
    protected Component createEnableVersionControlComponent(){
	enable_version_control_box_ = new JCheckBox(enable_version_control_label_);       
	enable_version_control_box_.addChangeListener(this);

	return enable_version_control_box_;
    }
        
    protected Component createVersionControlComponent(){
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	JPanel sub_panel = new JPanel();
	// Two rows, one per dependent option; the side borders indent them under the main box.
	sub_panel.setLayout(new GridLayout(2,1));
	sub_panel.setBorder(new EmptyBorder(0,GAP,0,GAP));
	force_check_in_box_ =
	    createCheckBox(force_check_in_label_, sub_panel);
	commit_version_box_ =
	    createCheckBox(commit_version_label_, sub_panel);
	panel.add(sub_panel, BorderLayout.NORTH);	
	return panel;
    }
    
    /**
     * Same row layout as the replace panel's radio buttons: a text-less box at WEST and its label,
     * possibly multi-line, at CENTER in the box's font and colour. The cast relies on createText
     * returning a JPanel.
     */
    protected JCheckBox createCheckBox(String label, JPanel panel){
	JPanel holder = new JPanel();
	holder.setLayout(new BorderLayout());
	JCheckBox check = new JCheckBox();
	JPanel check_holder = new JPanel();
	check_holder.setLayout(new FlowLayout());
	check_holder.add(check);
	holder.add(check_holder, BorderLayout.WEST);	
	holder.add((JPanel)
		   createText(label, check.getFont(), check.getForeground()), 
		   BorderLayout.CENTER);	
	panel.add(holder);
	return check;
    }

    /**
     * The first label stretches across with weight 1 and later ones keep their preferred width;
     * labels are anchored WEST.
     */
    protected Component createText(String message, Font f, Color c){
	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());	
	panel.setBorder(new EmptyBorder(6,6,6,6));
	GridBagConstraints constraints = new GridBagConstraints();
	int start_pos = 0, pos;
	constraints.gridy   = 0;
	constraints.gridx   = 0;	
	constraints.gridwidth = 0;
	constraints.gridheight = 1;
	constraints.anchor = GridBagConstraints.WEST;		
	constraints.insets  = new Insets(0,0,3,0);
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1.0;
 	// The test is greater than 0, so a newline at index 0 ends the split and the whole message,
 	// leading newline included, goes into one label. Example: "a\n\nb" gives labels "a", "" and
 	// "b", since the second newline sits at index 2.
 	while ((pos = message.indexOf('\n', start_pos)) > 0){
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
    
    /**
     * For state 0 all three flags are stored, including the dependent ones while they are
     * disabled. Always returns true.
     */
    public boolean interact(int state_id, Object obj){
	if (state_id == 0){    
	    mounter_.setHWUploadVersionControlEnabled
		(enable_version_control_box_.isSelected());
	    mounter_.setHWUploadForceCheckInEnabled(force_check_in_box_.isSelected());
	    mounter_.setHWUploadCommitVersionEnabled(commit_version_box_.isSelected());
	} 
	return true;
    }
    
    /**
     * Both dependent boxes follow the main box: selected means enabled, clear means disabled.
     */
    public void stateChanged(ChangeEvent e){ 
	force_check_in_box_.setEnabled
	    (enable_version_control_box_.isSelected());
	commit_version_box_.setEnabled
	    (enable_version_control_box_.isSelected());
    }
}
