/*
 * Label that shows a title, treating null as empty; toString returns the shown text.
 */
package dino.mount.hwtp.property;

import javax.swing.JLabel;

public class DHWTitleViewer extends JLabel {

  public DHWTitleViewer(String title){
    if(title == null) title = "";
    setText(title);
  }

  public String toString(){
    return getText();
  }
}
