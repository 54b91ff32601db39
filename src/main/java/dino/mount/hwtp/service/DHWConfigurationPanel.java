package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntMethod;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardJDialog;
import dino.awt.swing.DTable;
import dino.awt.swing.DTableActionEvent;
import dino.awt.swing.DTableActionListener;
import dino.louse.DProperties;
import dino.mount.hwtp.method.DHWConfigurationEntry;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/** 
 * The DHWConfigurationPanel shows the configuration history of an ant in a table
 * and offers buttons to save, load, restore, delete and select configurations.
 * The header shows the ant's title and the icon returned by its method getTreeIcon, if any.
 */
public class DHWConfigurationPanel extends JPanel implements DInteractable, ActionListener, ListSelectionListener { 
   /** The String of the default title of the Save-New-Configuration Button. */   
   public static final String SAVE_NEW_CONFIGURATION_BUTTON_TITLE = DProperties.getLangString("btnConfSave");
   /** The title used for the Save-New-Configuration Button. */
   public static String save_new_configuration_button_title_ = SAVE_NEW_CONFIGURATION_BUTTON_TITLE;
   /** The String of the default title of the Merge-Configurations Button. */
   public static final String MERGE_CONFIGURATION_BUTTON_TITLE = DProperties.getLangString("btnConfMerge");
   /** The title used for the Merge-Configurations Button. */
   public static String merge_configuration_button_title_ = MERGE_CONFIGURATION_BUTTON_TITLE;
   /** The String of the default title of the Restore-Configurations Button. */
   public static final String RESTORE_CONFIGURATION_TITLE = DProperties.getLangString("btnConfRestore");
   /** The title used for the Restore-Configurations Button. */
   public static String restore_configuration_button_title_ = RESTORE_CONFIGURATION_TITLE;
   /** The String of the default title of the Delete-Configurations Button. */
   public static final String DELETE_CONFIGURATION_TITLE = DProperties.getLangString("btnConfDelete");
   /** The title used for the Delete-Configurations Button. */
   public static String delete_configuration_button_title_ = DELETE_CONFIGURATION_TITLE;
   /** The String of the default title of the Select Version Button. */
   public static final String SELECT_CONFIGURATION_TITLE = DProperties.getLangString("btnConfSelect");
   /** The title used for the Select Version Button. */
   public static String select_configuration_button_title_ = SELECT_CONFIGURATION_TITLE;
   /** The String of the explanation of the Save-New-Configuration Button. */
   public static final String SAVE_NEW_CONFIGURATION_EXPLANATION = DProperties.getLangString("expConfSave");
   /** The explanation used for the Save-New-Configuration Button. */
   public static String save_new_configuration_explanation_ = SAVE_NEW_CONFIGURATION_EXPLANATION;
   /** The String of the explanation of the Merge-Configurations Button. */
   public static final String MERGE_CONFIGURATION_EXPLANATION = DProperties.getLangString("expConfMerge");
   /** The explanation used for the Merge-Configurations Button. */
   public static String merge_configuration_explanation_ = MERGE_CONFIGURATION_EXPLANATION;
   /** The String of the explanation of the Restore-Configuration Button. */
   public static final String RESTORE_CONFIGURATION_EXPLANATION = DProperties.getLangString("expConfRestore");
   /** The explanation used for the Restore-Configuration Button. */
   public static String restore_configuration_explanation_ = RESTORE_CONFIGURATION_EXPLANATION;
   /** The String of the explanation of the Delete-Configuration Button. */
   public static final String DELETE_CONFIGURATION_EXPLANATION = DProperties.getLangString("expConfDelete");
   /** The explanation used for the Delete-Configuration Button. */
   public static String delete_configuration_explanation_ = DELETE_CONFIGURATION_EXPLANATION;
   /** The String of the explanation of the Select-Version Button. */
   public static final String SELECT_CONFIGURATION_EXPLANATION = DProperties.getLangString("expConfSelect");
   /** The explanation used for the Select-Version Button. */
   public static String select_configuration_explanation_ = SELECT_CONFIGURATION_EXPLANATION;
   /** The String of the title of the Save-Configuration-Dialog. */
   public static final String SAVE_CONFIGURATION_DIALOG_TITLE = DProperties.getLangString("dlgConfSaveTitle");
   /** The title used for the Save-Configuration-Dialog. */
   public static String save_configuration_dialog_title_ = SAVE_CONFIGURATION_DIALOG_TITLE;
   /** The String of the default AntError-Title of the Merge-Configuration acion. */
   public static final String MERGE_CONFIGURATION_ERROR_HEADER = DProperties.getLangString("errConfMerge");
   /** The String of the default AntError-Title of the Merge-Configuration acion. */
   public static String merge_configuration_error_header_ = MERGE_CONFIGURATION_ERROR_HEADER;
   /** The String of the default AntError-Title of the Restore-Configuration acion. */
   public static final String RESTORE_CONFIGURATION_ERROR_HEADER = DProperties.getLangString("errConfRestore");
   /** The String of the default AntError-Title of the Restore-Configuration acion. */
   public static String restore_configuration_error_header_ = RESTORE_CONFIGURATION_ERROR_HEADER;
   /** The String of the default AntError-Title of the Delete-Configuration acion. */
   public static final String DELETE_CONFIGURATION_ERROR_HEADER = DProperties.getLangString("errConfDelete");
   /** The String of the default AntError-Title of the Delete-Configuration acion. */
   public static String delete_configuration_error_header_ = DELETE_CONFIGURATION_ERROR_HEADER;
   /** The String of the default AntError-Title of the Select-Configuration acion. */
   public static final String SELECT_CONFIGURATION_ERROR_HEADER = DProperties.getLangString("errConfSelect");
   /** The String of the default AntError-Title of the Select-Configuration acion. */
   public static String select_configuration_error_header_ = SELECT_CONFIGURATION_ERROR_HEADER;
   /** The String of the default standard error message if the configuration hsitory was not to be retrieved. */
   public static final String GET_CONFIGURATION_HISTORY_ERROR_HEADER = DProperties.getLangString("errCouldNotGetConfHist");
   /** The String of the default standard error message if the configuration hsitory was not to be retrieved. */
   public static String get_configuration_history_error_header_ = GET_CONFIGURATION_HISTORY_ERROR_HEADER;
   /** The String of the default errormessage if no merge-configuration-method is given. */
   public static final String NO_MERGE_CONFIGURATION_METHOD_GIVEN = DProperties.getLangString("errNoConfMergeMethod");
   /** The String of the default errormessage if no merge-configuration-method is given. */
   public static String no_merge_configuration_method_given_ = NO_MERGE_CONFIGURATION_METHOD_GIVEN;
   /** The String of the default errormessage if no restore-configuration-method is given. */
   public static final String NO_RESTORE_CONFIGURATION_METHOD_GIVEN = DProperties.getLangString("errNoConfRestoreMethod");
   /** The String of the default errormessage if no restore-configuration-method is given. */
   public static String no_restore_configuration_method_given_ = NO_RESTORE_CONFIGURATION_METHOD_GIVEN;
   /** The String of the default errormessage if no delete-configuration-method is given. */
   public static final String NO_DELETE_CONFIGURATION_METHOD_GIVEN = DProperties.getLangString("errNoConfDeleteMethod");
   /** The String of the default errormessage if no delete-configuration-method is given. */
   public static String no_delete_configuration_method_given_ = NO_DELETE_CONFIGURATION_METHOD_GIVEN;
   /** The String of the default errormessage if no select-configuration-method is given. */
   public static final String NO_SELECT_CONFIGURATION_METHOD_GIVEN = DProperties.getLangString("errNoConfSelectMethod");
   /** The String of the default errormessage if no select-configuration-method is given. */
   public static String no_select_configuration_method_given_ = NO_SELECT_CONFIGURATION_METHOD_GIVEN;
   /** The String of the default errormessage if no configuration-history-method is given. */
   public static final String NO_CONFIGURATION_HISTORY_METHOD_GIVEN = DProperties.getLangString("errNoConfHistMethod");
   /** The String of the default errormessage if no configuration-history-method is given. */
   public static String no_configuration_history_method_given_ = NO_CONFIGURATION_HISTORY_METHOD_GIVEN;
   /** The String of the default errormessage if no index was selected upon Merge-, Restore- or Delete-Configuration. */
   public static final String NO_INDEX_SELECTED_ERROR = DProperties.getLangString("errNoConfSelected");
   /** The String of the default errormessage if no index was selected upon Merge-, Restore- or Delete-Configuration. */
   public static String no_index_selected_error_ = NO_INDEX_SELECTED_ERROR;
   /** The String "Error", which is used to describe an error. */
   public static final String ERROR = DProperties.getLangString("lblError");
   /** The String "Error", which is used to describe an error. */
   public static String error_ = ERROR;
   
