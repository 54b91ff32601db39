/*
 * Interface that adds nothing to ActionListener, giving tree close callbacks a distinct type.
 */
package dino.awt.swing;

import java.awt.event.ActionListener;

public interface DTreeCloseListener extends ActionListener {
}
