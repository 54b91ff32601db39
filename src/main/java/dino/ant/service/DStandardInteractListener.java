/*
 * Declares the callback used to report an interaction event to listeners.
 */
package dino.ant.service;

public interface DStandardInteractListener
{
  /**
   * Called with the event that carries the source and the option type.
   */
  public void interactionPerformed( DStandardInteractionEvent evt);
};
