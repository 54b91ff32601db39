/*
 * Records whether an interaction event of type 2 has arrived; once set, the flag stays true for
 * the listener's lifetime, and isInterrupted reports it.
 */
package dino.mount.hwtp;

import dino.ant.service.DStandardInteractListener;
import dino.ant.service.DStandardInteractionEvent;

public class DHWTPInterruptListener implements DStandardInteractListener
{
	protected boolean interrupted_;
	
	public DHWTPInterruptListener()
	{
	}

	public void interactionPerformed(
		DStandardInteractionEvent event)
	{
		// type 2 marks an interruption
		if (event.getType() == 2)
			interrupted_ = true;
	}

	public boolean isInterrupted()
	{
		return interrupted_;
	}
}
