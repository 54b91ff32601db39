package dino.mount.hwtp.service;

import dino.ant.DAnt;
import dino.ant.DAntException;
import dino.ant.DAntProperty;
import dino.ant.DAntPropertyHandler;
import dino.ant.property.DStringArrayProperty;
import dino.ant.property.DStringProperty;
import dino.ant.service.DInteractable;
import dino.awt.gui.DStandardFocusTablePanel;
import dino.debug.DDebug;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWPropertiesConverter;
import dino.mount.hwtp.property.DHWTitleEntryProperty;
import dino.mount.hwtp.property.DHWTitleProperty;
import dino.util.DStringComparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 *  A panel that allows to edit, add and delete the properties
 *  of an ant.
 *
 */
public class DHWPropertyEditJPanel extends JPanel implements DInteractable {

    /**
     * Fallback list of addable keys, used only when the "HWAddablePropertyNames" setting is
     * absent.
     */
    public final static String[] ALL_ADDABLE_KEYS = { "CollectionType", "DocAuthor", "DocDate", "Description",
						      "HW_ReqChildAttr", "Keyword", "License", "MimeType", "Name",
						      "Name_URL", "PLACETemplate", "PresentationHints", "Price", "Quality",
						      "Rights", "Sequence", "SortOrder", "TimeExpire", "TimeOpen", "Title" };
    public static String property_name_ = DProperties.getLangString("lblHWPropertyEditNameKey");
    public static String property_value_ = DProperties.getLangString("lblHWPropertyEditValueKey");
    public static String add_new_property_button_name_ = DProperties.getLangString("btnAdd");
    public static String delete_property_button_name_ = DProperties.getLangString("btnDelete");
    public static String all_addable_keys_string_ = DProperties.getString("HWAddablePropertyNames");
    /**
     * Static, so every new panel overwrites it; it is rebuilt in each constructor before the combo
     * box reads it.
     */
    public static String[] addable_keys_;

    public final static Dimension DEFAULT_MAX_DIMENSION = new Dimension(600, 200);
    public static Dimension max_dimension_ =
	DProperties.getDimension("EditPropertyPanel.maxSize", DEFAULT_MAX_DIMENSION);

    /**
     *  Keeps the list of property handler to stop their editing.
     */
    protected TreeMap handlers_;	// property name -> handler container mapping
    protected DAnt ant_;
    protected String current_selected_new_property_key_;
    protected DStandardFocusTablePanel table_;
    protected JComboBox addable_key_selector_;
    protected TreeMap name_to_title_mapping_;
    protected TreeMap title_to_name_mapping_;
    protected Component needfocus_;