   /**
    * Column headers in table order. The entries built in update hold five strings each in this
    * same order, so both must change together.
    */
   public static String[] selector_titles_ = {DProperties.getLangString("lblConfColVersion"), DProperties.getLangString("lblConfColCreator"), DProperties.getLangString("lblConfColTime"), DProperties.getLangString("lblConfColConfId"), DProperties.getLangString("lblConfColRootId")};
   /** The String of the Save-New-Configuration-Method */
   public static final String SAVE_NEW_CONFIGURATION_METHOD ="Create new configuration";
   /** The String of the Merge-Configuration-Method */
   public static final String MERGE_CONFIGURATION_METHOD ="Load configuration";
   /** The String of the Restore-Configuration-Method */
   public static final String RESTORE_CONFIGURATION_METHOD ="Restore configuration";
   /** The String of the Delete-Configuration-Method */
   public static final String DELETE_CONFIGURATION_METHOD ="Delete configuration";
   /** The String of the Select-Configuration-Method */
   public static final String SELECT_CONFIGURATION_METHOD = "Select configuration";
   /** The String of the Get-Configuration-History-Method */
   public static final String GET_CONFIGURATION_HISTORY_METHOD = "Get Configuration History";
   
   /**
    * The selector and the buttons are read by valueChanged, which can already run during
    * construction. So the buttons must exist before the selector gets its first selection.
    */
   private DTable configuration_selector_;
   private JButton save_new_configuration_button_, merge_configuration_button_, restore_configuration_button_, delete_configuration_button_, select_configuration_button_;
   private DAnt ant_;   
   private DHWConfigurationTableModel table_model_;
   private DHWCommentInfoDialog info_dialog_;
   
