/*
 * Lets a wrapper object be bound to the structure object it serves.
 */
package dino.ant;

public interface DAntLogicalContextWrapper {

  public void setStructureObject(DAntStructureObject obs);

}
