/*
 * Builds the version-control options tab with one check box for asking about the check-out
 * version. The box is seeded from the mounter when the panel is built, and its value is stored
 * back in the mounter only when interact is called with state 0.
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

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 
  This is the options panel for version-control options which is plugged in the 
  upload properties dialog.

*/

public class DHWVersionControlOptionsPanel 
extends JPanel
implements DInteractable{
    private int GAP=12;

    private HWTPMounter mounter_ = null;
    private JCheckBox ask_co_version_box_;
    
    public DHWVersionControlOptionsPanel(HWTPMounter mounter){
	mounter_ = mounter;
	
	// The 1x1 grid fills the tab with the bordered panel, and the NORTH slot below keeps the box
	// at the top.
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
    
    /**
     * The box is returned without a holder panel, so it is the only cell of the GridBag row and
     * stretches horizontally.
     */
    protected Component createOptionsPanel(){
	ask_co_version_box_ = new JCheckBox
	    (DProperties.getLangString("lblAskCOVersion"));
	ask_co_version_box_.setSelected
	    (mounter_.isHWAskCheckOutVersionEnabled());	
	return ask_co_version_box_;		    
    }
    
    /**
     * Other states change nothing; always returns true, so this page never halts the properties
     * pane's chain.
     */
    public boolean interact(int state_id, Object obj){
	if (state_id == 0){              
	    mounter_.setHWAskCheckOutVersionEnabled
		(ask_co_version_box_.isSelected());
	}
	return true;
    }
}