   public DHWConfigurationPanel(DAnt ant) {
      ant_=ant;
      setLayout(new BorderLayout());
      // The header reads ant_ through getIcon, and the selector panel calls update, which reads
      // ant_. So ant_ must be set before either is built.
      add(createHeaderLabel(), BorderLayout.NORTH);
      add(createButtonPanel(), BorderLayout.SOUTH);
      // The button panel is created before the selector panel because update selects row 0, which
      // fires valueChanged. That handler uses the button fields, which would still be null
      // otherwise.
      add(createSelectorPanel(), BorderLayout.CENTER);
   }
   
   /**
    * Replaces the ant used by later actions. It is synchronized with actionPerformed and the
    * history getters, so an action never runs halfway on a swapped ant.
    */
   public synchronized void setAnt(DAnt ant) {
      ant_=ant;
   }   
   
   protected Component createHeaderLabel() {
      JLabel header_label=new JLabel(ant_.getTitle());
      header_label.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
      Icon icon=getIcon();
      if (icon!=null) {
         header_label.setIcon(icon);
      }                  
      return header_label;
   }  
   
   protected Component createSelectorPanel() {
      table_model_ = new DHWConfigurationTableModel(this);
      configuration_selector_ = new DTable(table_model_);
      configuration_selector_.disableDnD();
      configuration_selector_.addTableActionListener(new DHWConfTableActionListener());
      configuration_selector_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
      configuration_selector_.getSelectionModel().addListSelectionListener(this);
      JScrollPane selector_scroll_pane = new JScrollPane(configuration_selector_);
      table_model_.update();
      return selector_scroll_pane;
   }
   
