/*
 * Records whether an interaction event of type 2 has arrived; once the flag is set, nothing shown
 * ever clears it.
 */
package dino.mount.file;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

public class DFileInterruptListener 
implements DStandardInteractListener
{
  /**
   * Starts false and is read through isInterrupted.
   */
  protected boolean interrupted_;

  public void interactionPerformed(DStandardInteractionEvent interaction_event)
  {
    // event type 2 marks an interrupted process
    if (interaction_event.getType() == 2)
      interrupted_ = true;
  }
  
  public boolean isInterrupted()
  {
    return interrupted_;
  }
}
