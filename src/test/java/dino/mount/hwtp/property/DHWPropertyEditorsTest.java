/*
 * Drives two property editors directly, without showing a window. When a user is added ahead of
 * the selected entry, the rights editor's selection must stay on that entry. The title handler
 * must commit a title typed after its property was removed under the original property name.
 */
package dino.mount.hwtp.property;

import static org.junit.Assert.assertEquals;

import com.lormenix.hwapi.HWAPIHWTP;
import com.lormenix.hwapi.HWAPIObjectIn;

import dino.mount.hwtp.HWTPMounter;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.Test;

public class DHWPropertyEditorsTest {

  @Test
  public void aUserAddedBeforeTheSelectedEntryLeavesTheSelectionOnThatEntry() throws Exception {
    System.setProperty("hwapi.stub.store", Files.createTempDirectory("hwstore").toString());
    Class.forName(HWTPMounter.class.getName());
    HWAPIHWTP api = new HWAPIHWTP("localhost", 8300);
    api.object(new HWAPIObjectIn().setObjectIdentifier("rootcollection"));
    Files.write(new File(System.getProperty("hwapi.stub.store"), "localhost_8300/users").toPath(),
        "aaron a\nalice a\ncarol c\n".getBytes());
    // The rights start with alice and carol chosen.
    DHWRightsEditor editor = new DHWRightsEditor(api, new DHWRightsProperty("Rights", "W:u alice carol", true));
    DHWRightsEditor.DHWRightsListModel chosen = (DHWRightsEditor.DHWRightsListModel) editor.selected_.getModel();
    editor.selected_.setSelectedIndex(chosen.indexOf("carol", false));
    // Lists all users, then adds the first selectable one. By the test's name, that user lands
    // before carol, so the selection must follow carol rather than keep its index.
    editor.all_btn_.doClick();
    editor.selectable_.setSelectedIndex(0);
    editor.addbtn_.doClick();
    assertEquals("carol", chosen.elementAt(editor.selected_.getSelectedIndex()).getName());
  }

  /** As the property panel does: a cleared title removes the property, then a new one is typed. */
  @Test
  public void aTitleTypedAfterItsPropertyWasClearedIsCommittedUnderTheSameName() {
    DHWTitleEntryPropertyHandler handler =
        new DHWTitleEntryPropertyHandler(new DHWTitleEntryProperty("Title", new String[] {"en", "Report"}, true));
    DHWTitleEntryEditor editor = (DHWTitleEntryEditor) handler.getEditComponent();
    // Clearing the property before typing copies what the property panel does.
    handler.removeProperty("Title");
    ((JTextField) editor.getComponent(1)).setText("Notes");
    assertEquals("Title", handler.getEditedProperty().getName());
  }
}