   protected Component createButtonPanel() {
      JPanel button_panel=new JPanel();
      button_panel.setLayout(new BoxLayout(button_panel, BoxLayout.X_AXIS));
      button_panel.setBorder(BorderFactory.createEmptyBorder(8, 0, 8, 0));
      // The button gets the title without its mnemonic marker, and the shared static field keeps
      // the marker, so every later panel gets the mnemonic too. The same applies to the other four
      // buttons.
      int mnemonic_code = DProperties.getMnemonic(save_new_configuration_button_title_);
      save_new_configuration_button_ = new JButton(DProperties.removeMnemonic(save_new_configuration_button_title_));
      if (mnemonic_code != -1) {
         save_new_configuration_button_.setMnemonic(mnemonic_code);
      }         
      save_new_configuration_button_.setActionCommand("save_new_configuration");
      save_new_configuration_button_.addActionListener(this);
      save_new_configuration_button_.setToolTipText(save_new_configuration_explanation_);
      button_panel.add(Box.createHorizontalGlue());
      button_panel.add(save_new_configuration_button_);
      button_panel.add(Box.createRigidArea(new Dimension(10, 0)));
      
      mnemonic_code = DProperties.getMnemonic(merge_configuration_button_title_);
      merge_configuration_button_ = new JButton(DProperties.removeMnemonic(merge_configuration_button_title_));
      if (mnemonic_code != -1) {
         merge_configuration_button_.setMnemonic(mnemonic_code);
      }
      merge_configuration_button_.setActionCommand("load_configuration");
      merge_configuration_button_.addActionListener(this);
      merge_configuration_button_.setToolTipText(merge_configuration_explanation_);
      // The merge, restore, delete and select buttons start disabled. valueChanged enables them
      // once a row is selected.
      merge_configuration_button_.setEnabled(false);
      button_panel.add(merge_configuration_button_);
      button_panel.add(Box.createRigidArea(new Dimension(10, 0)));
      
      mnemonic_code = DProperties.getMnemonic(restore_configuration_button_title_);
      restore_configuration_button_ = new JButton(DProperties.removeMnemonic(restore_configuration_button_title_));
      if (mnemonic_code != -1) {
         restore_configuration_button_.setMnemonic(mnemonic_code);
      }
      restore_configuration_button_.setActionCommand("restore_configuration");
      restore_configuration_button_.addActionListener(this);
      restore_configuration_button_.setToolTipText(restore_configuration_explanation_);
      restore_configuration_button_.setEnabled(false);
      button_panel.add(restore_configuration_button_);
      button_panel.add(Box.createRigidArea(new Dimension(10, 0)));
      
      mnemonic_code = DProperties.getMnemonic(delete_configuration_button_title_);
      delete_configuration_button_ = new JButton(DProperties.removeMnemonic(delete_configuration_button_title_));
      if (mnemonic_code != -1) {
         delete_configuration_button_.setMnemonic(mnemonic_code);
      }
      delete_configuration_button_.setActionCommand("delete_configuration");
      delete_configuration_button_.addActionListener(this);
      delete_configuration_button_.setToolTipText(delete_configuration_explanation_);
      delete_configuration_button_.setEnabled(false);
      button_panel.add(delete_configuration_button_);
      button_panel.add(Box.createRigidArea(new Dimension(10, 0)));      
      
      mnemonic_code = DProperties.getMnemonic(select_configuration_button_title_);
      select_configuration_button_ = new JButton(DProperties.removeMnemonic(select_configuration_button_title_));
      if (mnemonic_code != -1) {
         select_configuration_button_.setMnemonic(mnemonic_code);
      }
      select_configuration_button_.setActionCommand("select_configuration");
      select_configuration_button_.addActionListener(this);
      select_configuration_button_.setToolTipText(select_configuration_explanation_);
      select_configuration_button_.setEnabled(false);
      button_panel.add(select_configuration_button_);
      button_panel.add(Box.createHorizontalGlue());
      return button_panel;
   }
   
   protected synchronized Icon getIcon() {
      try {
         // Any failure to find or call getTreeIcon is ignored and gives null, so the header is
         // then shown with the title only.
         DAntMethod method =ant_.getMethod("getTreeIcon", new Class[] {Boolean.class});
         if (method!=null) {
            // The argument false is passed as the Boolean parameter that the method lookup
            // requires.
            return (Icon)ant_.syncInvoke(method, new Object[] {new Boolean(false)});
         }
      }
      catch(Exception ex) {           
      }
      return null;      
   }
   
   protected synchronized DHWConfigurationEntry[] getConfigurationHistory() {
      return getConfigurationHistory(ant_, this);
   }
   
