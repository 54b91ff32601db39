/*
 * Builds the access-rights tab of the upload properties dialog: an inherit-rights check box above
 * a rights editor, both seeded from the mounter. The editor is a DHWRightsWizard built on the
 * mounter's current upload access rights and its database. stateChanged enables the editor only
 * while the check box is clear. Nothing reaches the mounter until interact is called with state 0,
 * which stores the inherit flag and, only when the editor differs from the stored property, the
 * new rights.
 */
package dino.mount.hwtp.service;

import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;
import dino.mount.hwtp.property.DHWRightsProperty;
import dino.mount.hwtp.property.DHWRightsPropertyHandler;
import dino.mount.hwtp.property.DHWRightsWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 
  This is the upload access rights panel which is plugged in the 
  upload properties dialog.

*/

public class DHWUploadAccessRightsPanel 
extends JPanel
implements DInteractable, ChangeListener{
    private int GAP=12;
    
    public static String inherit_rights_label_        = 
    DProperties.getLangString("lblInheritRights");
    
    private HWTPMounter mounter_ = null;
    private JCheckBox inherit_rights_box_;
    private DHWRightsProperty rights_property_;
    private DHWRightsWizard rights_editor_;
    
    /**
     * The rights editor must exist before the check box is created, because setting the box's
     * initial selection can fire stateChanged, which touches the editor.
     */
    public DHWUploadAccessRightsPanel(HWTPMounter mounter){
	mounter_ = mounter;
	rights_property_ = mounter_.getHWUploadAccessRights();
	rights_editor_ = new DHWRightsWizard(rights_property_, 
					     mounter_.getHWDataBase());
	
	// A 1x1 grid makes the single bordered panel fill the whole tab, and the NORTH slot below
	// keeps the rows at the top instead of stretching them over its height.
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

	sub_panel.add(createEnableInheritRightsComponent(), constraints);	
	constraints.gridy++;
	sub_panel.add(createInheritRightsComponent(), constraints);
	panel.add(sub_panel, BorderLayout.NORTH);
	
	add(panel);
    }
    
    protected Component createEnableInheritRightsComponent(){
	inherit_rights_box_ = new JCheckBox(inherit_rights_label_);       
	// The listener is added before setSelected so that a stored value of true fires stateChanged
	// and disables the editor; when the stored flag is false the state does not change and the
	// editor keeps its default enabled state.
	inherit_rights_box_.addChangeListener(this);
	inherit_rights_box_.setSelected(mounter_.isHWUploadInheritRights());
	return inherit_rights_box_;
    }
    
    protected Component createInheritRightsComponent(){
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(0,GAP,0,0));
	panel.add(rights_editor_, BorderLayout.NORTH);
	return panel;
    }
    
    /**
     * Only state 0 writes back; any other state leaves the mounter untouched. Always returns true,
     * so this page never stops the properties pane's chain of interact calls.
     */
    public boolean interact(int state_id, Object obj){
	if (state_id == 0){              
	    // handle "inherit rights" property:    
	    mounter_.setHWUploadInheritRights(inherit_rights_box_.isSelected());
	    
	    // handle changes of effective rights:
	    if (DHWRightsPropertyHandler.propertyHasChanged(rights_property_,
							    rights_editor_))
		mounter_.setHWUploadAccessRights(rights_editor_.getRights());
	} 
	return true;
    }
    
    public void stateChanged(ChangeEvent e){ 
	// enable rights-editor for overwrite-rights
	rights_editor_.setEnabled(!inherit_rights_box_.isSelected());	
    }
}