    public DHWPropertyEditJPanel(DAnt ant)
      throws DAntException
    {
	ant_ = ant;

	setLayout( new BorderLayout() );

	table_  = new DStandardFocusTablePanel();

	DAntProperty[] props = ant.getProperties();

	// for the sorted list of possible property names which are not
	// already used in this property ant
	TreeSet possible_new_props = new TreeSet(DStringComparator.getComparator());
	// The configured list is comma separated and each token is trimmed, e.g. "Title, Keyword"
	// gives "Title" and "Keyword".
	if (all_addable_keys_string_ != null) {
	    StringTokenizer st = new StringTokenizer(all_addable_keys_string_, ",");
	    int stcount = st.countTokens();
	    for (int i=0; i<stcount; i++)
		possible_new_props.add(st.nextToken().trim());
	} else {

	    for (int i=0; i<ALL_ADDABLE_KEYS.length; i++)
		possible_new_props.add(ALL_ADDABLE_KEYS[i]);
	}

	handlers_ = new TreeMap(DStringComparator.getComparator());
	table_.addHead(property_name_, property_value_);
	needfocus_ = null;	// don't focus anything yet

	// Single-valued properties already present are dropped from the addable keys; multi-valued and
	// title properties stay because more entries may be added.
	for (int i = 0; i < props.length; i++) {
	    appendProperty(props[i], false);
	    if (!((props[i] instanceof DStringArrayProperty)
		  || (props[i] instanceof DHWTitleProperty)))
	      possible_new_props.remove(props[i].getName());
	}

	// make a String array of the new possible properties for the combo box
	addable_keys_ = new String[possible_new_props.size()];
	possible_new_props.toArray(addable_keys_);


	add(table_, "Center");
	add(createNewPropertyPanel(), "South");

	// limit the preferred size of the table to the screen, leaving
	// room for a horizontal scroll bar when the width is limited
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension pref = table_.getPreferredSize();
	Dimension p = new Dimension(pref);
	// A table wider than half the screen is clipped to that width, and the height grows by a
	// horizontal scroll bar so the bar does not hide the last row.
	if (pref.width > (screen.width / 2)) {
	    JScrollBar hscrollbar = new JScrollPane().getHorizontalScrollBar();
	    Dimension hscrollb_size = hscrollbar.getMaximumSize();
	    p.height += hscrollb_size.height;
	    // limit the width to half of the screen
	    p.width = (screen.width / 2);
	}
	// Height is capped at three quarters of the screen, e.g. 576 pixels on a 768 pixel screen.
	if (pref.height > (int)(screen.height*0.75F)) {
	    p.height = (int)(screen.height*0.75F);
	}
	table_.setPreferredSize(p);
    }

    /**
     * Returns the first unused index for the base key; rows are numbered "key.0", "key.1" and so
     * on, so with rows 0 and 1 present this gives 2.
     */
    protected int getLastExistent(String baseKey)
    {
	int n = 0;
	// n = max(i+1 | table.get(i) != null)
	while (table_.containsEntry(baseKey+"."+n)) { n++; }
	return n;
    }

    /**
     * Multi-valued and title properties share one container per name whose multi-value handler
     * collects one sub handler per row; other properties get one row at index 0 and their own
     * container. Non-editable properties get rows but no container, so apply and cancel skip them.
     */
    protected void appendProperty(DAntProperty prop, boolean is_added)
      throws DAntException
    {
	// add the new property preparing it's handler
	DAntPropertyHandler newHandler = null;
	DHWMultyValPropertyHandler newInstHandler = null;
	String propName = prop.getName();
	if ((prop instanceof DStringArrayProperty) || (prop instanceof DHWTitleProperty)) {
	    if (prop.isEditable()) {
		DHWPropertyHandlerContainer handlerCont = getHandlerContainer(propName);
		// A second add of the same name reuses the existing container so new rows join the same
		// multi-value handler.
		if (handlerCont == null) {
		    newHandler = (newInstHandler = new DHWMultyValPropertyHandler(prop));
		    handlerCont = new DHWPropertyHandlerContainer(newHandler);
		    addHandlerContainer(propName, handlerCont);
		    handlerCont.setAdded(is_added);
		    handlerCont.setRemoved(false);
		} else
		  newHandler = (newInstHandler = (DHWMultyValPropertyHandler)
				handlerCont.getPropertyHandler());
	    }
	    if (prop instanceof DStringArrayProperty) {
		DStringArrayProperty strprop = (DStringArrayProperty)prop;
		String[] strArray = strprop.getStrings();
		int strCount = strArray.length;
		int firstFree = getLastExistent(strprop.getName());

		DAntPropertyHandler tmpHandler;
		DStringProperty setProp;
		for (int i=0; i<strCount; i++) {
		    setProp = new DStringProperty(propName, strArray[i], strprop.isEditable());
		    // New rows continue after the existing ones, so indices in the table and in the
		    // multi-value handler stay aligned.
		    tmpHandler = appendProperty(setProp, firstFree + i);
		    if (newInstHandler != null)
			newInstHandler.insertPropertyHandler(firstFree + i, tmpHandler);
		}
	    } else {	// prop instanceof DHWTitleProperty
		DHWTitleProperty titleProp = (DHWTitleProperty)prop;
		Object[] keyValuePairs = titleProp.getTitleMap().entrySet().toArray();
		int firstFree = getLastExistent(titleProp.getName());

		DAntPropertyHandler tmpHandler;
		DHWTitleEntryProperty setProp;
		Map.Entry keyvalpair;

		for (int i=0; i<keyValuePairs.length; i++) {
		    keyvalpair = ((Map.Entry)keyValuePairs[i]);
		    setProp = new DHWTitleEntryProperty(propName, new String[] {(String)(keyvalpair.getKey()), (String)(keyvalpair.getValue())}, titleProp.isEditable());
		    tmpHandler = appendProperty(setProp, firstFree + i);
		    if (newInstHandler != null)
			newInstHandler.insertPropertyHandler(firstFree + i, tmpHandler);
		}
	    }
	}  else {
	    newHandler = appendProperty(prop, 0);
	    if (prop.isEditable()) {
		DHWPropertyHandlerContainer handlerCont = new DHWPropertyHandlerContainer(newHandler);
		addHandlerContainer(propName, handlerCont);
		handlerCont.setAdded(is_added);
		handlerCont.setRemoved(false);
	    }
	}
    }