   /**
    * Every failure path returns an empty array rather than null, so callers such as update can
    * read .length without checking. A missing history method or a failed lookup shows a warning to
    * the user. A failing call is only printed to the error stream.
    */
   public static DHWConfigurationEntry[] getConfigurationHistory(DAnt ant, Component parent_component) {
      DHWConfigurationEntry[] l;
      try {
         DAntMethod method = ant.getMethod(GET_CONFIGURATION_HISTORY_METHOD,new Class[] {});
         if (method!=null) {
            try {
               // The cast assumes the ant returns an array of DHWConfigurationEntry. A
               // ClassCastException is caught by the inner handler and also produces the empty
               // array.
               l = (DHWConfigurationEntry[])ant.syncInvoke(method, new Object[] {});
               return l;
            }
            catch (Exception ex) {
               ex.printStackTrace();
               return new DHWConfigurationEntry[0];
            }
         }
         else {
            JOptionPane.showMessageDialog(parent_component, get_configuration_history_error_header_+" '"+ant.getTitle()+"'\n"+no_configuration_history_method_given_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return new DHWConfigurationEntry[0];
         }
      }
      catch(DAntException ex) {   
         JOptionPane.showMessageDialog(parent_component, get_configuration_history_error_header_+" '"+ant.getTitle()+"'\n"+error_+": "+ex.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
         return new DHWConfigurationEntry[0];
      }            
   }      
   
   public synchronized void actionPerformed(ActionEvent event) {
      if (event.getActionCommand().equals("save_new_configuration")) {
         DHWCreateNewConfigurationPanel create_new_conf_panel = new DHWCreateNewConfigurationPanel(ant_);
         DStandardJDialog create_new_configuration_dialog = DStandardJDialog.createOkCancelJDialog(this, create_new_conf_panel, create_new_conf_panel, save_configuration_dialog_title_);
         create_new_configuration_dialog.setModal(true);
         create_new_configuration_dialog.pack();
         create_new_configuration_dialog.setLocationRelativeTo(this);
         // The dialog is modal, so show blocks until it is closed. The table is reloaded
         // afterwards whether the dialog was confirmed or cancelled.
         create_new_configuration_dialog.show();      
         table_model_.update();
      }
      else if (event.getActionCommand().equals("load_configuration")) {
         DHWConfigurationEntry conf = table_model_.getConfigurationAt(configuration_selector_.getSelectedRow());            
         if (conf==null) {
            JOptionPane.showMessageDialog(this, merge_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+no_index_selected_error_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
         try {
            DAntMethod method =ant_.getMethod(MERGE_CONFIGURATION_METHOD,new Class[] {String.class});
            if (method==null) {
               JOptionPane.showMessageDialog(this, merge_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+no_merge_configuration_method_given_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
               return;
            }
            else {
               try {
                  // Merge, restore, delete and select all pass the version string (or id) of the
                  // chosen entry. If the ant method returns a new ant, that ant replaces the
                  // current one before the table is reloaded, so the history shown comes from the
                  // returned ant.
                  DAnt merged_ant = (DAnt)ant_.syncInvoke(method, new Object[] {conf.getVersionString()});   
                  if (merged_ant!=null) {
                     setAnt(merged_ant);
                  }                     
                  // The table is reloaded even when no new ant was returned, because the call may
                  // still have changed the history.
                  table_model_.update();
                  return;
               }
               catch(Exception ex) {            
                  JOptionPane.showMessageDialog(this, merge_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+ex.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
                  return;
               }
            }
         }
         catch(DAntException de) {            
            JOptionPane.showMessageDialog(this, merge_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+de.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
      }
      else if (event.getActionCommand().equals("restore_configuration")) {
         DHWConfigurationEntry conf = table_model_.getConfigurationAt(configuration_selector_.getSelectedRow());            
         if (conf==null) {
            JOptionPane.showMessageDialog(this, restore_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+no_index_selected_error_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
         try {
            DAntMethod method = ant_.getMethod(RESTORE_CONFIGURATION_METHOD,new Class[] {String.class});
            if (method==null) {
               JOptionPane.showMessageDialog(this, restore_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+no_restore_configuration_method_given_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
               return;
            }
            else {
               try {
                  DAnt restored_ant = (DAnt)ant_.syncInvoke(method, new Object[] {conf.getVersionString()});   
                  if (restored_ant!=null) {
                     setAnt(restored_ant);
                  }                     
                  table_model_.update();
                  return;
               }
               catch(Exception ex) {            
                  JOptionPane.showMessageDialog(this, restore_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+ex.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
                  return;
               }
            }
         }
         catch(DAntException de) {            
            JOptionPane.showMessageDialog(this, restore_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+de.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
      }
      else if (event.getActionCommand().equals("delete_configuration")) {
         DHWConfigurationEntry conf = table_model_.getConfigurationAt(configuration_selector_.getSelectedRow());            
         if (conf==null) {
            JOptionPane.showMessageDialog(this, delete_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+no_index_selected_error_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
         try {
            DAntMethod method =ant_.getMethod(DELETE_CONFIGURATION_METHOD,new Class[] {String.class});
            if (method==null) {
               JOptionPane.showMessageDialog(this, delete_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+no_delete_configuration_method_given_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
               return;
            }
            else {
               try {
                  DAnt deleted_ant = (DAnt)ant_.syncInvoke(method, new Object[] {conf.getVersionString()});   
                  if (deleted_ant!=null) {
                     setAnt(deleted_ant);
                  }
                  table_model_.update();
                  return;
               }
               catch(Exception ex) {            
                  JOptionPane.showMessageDialog(this, delete_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+ex.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
                  return;
               }
            }
         }
         catch(DAntException de) {            
            JOptionPane.showMessageDialog(this, delete_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+de.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
      }
      else if (event.getActionCommand().equals("select_configuration")) {
         // Unlike merge, restore and delete, selecting does not require a history row. With row 0
         // or no selection, the id stays null and is still passed to the ant's select method.
         DHWConfigurationEntry conf = table_model_.getConfigurationAt(configuration_selector_.getSelectedRow());
         // A null id reaches syncInvoke as the single argument, so the select method must accept
         // null.
         String id = null;
         if (conf!=null) {
            id = conf.getConfigurationID();
         }
         try {
            DAntMethod method =ant_.getMethod(SELECT_CONFIGURATION_METHOD,new Class[] {String.class});
            if (method==null) {
               JOptionPane.showMessageDialog(this, select_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+no_select_configuration_method_given_, DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
               return;
            }
            else {
               try {
                  DAnt selected_ant = (DAnt)ant_.syncInvoke(method, new Object[] {id});   
                  if (selected_ant!=null) {
                     setAnt(selected_ant);
                  }                     
                  table_model_.update();
                  return;
               }
               catch(Exception ex) {            
                  ex.printStackTrace();
                  JOptionPane.showMessageDialog(this, select_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+ex.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
                  return;
               }
            }
         }
         catch(DAntException de) {            
            JOptionPane.showMessageDialog(this, select_configuration_error_header_+" '"+ant_.getTitle()+"'\n"+error_+": "+de.getMessage(), DProperties.getLangString("lblWarning"), JOptionPane.WARNING_MESSAGE);                  
            return;
         }
      }
      
   }
   
   public void valueChanged(ListSelectionEvent e) {
      int index = configuration_selector_.getSelectedRow();
      // Index 0 is the current configuration, so merge, restore and delete need a history row,
      // which means index > 0. The select button is not keyed to the selected row but to the
      // event's first index, so it can be enabled while row 0 is selected.
      merge_configuration_button_.setEnabled(index > 0);
      restore_configuration_button_.setEnabled(index > 0);
      delete_configuration_button_.setEnabled(index > 0);
      select_configuration_button_.setEnabled(e.getFirstIndex()>=0);
      DHWConfigurationEntry conf = table_model_.getConfigurationAt(index);
      // The dialog is only refreshed while it is showing. A null entry, for row 0 or no selection,
      // shows the "current" label with an empty comment.
      if (info_dialog_!=null && info_dialog_.isVisible()) {
         if (conf!=null) {
            info_dialog_.setVersion(conf.getVersionString());
            info_dialog_.setComment(conf.getComment());
         }
         else {
            info_dialog_.setVersion(DProperties.getLangString("lblConfCurrent"));
            info_dialog_.setComment("");
         }
         info_dialog_.validate();
         info_dialog_.repaint(); 
      }
   }
   
   /**
    * Closing the info dialog is the only effect here. The action type and sender are not read, and
    * true is always returned.
    */
   public boolean interact(int action_type, Object sender) {
      if (info_dialog_!=null) {
         info_dialog_.dispose();
      }
      return true;
   }
   
   /**
    * Opens or refreshes the comment info dialog for a history row when the table reports an action
    * on it.
    */
   class DHWConfTableActionListener implements DTableActionListener {
      public void actionPerformed(DTableActionEvent event) {
         int row = event.getRow();
         // Row 0 and rows below it have no history entry, so no info dialog is opened for them.
         // Without this check, getConfigurationAt would give null and the version lookup below
         // would fail.
         if (row<1) {
            return;
         }
         // The dialog is created once, placed once and then reused. Later activations only update
         // its version and comment, and interact disposes of it.
         if (info_dialog_==null) {
            info_dialog_ = new DHWCommentInfoDialog(JOptionPane.getFrameForComponent(DHWConfigurationPanel.this), DProperties.getLangString("lblConfInfoTitle"), ant_.getTitle(), table_model_.getConfigurationAt(row).getVersionString(), table_model_.getConfigurationAt(row).getComment());
            info_dialog_.pack();
            info_dialog_.setLocationRelativeTo(DHWConfigurationPanel.this);         
         }
         info_dialog_.setVersion(table_model_.getConfigurationAt(row).getVersionString());
         info_dialog_.setComment(table_model_.getConfigurationAt(row).getComment());
         info_dialog_.validate();
         if (!info_dialog_.isVisible()) {
            info_dialog_.show();
         }
         else {            
            info_dialog_.repaint();
         }         
      }         
   }
   
   /**
    * Backs the table with one display row per history entry, plus a leading "current" row. It is
    * static, so it reaches the panel only through the panel field.
    */
   static class DHWConfigurationTableModel extends AbstractTableModel {      
      /**
       * Each element is a String[] row matching selector_titles_. Row 0 is the
       * current-configuration row whenever the history is non-empty.
       */
      private Vector entries_;
      private DHWConfigurationPanel panel;
      /**
       * This holds the array last returned by getConfigurationHistory, which is never null, and is
       * kept in step with entries_ by update.
       */
      private DHWConfigurationEntry[] configuration_history_;

      public DHWConfigurationTableModel(DHWConfigurationPanel panel) {
         this.panel = panel;
         entries_ = new Vector();
      }

      /** Row 0 is the current configuration and has no history entry; it and rows without selection give null. */
      public DHWConfigurationEntry getConfigurationAt(int row) {
         // Row 0 is the current configuration and has no history entry. A negative row means
         // nothing is selected, since getSelectedRow gives -1, so both cases return null.
         if (row<=0) return null;
         // getRowCount counts the extra current row. Therefore row r is valid only while r <
         // getRowCount(), and it maps to index r-1 in configuration_history_.
         if (getRowCount()>row) {
            return configuration_history_[row-1];
         }
         return null;
      }

      public int getRowCount() {
         return entries_.size();
      }

      public String getColumnName(int column) {
             return selector_titles_[column];
          }

          public int getColumnCount() {
             return selector_titles_.length;
          }

          public Object getValueAt(int row, int col) {
            return ((String[])entries_.elementAt(row))[col];
          }

      /**
       * Rebuilds every row from a fresh history. It fires delete and then insert events, resets
       * the selection to row 0 and hides the info dialog.
       */
      public void update() {
         int old_size = entries_.size();
         entries_.clear();         
         if (old_size>0) {
            // Every old row is reported as deleted before the history is fetched again, so the
            // table view never addresses rows that no longer exist in entries_. With an empty
            // model, old_size is 0 and the event is skipped, because fireTableRowsDeleted(0, -1)
            // would give an inverted range.
            fireTableRowsDeleted(0, old_size-1); 
         }         
         configuration_history_ = panel.getConfigurationHistory();
         //add current configuration
         if (configuration_history_.length>0) {
            // A "current" row is added only when the history is not empty. For a history of n
            // entries this gives n+1 rows, with row r showing history entry r-1. An empty history
            // gives zero rows, not a single current row.
            entries_.add(new String[] {DProperties.getLangString("lblConfCurrent"), "", "", "", ""});
         }
         for (int i=0; i<configuration_history_.length; i++) {
            DHWConfigurationEntry entry = configuration_history_[i];
            entries_.add(new String[] {entry.getVersionString(), entry.getOwner(), entry.getDate().toString(), entry.getConfigurationID(), entry.getRootID()});
         }
         boolean fire_restore = false;
         if (configuration_history_.length>0) fire_restore = true;
         if (fire_restore) {
            // The last index equals the history length because of the extra current row. For
            // example, 3 history entries give rows 0 to 3, so the inserted range is (0, 3).
            fireTableRowsInserted(0, configuration_history_.length);
         }
         if (configuration_history_.length>0) {
            // Selecting row 0 fires valueChanged. There the index is 0, so merge, restore and
            // delete stay disabled and only select is enabled. This must run after the insert
            // event, or the table could be asked to select a row it has not been told about yet.
            panel.configuration_selector_.getSelectionModel().setSelectionInterval(0, 0);
         }
         // An open info dialog is hidden because its version and comment may refer to an entry
         // that has just been replaced.
         if (panel.info_dialog_!=null && panel.info_dialog_.isVisible()) {
            panel.info_dialog_.setVisible(false);
         }
      }
   }   
}
