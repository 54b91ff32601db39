/*
 * Declares paired add/remove registration for java.beans property-change and vetoable-change
 * listeners; DPropertySupport extends it, so objects holding properties expose both listener
 * kinds.
 */
package dino.beans;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

/**
 * Interface implemeted by classes fireing property changes.
 */
public interface DPropertyListenerSupport
{
	public void addPropertyChangeListener(PropertyChangeListener l);

	public void removePropertyChangeListener(PropertyChangeListener l);

	public void addVetoableChangeListener(VetoableChangeListener l);

	public void removeVetoableChangeListener(VetoableChangeListener l);
}
