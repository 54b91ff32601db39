/*
 * Drives property handlers through the steps the property panel uses. The first test checks that a
 * number typed after its property was removed is committed under the original name. The second
 * checks that cancelling a date edit before any commit puts back the starting date.
 */
package dino.ant.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dino.ant.DAntProperty;
import dino.ant.property.gui.DDateEditor;
import dino.ant.property.gui.DLongEditor;

import java.util.Date;

import org.junit.Test;

public class DPropertyHandlersTest {

  /** As the property panel does: a cleared value removes the property, then a new one is typed. */
  @Test
  public void aNumberTypedAfterItsPropertyWasClearedIsCommittedUnderTheSameName() {
    DLongPropertyHandler handler = new DLongPropertyHandler(new DLongProperty("count", 1, true));
    DLongEditor editor = (DLongEditor) handler.getEditComponent();
    editor.setText("");
    handler.removeProperty("count");
    editor.setText("5");
    assertTrue(handler.hasChanged());
    DAntProperty edited = handler.getEditedProperty();
    assertEquals("count", edited.getName());
    assertEquals(5, ((DLongProperty) edited).getLong());
  }

  @Test
  public void cancellingADateEditBeforeAnyCommitRestoresTheDateItStartedWith() {
    // 86400000 ms is one day after the epoch, a fixed date to compare against.
    Date date = new Date(86400000L);
    DDatePropertyHandler handler = new DDatePropertyHandler(new DDateProperty("date", date, true));
    DDateEditor editor = (DDateEditor) handler.getEditComponent();
    editor.setText("");
    // With nothing committed yet, cancelEditing returns true and the editor holds the starting
    // date again.
    assertTrue(handler.cancelEditing(this));
    assertEquals(date, editor.getDate());
  }
}
