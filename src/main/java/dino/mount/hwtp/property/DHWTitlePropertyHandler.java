/*
 * Connects a multi-language title property to its editor and viewer. The editor is seeded with a
 * copy of the title map, and this handler listens to it, so types 0 and 3 stop editing and other
 * types cancel it. Edited titles are turned back into language:title strings to build a new server
 * property. The viewer shows only the default title.
 */
package dino.mount.hwtp.property;

import dino.ant.DAntProperty;
import dino.ant.DAntPropertyEditor;
import dino.ant.DAntPropertyHandler;
import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;
import dino.util.DStringComparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import java.awt.Component;

public class DHWTitlePropertyHandler extends DAntPropertyHandler
  implements DStandardInteractListener {

  public DHWTitlePropertyHandler(DHWTitleProperty property){
    super(property);
  }

  /**
   * Create an editor.
   */
  protected DAntPropertyEditor createEditor() {
    DHWTitleEditor ret_val;
    if (getProperty() == null) {
      // An absent property gives the editor an empty map that uses the same comparator as the
      // property.
      ret_val = new DHWTitleEditor(new TreeMap(DStringComparator.getComparator()));
    } else {
      ret_val = new DHWTitleEditor(((DHWTitleProperty)getProperty()).getTitleMap());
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
      return new DHWTitleViewer("");
    }

    return new DHWTitleViewer(((DHWTitleProperty) getProperty()).getDefaultTitle());
  }

  /**
   * Get the edited property
   */
  public DAntProperty getEditedProperty(DAntPropertyEditor editor) {
    DAntProperty ret_val = null;

    Map title_map = ((DHWTitleEditor)editor).getTitles();
    String[] hwtp_title = new String[title_map.size()];
    int index = 0;
    Iterator iterator = title_map.entrySet().iterator();
    String language = null;
    String title = null;
    while(iterator.hasNext()){
      Map.Entry entry = (Map.Entry)iterator.next();
      language = (String)entry.getKey();
      title = (String)entry.getValue();
      // For example, the entry de to Bericht becomes de:Bericht, which the property constructor
      // splits at the first colon.
      hwtp_title[index++] = language+":"+title;
    }
    // An empty title map yields null rather than a property without titles.
    if(index > 0){
      ret_val = new DHWTitleProperty(getPropertyName(), hwtp_title, true);
    }
    return ret_val;
  }

  /**
   * Check whether the titles set in the editor differ from the old property.
   */
  public boolean hasChanged(DAntProperty prop, DAntPropertyEditor editor) {
    DHWTitleEditor titlealiases_editor  = (DHWTitleEditor)editor;

    // With no previous property, any title in the editor counts as a change.
    if (prop == null) {
      return (titlealiases_editor.getTitles().size() > 0)?true:false;
    }

    DHWTitleProperty property = (DHWTitleProperty)prop;

    Map titlealiases = property.getTitleMap();
    Map title_map = titlealiases_editor.getTitles();
    // Sizes are compared first, so the loop only needs to find a missing or differing entry on the
    // editor side.
    if(title_map.size() != titlealiases.size()) return true;
    Iterator i = title_map.entrySet().iterator();
    while(i.hasNext()){
      Map.Entry entry = (Map.Entry)i.next();
      String language = (String)entry.getKey();
      String title = (String)entry.getValue();
      // Removing from the copy returned by getTitleMap leaves the property unchanged; a null
      // result means the language is new.
      Object value = titlealiases.remove(language);
      if(value == null) return true;
      else if(!value.equals(title)) return true;
    }

    return false;
  }

  /**
   * Interaction performed
   */
  public void interactionPerformed(DStandardInteractionEvent e) {
    switch (e.getType()) {
    case 0:
    case 3:
      stopEditing(getEditor()); break;
    default:
      cancelEditing(getEditor());
    }
  }
}
