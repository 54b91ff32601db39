/*
 * Builds the upload-options tab with a single check box for uploading absolute links when link
 * targets are out of scope. The box is seeded from the mounter when the panel is built, and its
 * value goes back to the mounter only when interact is called with state 0.
 */
package dino.mount.hwtp.service;

import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 
  This is the options panel for upload options which is plugged in the 
  upload properties dialog.

*/

public class DHWUploadOptionsPanel 
extends JPanel
implements DInteractable{
    private int GAP=12;
    
    private HWTPMounter mounter_ = null;
    private JCheckBox lnk_scope_;
    
    public DHWUploadOptionsPanel(HWTPMounter mounter){
	mounter_ = mounter;
	
	// The 1x1 grid lets the bordered panel fill the tab, while the NORTH slot below keeps the
	// option at the top.
	setLayout(new GridLayout(1,1));
	setBorder(new EmptyBorder(GAP,GAP,GAP,GAP));
	
	JPanel panel = new JPanel();
	panel.setBorder(LineBorder.createBlackLineBorder());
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
	
	sub_panel.add(createOptionsPanel(), constraints);	
	panel.add(sub_panel, BorderLayout.NORTH);
	
	add(panel);
    }
    
    protected JPanel createOptionsPanel(){
	JPanel panel = new JPanel();
	panel.setLayout(new BorderLayout());
	lnk_scope_ = new JCheckBox
	    (DProperties.getLangString("cbUploadLinkOutOfScope"));
	lnk_scope_.setSelected(
			       mounter_.isUploadAbsoluteLinksForOutOfScopeTargets()
			       );	
	panel.add(lnk_scope_);	
	return panel;		    
    }
    
    /**
     * Any state other than 0 changes nothing; the result is always true, so this panel never stops
     * the dialog's chain of interact calls.
     */
    public boolean interact(int state_id, Object obj){
	if (state_id == 0){              
	    mounter_.setUploadAbsoluteLinksForOutOfScopeTargets
		(lnk_scope_.isSelected());	    
	}
	return true;
    }
}
