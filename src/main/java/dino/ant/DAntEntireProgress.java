/*
 * Adds a second, overall progress track with its own label, range and value, kept apart from the
 * progress of a single call.
 */
package dino.ant;

/**
 * This interface providing methods for progress visualization or callbacks.
 * The main difference to <code>DAntProgress</code> is the independence 
 * of complete progresses and progresses within a call.
 *
 */
public interface DAntEntireProgress extends DAntProgress {
	void setEntireProgressBarLabel(String label);
    void setEntireMaxValue(int max);
    void setEntireMinValue(int min);
    void setEntireValue(int newValue);
    void addEntireValue(int newValue);
}
