/*
 * Edits a rights property as text in a panel whose button opens a dialog-based rights editor. The
 * text field holds the rights string. Pressing the button turns that string into a property, seeds
 * a DHWRightsEditor with it and shows an OK/Cancel dialog. When interact receives type 0, the
 * editor's read, write, unlink and license settings are rebuilt into a property, and its string
 * form is written back to the text field.
 */
package dino.mount.hwtp.property;

import com.lormenix.hwapi.HWAPI;

import dino.ant.DAntPropertyEditor;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardJDialog;
import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DHWRightsWizard
  extends JPanel
  implements DAntPropertyEditor, ActionListener, DInteractable {
  
  protected JButton wizard_;
  
  protected JTextField textedit_;
  
  /**
   * Assigned only in actionPerformed, so interact reads the editor created by the most recent
   * button press.
   */
  protected DHWRightsEditor editor_;
  
  protected HWAPI api_;
  
  protected String[] users_;
  
  protected String[] groups_;
  
  public DHWRightsWizard(DHWRightsProperty prop, HWAPI api) {
    super();
    api_=api;
    setLayout(new BorderLayout());
    
    wizard_=new JButton(DProperties.getLangString("lblRightsWizard"));
    wizard_.addActionListener(this);
    add("West", wizard_);
    // The field starts with the property's string form, and getRights later builds a property from
    // whatever text it holds then.
    textedit_=new JTextField(prop.toString(),20);
    textedit_.setText(prop.toString());
    add("Center", textedit_);
  }
  
  public DHWRightsProperty getRights() {
    return new DHWRightsProperty("Rights", textedit_.getText(), true);
  }
  
  public Component getEditComponent() {
    return this;
  }
  
  public boolean stopEditing() {
    return true;
  }
  
  public void cancelEditing() {
  }
  
  /**
   * Collects every right from the editor into a new property carrying the name the caller passes
   * in.
   */
  public DHWRightsProperty getEditedProperty(DHWRightsEditor editor, String name) {
    return (new DHWRightsProperty(name,
				  editor.getUsersWithReadRights(),
				  editor.getGroupsWithReadRights(),
				  editor.hasAuthorReadRights(),
				  editor.getUsersWithWriteRights(),
				  editor.getGroupsWithWriteRights(),
				  editor.hasAuthorWriteRights(),
				  editor.getUsersWithUnlinkRights(),
				  editor.getGroupsWithUnlinkRights(),
				  editor.hasAuthorUnlinkRights(),
				  editor.getLicenseRights(),
				  true));
  }
  
  public void actionPerformed(ActionEvent e) {
    // Without an API connection the button does nothing.
    if ((e.getSource() instanceof JButton) && (api_ != null)) {
      editor_=new DHWRightsEditor(api_, getRights());
      DStandardJDialog dlg=DStandardJDialog.createOkCancelJDialog(textedit_,
								  this,
								  editor_,
								  DProperties.getLangString("lblRightsWizard"));
      dlg.pack();
      dlg.setVisible(true);
    }
  }
  
  public boolean interact(int type, Object data){
    if(type==0){
      DHWRightsProperty p = getEditedProperty(editor_, "Rights");
      if (p != null) textedit_.setText(p.toString());
    }
    return true;
  }
}
