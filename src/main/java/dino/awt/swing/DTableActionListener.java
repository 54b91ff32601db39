/*
 * Callback interface that receives table action events with their row and column.
 */
package dino.awt.swing;

import java.util.EventListener;

public interface DTableActionListener extends EventListener {

	void actionPerformed(DTableActionEvent event);
}
