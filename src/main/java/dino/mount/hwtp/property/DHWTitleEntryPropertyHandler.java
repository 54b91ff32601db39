/*
 * Connects a single language-and-title property to its editor and viewer. It creates an editor
 * seeded from the current property and registers itself as that editor's interaction listener.
 * Events of types 0 and 3 then stop editing, and any other type cancels it. On stop, the editor's
 * language and title become a new server property that keeps the original property's name.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.gui.DStringViewer;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

import java.awt.Component;

public class DHWTitleEntryPropertyHandler extends DAntPropertyHandler
  implements DStandardInteractListener {

  public DHWTitleEntryPropertyHandler(DHWTitleEntryProperty property){
    super(property);
  }

  /**
   * Create an editor.
   */
  protected DAntPropertyEditor createEditor() {
    DHWTitleEntryEditor ret_val;
    // Without a property, the editor starts with the first supported language and an empty title.
    if (getProperty() == null) {
      ret_val = new DHWTitleEntryEditor(null, "");
    } else {
      DHWTitleEntryProperty property = ((DHWTitleEntryProperty)getProperty());
      ret_val = new DHWTitleEntryEditor(property.getLanguage(),
                                        property.getTitle());
    }
    ret_val.addDStandardInteractListener(this);
    return ret_val;
  }

  /**
   * Create a component to visualize the property (uncommittet, unsaved changes
   * in the editor are not displayed in the view)
   */
  protected Component createViewComponent() {
    if (getProperty() == null) {
      return new DStringViewer("");
    }

    DHWTitleEntryProperty prop = (DHWTitleEntryProperty)getProperty();
    // The view shows the stored pair as language, colon, title, for example en:Report.
    return new DStringViewer(prop.getLanguage()+":"+prop.getTitle());
  }

  /**
   * Get the edited property
   */
  public DAntProperty getEditedProperty(DAntPropertyEditor editor) {

    DAntProperty ret_val = null;
    String language = ((DHWTitleEntryEditor)editor).getLanguage();
    String title = ((DHWTitleEntryEditor)editor).getTitle();
    // An empty title yields null rather than a property holding an empty string.
    if(title != null && title.length() > 0) {
      ret_val = new DHWTitleEntryProperty(getPropertyName() , new String[]{language, title}, true);
    }
    return ret_val;
  }

  /**
   * Check whether the title set in the editor differs from the old property.
   */
  public boolean hasChanged(DAntProperty prop, DAntPropertyEditor editor) {
    DHWTitleEntryEditor titlealiases_editor  = (DHWTitleEntryEditor)editor;

    if (prop == null) {
      return (titlealiases_editor.getTitle() == null)?false:true;
    }

    DHWTitleEntryProperty property = (DHWTitleEntryProperty)prop;

    if ((!property.getTitle().equals(titlealiases_editor.getTitle()))||!property.getLanguage().equals(titlealiases_editor.getLanguage()))
      return true;
    return false;
  }

  /**
   * Interaction performed
   */
  public void interactionPerformed(DStandardInteractionEvent e) {
    // Follows the editor's own interact rule: types 0 and 3 commit, and everything else discards.
    switch (e.getType()) {
    case 0:
    case 3:
      stopEditing(getEditor()); break;
    default:
      cancelEditing(getEditor());
    }
  }
}
