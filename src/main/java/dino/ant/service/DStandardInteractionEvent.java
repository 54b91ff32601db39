/*
 * Carries the source and the option code of one interaction, as sent by
 * DStandardInteractableSupport.
 */
package dino.ant.service;

import java.util.EventObject;

public class DStandardInteractionEvent extends EventObject implements DStandardInteractOptions
{
  /**
   * Holds one of the DStandardInteractOptions codes, stored unchecked.
   */
  protected int event_type_;

  public DStandardInteractionEvent( Object source, int event_type)
  {
    super( source);
    event_type_= event_type;
  }
  public int getType()
  {
    return event_type_;
  }
}
