/*
 * Gathers the upload property pages into one tabbed pane, building each page from the same mounter
 * and giving each tab a localized title. interact forwards a state to each page in turn and stops
 * at the first page that returns false, so the pages act as one DInteractable for the dialog.
 */
package dino.mount.hwtp.service;

import dino.ant.service.DInteractable;
import dino.louse.DProperties;
import dino.mount.hwtp.HWTPMounter;

import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

/**

   This is the upload properties panels

*/
public class DHWUploadPropertiesPanel 
extends JTabbedPane 
implements DInteractable{ 
    public  static final int GAP = 12;

    public static String replace_options_label_ = 
    DProperties.getLangString("lblUploadProp1");

    public static String access_rights_label_ = 
    DProperties.getLangString("lblUploadProp2");

    public static String version_control_label_ = 
    DProperties.getLangString("lblUploadProp3");

    public static String download_properties_label_ = 
    DProperties.getLangString("lblUploadProp4");

    public static String version_control_options_label_ = 
    DProperties.getLangString("lblUploadProp5"); 

    public static String upload_options_label_ = 
    DProperties.getLangString("lblUploadProp6"); 

    public static String dc_options_label_ = 
    DProperties.getLangString("lblUploadProp7"); 



    
    private DHWUploadReplaceOptionsPanel replace_options_panel_;
    private DHWUploadAccessRightsPanel access_rights_panel_;
    private DHWUploadVersionControlPanel version_control_panel_;
    private DHWDownloadPropertiesPanel download_properties_panel_;
    private DHWVersionControlOptionsPanel version_control_options_panel_;
    private DHWUploadOptionsPanel upload_options_panel_;
    private DHWDCOptionsPanel dc_options_panel_;
    
    /**
     * Each page reads its own settings from the mounter in its constructor, so the pane shows the
     * mounter's values at the time it is built; a later change in the mounter is not reflected
     * until a new pane is built.
     */
    public DHWUploadPropertiesPanel(HWTPMounter mounter){
	
	setBorder(new EmptyBorder(0,0,8,0));
	
	replace_options_panel_ = new DHWUploadReplaceOptionsPanel(mounter);
	access_rights_panel_ = new DHWUploadAccessRightsPanel(mounter);
	version_control_panel_ = new DHWUploadVersionControlPanel(mounter);
	download_properties_panel_ = new DHWDownloadPropertiesPanel(mounter);
	version_control_options_panel_=new DHWVersionControlOptionsPanel(mounter);
	upload_options_panel_ = new DHWUploadOptionsPanel(mounter);
	dc_options_panel_ = new DHWDCOptionsPanel(mounter);

	// Tab order differs from the order of interact below: upload options come before download
	// properties here but are forwarded after them.
	addTab(replace_options_label_, replace_options_panel_);
	addTab(access_rights_label_, access_rights_panel_);
	addTab(version_control_label_, version_control_panel_); 
	addTab(upload_options_label_, upload_options_panel_);
	addTab(download_properties_label_, download_properties_panel_);
	addTab(version_control_options_label_,version_control_options_panel_);
	addTab(dc_options_label_,dc_options_panel_);
    }
    
    /**
     * Short-circuits: once a page returns false, the pages after it are not called, so their
     * values are not written for that state. The last page's result is the overall result.
     */
    public boolean interact(int state_id, Object obj){
	if ( ! replace_options_panel_.interact(state_id, obj))
	    return false;
	
	if ( ! access_rights_panel_.interact(state_id, obj))
	    return false;

	if ( ! version_control_panel_.interact(state_id, obj))
	    return false;

	if ( ! download_properties_panel_.interact(state_id, obj))
	    return false;

	if ( ! version_control_options_panel_.interact(state_id, obj))
	    return false;

	if ( ! upload_options_panel_.interact(state_id, obj))
	    return false;

	return dc_options_panel_.interact(state_id, obj);
    }
}