    /*
     * fill the table with the given property handler
     *
     *  @return the new property handler contained in the entry
     */
    protected DAntPropertyHandler appendProperty(DAntProperty prop,
					    int entry_num)
      throws DAntException
    {
	DAntPropertyHandler new_handler = ant_.getPropertyHandler(prop);

	if (new_handler != null) {
	    // create the new row in the property table
	    // row key "name.index", e.g. "Title.0"
	    String propName = prop.getName();
	    int pos = table_.getEntryCount();
	    // Row n is placed right after row n-1 of the same property; index 0 goes to the end of the
	    // table.
	    if (entry_num != 0)
		pos = table_.getPosOf(propName + "." + (entry_num-1)) + 1;	// next row
	    String cell_row_key  = new String(propName + "." + entry_num);
	    // value component of the new row field
	    Component cell_row_value_comp = null;
	    cell_row_value_comp = new_handler.getEditComponent();
	    if (cell_row_value_comp == null)	// no edit component provided
		cell_row_value_comp = new_handler.getViewComponent();
	    else if (needfocus_ == null) {	// set first focus to edit field
		if ( (cell_row_value_comp != null) && (cell_row_value_comp instanceof JComponent) &&
		     ((JComponent)cell_row_value_comp).isRequestFocusEnabled() )
		    needfocus_ = cell_row_value_comp;
	    }
	    String prettyTitle = DHWPropertiesConverter.mapAntNameToHWTitle(propName);
	    table_.insertEntry(cell_row_key, new JLabel(prettyTitle), cell_row_value_comp, pos);
	} else {
	    JOptionPane.showMessageDialog(this,
							  DProperties.getLangString("errNoPropertyHandler",
												 prop.getName()),
							  DProperties.getLangString("lblWarning"),
							  JOptionPane.WARNING_MESSAGE);
	    DDebug.println("HWTP", "ERROR", "WARNING: No Property handler found for " +
						 "property '" + prop.getClass().getName() + "' ");
	}
	return new_handler;
    }

    /**
     *  Creates the panel with the selector for the key of a new
     *  property and the buttons to add and delete properties.
     *
     *  @return				the new property panel
     */
    protected Container createNewPropertyPanel()
    {
	JPanel ret = new JPanel();
	ret.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
	// filterPossibleAddableKeys must return at least one key, since index 0 is selected right
	// away.
	String[] addable_keys = filterPossibleAddableKeys(addable_keys_);
	addable_key_selector_ = new JComboBox(addable_keys);
	addable_key_selector_.setEditable(true);
	addable_key_selector_.setSelectedIndex(0);
	current_selected_new_property_key_ = addable_keys[0];

	addable_key_selector_.setAlignmentX(.0F);
	addable_key_selector_.addActionListener(new AddableKeySelectorListener());
	ret.add(addable_key_selector_);

	JButton but = new JButton(add_new_property_button_name_);
	but.setMnemonic('a');
	but.addActionListener(new AddableNewPropertyButtonListener());
	ret.add(but);

	but = new JButton(delete_property_button_name_);
	but.setMnemonic('d');
	but.addActionListener(new DeletePropertyButtonListener());
	ret.add(but);

	return ret;
    }

