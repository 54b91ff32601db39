/*
 * Read-only view of a named, serializable property value marked editable or not.
 */
package dino.ant;

import java.io.Serializable;

public interface DAntProperty extends Serializable {
  public String getName();
  public Object getValue();
  public boolean isEditable();
}
