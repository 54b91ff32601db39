/*
 * Receives progress reports for one call: title, header, message text, a labelled bar with range
 * and value, and visibility.
 */
package dino.ant;

public interface DAntProgress {
	void setTitle(String label);
	void setHeader(String label);
	void setMessageTitle(String label);
	void setMessage(String label);
	void addMessage(String label);
	void setProgressBarLabel(String label);
	void setMaxValue(int max);
	void setMinValue(int min);
	void setValue(int newValue);
	void addValue(int newValue);
	void setVisible(boolean visible);
}