    /**
     *  Filters the given list of possible new property keys to the
     *  set of keys which can be used to create a new property for the
     *  object.
     *  <br><br>
     *  <B><U>Overrride to add object type specific keys if required.</U></B>
     *
     *  @param	keys			the given list of possible new keys which
     *							is filtered
     *  @return					the set of keys which can be used to add
     *							a property for the object
     */
    protected String[] filterPossibleAddableKeys(String[] keys)
    {
	return keys;
    }


    protected void validateTree()
    {
	super.validateTree();
	// Focus is requested only once, after the first layout, because the component cannot take
	// focus before it is shown.
	if (needfocus_ != null) {
	    needfocus_.requestFocus();
	    needfocus_ = null;
	}
    }


    /**
     *  May be called to invoke a property edit button action (OK, Cancel, Apply)
     *  from another panel.
     *
     *  @param  type			the interaction type to perform (OK, Cancel, Apply)
     *  @param  data			an optional object related to the interaction
     *
     *  @return					true if the interaction successfully performed
     *							and the service may close, false if there was a
     *							failure (e.g. invalid input data)
     */
    public boolean interact( int type, Object data )
    {
	// perform the action (3 = apply, 0 = OK, anything else = cancel)
	if (type == 3)
	    return apply(data);
	else if (type == 0)
	    return ok(data);
	else
	    return cancel(data);
    }


    /**
     *  Commits the applied property values stored in the edit fields.
     *
     *  @param  data			an object related to the interaction (e.g. the
     *							 GUI component performing it)
     *
     *  @return					true if the property values are valid and were
     *							accepted, false if there was a failure (e.g.
     *							invalid input data)
     */
    public boolean apply( Object data )
    {
	boolean propertiesChanged = false;
	// can be changed during this applying
	DHWPropertyHandlerContainer[] tmp_hdlr_cont = getAllHandlerContainers();
	// first step: stop all currently editing actions
	for (int i=0; i<tmp_hdlr_cont.length; i++)
	    if (!tmp_hdlr_cont[i].
		   getPropertyHandler().stopEditing(data))
		return false;

	// second step: actually change or remove the properties for the object
	//              change/commit them all
	DHWPropertyHandlerContainer tmpCont;
	DAntPropertyHandler tmpHdlr;
	for (int i=0; i<tmp_hdlr_cont.length; i++) {
	    try {
		tmpCont = tmp_hdlr_cont[i];
		tmpHdlr = tmpCont.getPropertyHandler();
		// removed entries
		if (tmpCont.wasRemoved()) {
		    String pName = tmpHdlr.getProperty().getName();
		    ant_.removeProperty(pName);
		    tmpHdlr.removeProperty(pName);
		    propertiesChanged = true;
		    removeHandlerContainer(pName);
		} else if (tmpHdlr.hasChanged()) {
		    DAntProperty prop = tmpHdlr.getEditedProperty();
		    // A changed handler with no edited property means the value was cleared, so the
		    // property is removed.
		    if (prop == null) {
			ant_.removeProperty(tmpHdlr.getProperty().getName());
			tmpHdlr.removeProperty(tmpHdlr.getProperty().getName());
		    } else {
			ant_.setProperty(prop);
			// needed for updating the properties in the handle !!!
			tmpHdlr.setProperty(prop);
		    }
		    propertiesChanged = true;
		}
		// After a successful commit the property counts as existing, so a later delete marks it
		// removed instead of just dropping it.
		tmpCont.setAdded(false);
	    } catch (DAntException ane) {
		// detailed message
		String descr = ane.getDescription();
		if (descr == null)
		    descr = "";
		String addmsg = ane.getAdditionalMessage();
		if (addmsg != null)
		    descr += " (" + addmsg + ")";

		try {
		    JOptionPane.showMessageDialog(this,
								  DProperties.getLangString("errCouldNotUpdateProps", descr),
								  DProperties.getLangString("lblWarning"),
								  JOptionPane.WARNING_MESSAGE);
		} catch (NullPointerException npe) { npe.printStackTrace(); }
		// A failure stops at this property; earlier ones are already set on the ant but not
		// flushed.
		return false;
	    } catch (PropertyVetoException pve) {
		try {
		    JOptionPane.showMessageDialog(this,
								  DProperties.getLangString("errPropUpdateVetoed"),
								  DProperties.getLangString("lblWarning"),
								  JOptionPane.WARNING_MESSAGE);
		} catch (NullPointerException npe) { npe.printStackTrace(); }
		return false;
	    }
	}

	// third step: flush the changed properties of the ant
	if (propertiesChanged)
	    try {
		ant_.flush();
	    } catch (DAntException ane) {
		// detailed message
		String descr = ane.getDescription();
		if (descr == null)
		    descr = "";
		String addmsg = ane.getAdditionalMessage();
		if (addmsg != null)
		    descr += " (" + addmsg + ")";

		try {
		    JOptionPane.showMessageDialog(this,
				      DProperties.getLangString("errCouldNotUpdateProps", descr),
				      DProperties.getLangString("lblWarning"),
				      JOptionPane.WARNING_MESSAGE);
		} catch (NullPointerException npe) { npe.printStackTrace(); }
		return false;
	    }

	return true;
    }

