/*
 * Panel that asks for a new folder name inside a modal JDialog supplied by a callback. newInstance
 * builds the panel and shows the dialog, which blocks until interact hides it; then it returns the
 * panel. The caller then reads getName and canceled and calls dispose to release the dialog.
 */
package dino.mount.file;

import dino.ant.DAntCallback;
import dino.ant.DAntStructureObject;
import dino.ant.service.DInteractable;
import dino.awt.gui.DFilterJTextField;
import dino.awt.gui.DStandardJPanel;
import dino.louse.DProperties;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DFileNewFolderDialog
extends JPanel 
implements DInteractable
{
  public final static String NEW_FOLDER_TITLE  = DProperties.getLangString("dlgNewFolderTitle");
  /**
   * Mutable defaults taken from the language properties; newInstance and the constructor read them
   * when each dialog is built, so a change affects later dialogs only.
   */
  public        static       String new_folder_title_  = NEW_FOLDER_TITLE; 
  public final static String NEW_FOLDER_HEADER = DProperties.getLangString("dlgHeaderLabel"); 
  public        static       String new_folder_header_ = NEW_FOLDER_HEADER;

  private DAntStructureObject parent_;
  private DAntStructureObject src_;
  private String  name_;
  private DAntCallback callback_;
  private DFilterJTextField folder_name_inputfield_;
  private Dialog         parent_dialog_;
  /**
   * Stays false until interact receives an answer.
   */
  private boolean        was_canceled_ = false;
  
  public DFileNewFolderDialog(JDialog dialog, 
                               DAntStructureObject parent, 
                               DAntStructureObject src, 
                               String folder_name,
                               DAntCallback callback,
                               DFileAntPersistence persistency)
  {         
    super();

    // The content is a header label above a row that holds the name label and input field.
    setLayout(new GridLayout(1,1));
    
    JPanel main_panel = new JPanel(); 
    main_panel.setLayout(new GridLayout(2,1));
    main_panel.setBorder (new EmptyBorder(0,0,5,0));
    
    main_panel.add(new JLabel(new_folder_header_));
    
    parent_dialog_ = dialog;
    
    Container name_panel = new JPanel();
    name_panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
    JLabel folder_name_label = new JLabel(DProperties.getLangString("dlgNameLabel"));
    name_panel.add(folder_name_label);
    
    // The field is given the platform file separator as its filter argument.
    folder_name_inputfield_ = new DFilterJTextField(File.separator);
    folder_name_inputfield_.setText(folder_name);
    folder_name_inputfield_.setColumns(20);
    name_panel.add(folder_name_inputfield_);
    
    main_panel.add(name_panel);
    add(main_panel);
  }
  
  public static DFileNewFolderDialog newInstance(DAntStructureObject parent, 
                                                 DAntStructureObject src, 
                                                 String folder_name,
                                                 DAntCallback callback,
                                                 DFileAntPersistence persistency)
  {
    // Returns null, without showing anything, when there is no callback or the callback supplies
    // no JDialog.
    if (callback == null)
      return null;
      
    // Asks the callback for an object of class JDialog and casts the result.
    JDialog dialog = (JDialog) callback.getCallback(jDialogClass != null ? jDialogClass : (jDialogClass = classForName("javax.swing.JDialog")));      
    if (dialog == null)
      return null;
    
    DFileNewFolderDialog panel = new DFileNewFolderDialog(dialog, parent, src, folder_name, callback, persistency);
    
    JPanel main_panel = new JPanel();
    main_panel.setBorder(new EmptyBorder(8,8,8,8));
    main_panel.add(DStandardJPanel.createOkCancelJPanel(panel, panel, null));
    dialog.getContentPane().add(main_panel);
    dialog.setTitle(new_folder_title_);
    dialog.setModal(true);
    dialog.pack();
    // The dialog is modal, so this call returns only after interact hides it; the returned panel
    // then holds the entered name and the cancel state.
    dialog.show();
    
    return panel;
  }
  
  public String getName()
  {
    // Overrides Component.getName to return the typed folder name, not the component's name.
    return folder_name_inputfield_.getText();
  }
  
  public boolean canceled()
  {
    return was_canceled_;
  }
  
  public void dispose()
  {
    // Call this after reading the name, because the dialog is only hidden, not disposed, by
    // interact.
    parent_dialog_.dispose();
  }

  // DInteractable
  public boolean interact(int med, Object obj)
  {
    // every answer other than 0 and 1 counts as cancel
    if (med != 0 && med != 1)
      was_canceled_ = true;
    else
      was_canceled_ = false;
    // Hiding the dialog ends the modal show in newInstance; the method always returns true.
    parent_dialog_.setVisible(false);
    
    return true;
  }

  static Class jDialogClass;

  static Class classForName(String className)
  {
    Class type;
    
    try
    {
      type = Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
    
    return type;
  }
}
