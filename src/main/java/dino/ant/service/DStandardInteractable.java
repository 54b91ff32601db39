/*
 * Declares how listeners are registered on a component that reports interactions.
 */
package dino.ant.service;

/**
 * Inherits the option codes, so implementors can use them without qualification.
 */
public interface DStandardInteractable extends DStandardInteractOptions
{
  /**
   * Adds an interact listener to this component
   */
  public void addDStandardInteractListener( DStandardInteractListener listener);
  /**
   * Removes an interact listener from this component
   */
  public void removeDStandardInteractListener( DStandardInteractListener listener);
};