    /**
     *  Commits the applied property values stored in the edit fields just as
     *  <code>apply(Object data)</code>.
     *
     *  @param  data			an object related to the interaction (e.g. the
     *							 GUI component performing it)
     *
     *  @return					true if the property values are valid and were
     *							accepted, false if there was a failure (e.g.
     *							invalid input data)
     */
    public boolean ok( Object data ) { return apply(data); }


    /**
     *  Cancels the editing of all property handlers.
     *
     *  @param  data			an object related to the interaction (e.g. the
     *							 GUI component performing it)
     */
    public boolean cancel( Object data )
    {
	// Cancel always succeeds; it only discards edits in the handlers and leaves the ant untouched.
	DHWPropertyHandlerContainer[] tmp_hdlr_cont = getAllHandlerContainers();
	for (int i=0; i<tmp_hdlr_cont.length; i++)
	    tmp_hdlr_cont[i].
	      getPropertyHandler().cancelEditing(data);

	return true;
    }


    /**
     *  Returns the handler container for the property with
     *  the given name, if it's already managed by this editor,
     *  otherwise null.
     *
     *  @param  name -		the name of the managed property
     *  @return				the specific handler container or null
     */
    protected DHWPropertyHandlerContainer getHandlerContainer(String name)
    {
	return (DHWPropertyHandlerContainer)handlers_.get(name);
    }

    protected void addHandlerContainer(String name, DHWPropertyHandlerContainer handlerCont)
    { handlers_.put(name, handlerCont); }

    protected void removeHandlerContainer(String name)
    { handlers_.remove(name); }

    protected DHWPropertyHandlerContainer[] getAllHandlerContainers()
    {
	DHWPropertyHandlerContainer[] tmp_hdlr_cont = new DHWPropertyHandlerContainer[handlers_.size()];
	handlers_.values().toArray(tmp_hdlr_cont);
	return tmp_hdlr_cont;
    }

