/*
 * Callback interface that receives tree popup events with their path and position.
 */
package dino.awt.swing;

import java.util.EventListener;

public interface DTreePopupListener extends EventListener {

	void actionPerformed(DTreePopupEvent event);
}
