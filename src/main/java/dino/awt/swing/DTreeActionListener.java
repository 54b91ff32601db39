/*
 * Callback interface that receives tree action events with their path.
 */
package dino.awt.swing;

import java.util.EventListener;

public interface DTreeActionListener extends EventListener {

	void actionPerformed(DTreeActionEvent event);
}