    class AddableKeySelectorListener implements ActionListener {
	public void actionPerformed(ActionEvent e)
	  { current_selected_new_property_key_ = (String)(((JComboBox)e.getSource()).getSelectedItem()); }
    }

    class AddableNewPropertyButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e)
	  {
	      // The display key is mapped to an ant property name and created editable with a single
	      // empty value.
	      DAntProperty newProp = DHWPropertiesConverter.createProperty(DHWPropertiesConverter.mapHWKeyToAntKey(DHWPropertiesConverter.mapHWTitleToAntName(current_selected_new_property_key_)), new String[] {""}, true);
	      try {
		  DHWPropertyEditJPanel.this.appendProperty(newProp, true);
		  // A single-valued key can be added only once, so it leaves the selector; multi-valued
		  // keys stay.
		  if (!((newProp instanceof DStringArrayProperty) ||
			(newProp instanceof DHWTitleProperty)))
		    addable_key_selector_.removeItem(current_selected_new_property_key_);
	      } catch (DAntException ane) {
		  ane.printStackTrace();
		  String descr = ane.getDescription();
		  if (descr == null)
		      descr = "";
		  JOptionPane.showMessageDialog(DHWPropertyEditJPanel.this,
						DProperties.getLangString("errCouldNotUpdateProps", descr),
						DProperties.getLangString("lblWarning"),
						JOptionPane.WARNING_MESSAGE);
	      }
	  }
    }

    class DeletePropertyButtonListener implements ActionListener {
	public void actionPerformed(ActionEvent e)
	  {
	      // the property is only marked as removed here, the removal
	      // itself is done when the changes are applied
	      String selPropName = DStandardFocusTablePanel.getSelectedKey();
	      if (selPropName == null) return;
	      if (table_.removeEntry(selPropName) < 0) return;
	      // Row keys end in ".index", e.g. "Title.2" gives index 2 and base key "Title".
	      int firstPropIdx = Integer.parseInt(selPropName.substring(selPropName.lastIndexOf('.') + 1));
	      String basePropKey = selPropName.substring(0, selPropName.lastIndexOf('.'));
	      DHWPropertyHandlerContainer tmpHandlerCont = getHandlerContainer(basePropKey);
	      if (tmpHandlerCont != null) {
		  if (tmpHandlerCont.getPropertyHandler() instanceof DHWMultyValPropertyHandler)
		      ((DHWMultyValPropertyHandler)(tmpHandlerCont.getPropertyHandler())).removePropertyHandlerAt(firstPropIdx);
		  else {
		      // A property added in this session and never applied is just forgotten; an existing
		      // one is marked and removed on apply.
		      if (tmpHandlerCont.wasAdded())
			DHWPropertyEditJPanel.this.removeHandlerContainer(basePropKey);
		      else
			tmpHandlerCont.setRemoved(true);
		  }
	      }
	      // renumber the following rows of the same property
	      String currentPropKey = selPropName.substring(0, selPropName.lastIndexOf('.') + 1) + (firstPropIdx + 1);
	      Component tmpKey, tmpValue;
	      // Following rows shift down by one to close the gap, e.g. after deleting "Title.1" the
	      // row "Title.2" becomes "Title.1" at the same position, until no next index exists.
	      for (int currIntIdx = table_.getPosOf(currentPropKey); currIntIdx >= 0; currIntIdx = table_.getPosOf(currentPropKey)) {
		  tmpKey = table_.getKeyComponentAt(currIntIdx);
		  tmpValue = table_.getValueComponentAt(currIntIdx);
		  table_.removeEntry(currentPropKey);
		  table_.insertEntry(selPropName.substring(0, selPropName.lastIndexOf('.') + 1) + firstPropIdx, tmpKey, tmpValue, currIntIdx);
		  firstPropIdx++;
		  currentPropKey = selPropName.substring(0, selPropName.lastIndexOf('.') + 1) + (firstPropIdx + 1);
	      }
	  }
    }
} // end of class DHWPropertyEditJPanel
