/*
 * Callback interface that receives table popup events with their cell and position.
 */
package dino.awt.swing;

import java.util.EventListener;

public interface DTablePopupListener extends EventListener {

	void actionPerformed(DTablePopupEvent event);
}
