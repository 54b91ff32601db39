/*
 * Shows a title label above a progress bar inside a 6-pixel empty margin; every later setter and
 * getter reads or writes that same label and bar, so the panel keeps no range state of its own.
 */
package dino.awt.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EmptyBorder;

public class DStandardProgressPanel extends JPanel {
	private JLabel title_;
	private JProgressBar progress_bar_;
	/**	font of the title label	*/
	private static Font VIEW_FONT = new Font("Helvetica", Font.PLAIN, 12);

  public DStandardProgressPanel(String title, int min, int max, int value) {
	setLayout(new BorderLayout());
	setBorder(new EmptyBorder(6, 6, 6, 6));

	title_ = new JLabel(title);
	title_.setFont(VIEW_FONT);
	add(title_, BorderLayout.NORTH);

	progress_bar_ = new JProgressBar();
	progress_bar_.setMinimum(min);
	progress_bar_.setMaximum(max);
	// The value is set after the minimum and maximum, so it is checked against the new range.
	progress_bar_.setValue(value);
	add(progress_bar_, BorderLayout.SOUTH);
  }

  public void setTitle(String title) {
  	title_.setText(title);
  }

  public void setMinValue(int min) {
	progress_bar_.setMinimum(min);
  }

  public void setMaxValue(int max) {
	progress_bar_.setMaximum(max);
  }

  public void setValue(int value) {
	progress_bar_.setValue(value);
  }

  public void addValue(int i) {
  	// With range 0..100 and value 95, addValue(10) asks for 105, and the bar's default model
  	// clamps it to 100.
  	setValue(getValue() + i);
  }
  
  public int getValue() {
	return progress_bar_.getValue();
  }

  public int getMaxValue() {
	return progress_bar_.getMaximum();
  }

  public int getMinValue() {
	return progress_bar_.getMinimum();
  }

}
