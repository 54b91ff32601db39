/*
 * Shows a non-modal dialog with a text label above a progress bar running from 0 to max. The
 * constructor builds and packs it, centres it over the frame, pauses about 300 ms and then shows
 * it. Callers move the bar by single steps, absolute values or int or float amounts, and may
 * change the label. finish hides it, pauses again and disposes it.
 */
package com.lormenix.localmap;

import dino.louse.DProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Creates a progress dialog.
 *
 */

public class LMProgressDialog {

  private JDialog progress_dialog_;
  private JLabel progress_label_;
  private JProgressBar progress_bar_;
  /**
   * Fraction of float progress not yet shown on the bar; after a call that reaches one whole step,
   * only the remainder below 1 is kept.
   */
  private float accu_;
  
  // The standard gap used for componets.
  private static final int GAP = 5;

  /**
   * Creates and shows a new LMProgressDialog.
   *
   * @param frame the frame the dialog is about to be put over.
   * @param max the maximun value of the progress bar.
   */
  public LMProgressDialog(LocalMap frame,int max){
    // create a non-modal dialog
    progress_dialog_ = new JDialog(frame,DProperties.getLangString("LMPDlgTitle"),false);
    // The vertical BoxLayout stacks label, spacer, bar and spacer inside an empty 5-pixel border.
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(GAP,GAP,GAP,GAP));
    progress_dialog_.getContentPane().setLayout(new BorderLayout());
    progress_dialog_.getContentPane().add(panel,BorderLayout.CENTER);

    // The label's preferred and maximum size are pinned at 400x20, so the packed width does not
    // depend on the text shown.
    Dimension d = new Dimension(400,20);
    // prepare the text label
    progress_label_ = new JLabel(DProperties.getLangString("LMPDlgDefLbl"));
    progress_label_.setAlignmentX(Component.CENTER_ALIGNMENT);
    progress_label_.setMaximumSize(d);
    progress_label_.setPreferredSize(d);
    panel.add(progress_label_);

    // spacer
    panel.add(Box.createRigidArea(new Dimension(1,GAP)));

    // prepare the progress bar
    progress_bar_ = new JProgressBar();
    progress_label_.setLabelFor(progress_bar_);
    progress_bar_.setAlignmentX(Component.CENTER_ALIGNMENT);
    progress_bar_.setMinimum(0);
    progress_bar_.setMaximum(max);
    progress_bar_.setValue(0);
    panel.add(progress_bar_);

    // spacer
    panel.add(Box.createRigidArea(new Dimension(1,GAP)));

    // Packing before setLocationRelativeTo lets the centring use the final size.
    progress_dialog_.pack();
    progress_dialog_.setLocationRelativeTo(frame);
    
    // short pause before the dialog is shown
    synchronized(this){
      try{
	// The class never calls notify, so this just blocks the calling thread for about 300 ms; an
	// interrupt ends it early and is ignored.
	wait(300);
      }catch(InterruptedException e){}
    }
    progress_dialog_.show();
  }

  /**
   * The simples way to use this class is to call this when the frame you are waiting for is busy.
   */
  public void updateProgressBar(){
    // JProgressBar's model clamps values, so extra steps past max leave the bar full.
    progress_bar_.setValue(progress_bar_.getValue()+1);
  }

  /**
   * Sets the progress bar value.
   *
   * @param amm the new value of the progress bar.
   */
  public void setProgress(int amm){
    progress_bar_.setValue(amm);
  }

  /**
   * Add an int value to the progress bar value.
   *
   * @param progress add this value to the progress bar.
   */
  public void addProgress(int progress){
    progress_bar_.setValue(progress_bar_.getValue()+progress);
  }

  /**
   * Adds a float value to the progress. Fractions are collected in an accumulator
   * until at least one whole step can be added to the progress bar.
   *
   * @param add add this value to the progress bar.
   */
  public void addProgress(float add){
    // Example: adding 0.4 three times gives 0.4, 0.8, 1.2; the third call moves the bar by 1 and
    // leaves about 0.2.
    accu_+=add;
    if(accu_<1)
      return;
    progress_bar_.setValue(progress_bar_.getValue()+(int)accu_);
    accu_-=(int)accu_;
  }

  /**
   * Update the label.
   *
   * @param text the new value of the label on the dialog window.
   */
  public void updateProgressLabel(String text){
    progress_label_.setText(text);
  }

  /**
   * Hides the progress dialog and disposes it.
   */
  public void finish(){
    // Hidden first, then a blocking pause like the constructor's, then disposed; the instance is
    // not meant to be shown again.
    progress_dialog_.setVisible(false);
    // short pause before the dialog is disposed
    synchronized(this){
      try{
	wait(300);
      }catch(InterruptedException e){}
    }
    progress_dialog_.dispose();
  }
}
