/*
 * Builds a modal Swing panel that asks the user for parameter values and turns the answers into
 * HWDCAPIParameters. The parameter specs come from the HW_ReqChildAttr attribute of the persisted
 * object, after its %%name%% placeholders are filled in, and optionally from a second spec set.
 * The newInstance overloads set the shared dialog mode and construct the panel. The constructor
 * runs addAllRequiredComponents, which uses getType, fillUpHandler and getInstanceOf to make one
 * DHandler per accepted spec, and the dialog is shown only if some spec prompts. DStandardJPanel
 * reports button presses back through interact, and getParameters is then read to collect the
 * values. showOutputParameters reuses the specs from the constructor to list a call's output
 * values.
 */
package dino.mount.hwtp.service;

import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIContent;
import com.lormenix.hwapi.HWAPIError;
import com.lormenix.hwapi.HWAPILanguageString;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;
import com.lormenix.hwdcapi.BooleanHolder;
import com.lormenix.hwdcapi.FloatHolder;
import com.lormenix.hwdcapi.HWDCAPICaption;
import com.lormenix.hwdcapi.HWDCAPICaptionSpec;
import com.lormenix.hwdcapi.HWDCAPIEnumSpec;
import com.lormenix.hwdcapi.HWDCAPINamedValue;
import com.lormenix.hwdcapi.HWDCAPIParamSpec;
import com.lormenix.hwdcapi.HWDCAPIParamSpecs;
import com.lormenix.hwdcapi.HWDCAPIParameters;
import com.lormenix.hwdcapi.HWDCAPIPointer;
import com.lormenix.hwdcapi.HWDCAPIRangeSpec;
import com.lormenix.hwdcapi.HWDCAPIValue;
import com.lormenix.hwdcapi.IntegerHolder;
import com.lormenix.hwdcapi.StringHolder;

import dino.ant.DAntCallback;
import dino.ant.DAntException;
import dino.ant.service.DInteractable;
import dino.awt.gui.DLabelUtilities;
import dino.awt.gui.DStandardJPanel;
import dino.handler.DHandler;
import dino.handler.DHandlerManager;
import dino.handler.DListEntry;
import dino.louse.DProperties;
import dino.mount.hwtp.DHWApiException;
import dino.mount.hwtp.DHWPropertiesConverter;
import dino.mount.hwtp.DHWTPAntPersistence;
import dino.mount.hwtp.DHWUtilities;
import java.util.Vector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Serves both as the dialog content and as the DInteractable handed to DStandardJPanel, so the
 * dialog's buttons come back into interact.
 */
public class DHWRequiredAttributesPanel
    extends JPanel
    implements DInteractable
{
  // constants
  //
  public static String required_attributes_title_ = DProperties.getLangString ("lblRequAttrTitle");
  /**
   * Dialog title used instead of required_attributes_title_ when the most recent newInstance call
   * set is_dc_param_dlg_ to true.
   */
  public static String dc_param_title_ = DProperties.getLangString ("lblDCParameterTitle");
  /**
   * Multi-line text placed below the scroll pane of editors in the constructor.
   */
  public static String general_description_ = DProperties.getLangString ("lblRequAttrDescription");

  /**
   * Name of the object attribute read by getRequiredAttributes; its values are spec strings that
   * may contain %%attributeName%% placeholders.
   */
  public static final String HW_REQUIRED_CHILD_ATTRIBUTE = "HW_ReqChildAttr";

  /**
   * Static, so it is shared by all instances; every newInstance overload sets it before
   * constructing, and addAllRequiredComponents and the title choice read whatever the latest call
   * left. When true, hw_this, hw_class, parentidentifier and hw_requiredattributes are handled
   * specially instead of getting editors.
   */
  private static boolean is_dc_param_dlg_ = true;
 
  // member
  //
  private boolean handle_out_params_ = false;

  /**
   * Holds one DHandler per accepted spec, in the order the specs were added; all index-based
   * getters and req_child_idx refer to positions in this vector.
   */
  private Vector handlers_;

  /**
   * Closed by interact or by the close button of showOutputParameters; interact sets it to null
   * afterwards, so a second interact call would find no dialog.
   */
  private Dialog parent_dialog_;
 
  /**
   * Written only by interact; it stays false if the dialog was never shown.
   */
  private boolean was_canceled_;

  /**
   * Becomes true as soon as one spec prompts, or one output row is added; newInstance shows the
   * dialog only when it is true.
   */
  private boolean needs_visualization_;

  /**
   * First prompted editor that accepts focus requests; validateTree gives it focus once and then
   * clears it.
   */
  private Component needfocus_;
  private String parent_name_;

  /**
   * Collects the final values: defaults of specs that do not prompt, parentidentifier in dc mode,
   * and the converted handler values added by getParameters.
   */
  private HWDCAPIParameters parameters_;
  /**
   * Left null unless def_ps was given; getParameters looks up types here and showOutputParameters
   * looks up captions here.
   */
  private HWDCAPIParamSpecs dc_param_specs_;
  /**
   * Created only when a hw_requiredattributes spec appears in dc mode; getParameters fills it with
   * the handlers from psarray and stores it as one parameter.
   */
  private HWAPIObject req_attrib_object_;
  
  /**
   * Number of handlers that came from def_ps; for example, if def_ps yields 3 handlers, indexes 0
   * to 2 are converted by type and indexes from 3 on are treated as required attributes.
   */
  private int req_child_idx;
  
  public DHWRequiredAttributesPanel (JDialog dlg, HWDCAPIParamSpecs psarray, HWDCAPIParamSpecs def_ps, String parent_name, boolean server_needed, DHWTPAntPersistence persistence)
      throws DAntException
  {
      // Must be set before addAllRequiredComponents, which inserts it as the parentidentifier
      // value.
      parent_name_ = parent_name;
    handlers_ = new Vector ();

    setLayout (new GridLayout(1,1));

    JPanel panel = new JPanel ();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    needs_visualization_ = false;

    parameters_ = new HWDCAPIParameters ();

    if (def_ps != null)
    {
      // def_ps is processed first so that its handlers occupy the low indexes that req_child_idx
      // separates.
      addAllRequiredComponents (panel, def_ps, persistence);
      dc_param_specs_ = def_ps;
    }

    // Captured between the two passes; without def_ps it is 0, so every handler counts as a
    // required attribute.
    req_child_idx = handlers_.size ();
    // The required-attribute specs get editors only when server_needed is true; otherwise only
    // def_ps contributes.
    if (psarray != null && server_needed)
    {
      addAllRequiredComponents (panel, psarray, persistence);
    }
    
    JScrollPane scrollPane = new JScrollPane (panel);
    scrollPane.setViewportView (panel);

    JPanel p = new JPanel ();
    p.setLayout (new BorderLayout (0, 10));

    Component comp = DLabelUtilities.createMultiLinedLabel (general_description_);

    p.add (scrollPane);
    p.add ("South", comp);
    
    add (p);
    
    // Width is fixed at half the screen and height is capped at three quarters; on a 1920x1080
    // screen a panel preferring 900 px height gets 960x810, while one preferring 400 px keeps 400.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension preferredSize = p.getPreferredSize ();
    Dimension finalSize = new Dimension(preferredSize); 
    finalSize.width = screenSize.width/2;
    if (preferredSize.height > (int)(screenSize.height*0.75f))
        finalSize.height = (int)(screenSize.height*0.75f);
    p.setPreferredSize (finalSize);
      
    // Stored only; the dialog is packed and shown by newInstance, not here.
    parent_dialog_ = dlg;
  }

  /**
   * Fetches the dialog from the callback by asking for the JDialog class. It returns null when
   * there is no callback or dialog, or when the object has no HW_ReqChildAttr attribute.
   */
  public static DHWRequiredAttributesPanel newInstance (DAntCallback callback, DHWTPAntPersistence persistence)
      throws DAntException
  {
    is_dc_param_dlg_ = false;
    JDialog dlg;
    // The assignment inside the condition both caches the JDialog class and keeps the dialog for
    // later use.
    if (callback == null || (dlg = (JDialog)callback.getCallback(DHWRequiredAttributesPanel.dialogClass != null ? DHWRequiredAttributesPanel.dialogClass : (DHWRequiredAttributesPanel.dialogClass = classForName("javax.swing.JDialog")))) == null)
      return null;
    
    HWDCAPIParamSpecs psarray = getRequiredAttributes (persistence);
    if (psarray == null) return null;
      
    // No def_ps is passed here, so dc_param_specs_ stays null, and the handlers are created with a
    // null persistence.
    return newInstance (dlg, psarray, null, null, true, null);
  }

  public static DHWRequiredAttributesPanel newInstance (JDialog dlg, DHWTPAntPersistence persistence) throws DAntException
  {
      // Non-dc mode, so hw_this and similar names receive ordinary editors like any other spec.
      is_dc_param_dlg_ = false;
    HWDCAPIParamSpecs psarray = getRequiredAttributes (persistence);
    if (psarray == null) return null;
    return newInstance (dlg, psarray, null, null, true, null);
  }
  
  /**
   * The caller's psarray becomes def_ps, and the object's required-attribute specs become psarray;
   * if the object has none, only the caller's specs are used.
   */
  public static DHWRequiredAttributesPanel newInstance (JDialog dlg, DHWTPAntPersistence persistence, HWDCAPIParamSpecs psarray, String parent_name, boolean server_needed) throws DAntException
  {
      is_dc_param_dlg_ = true;
    return newInstance (dlg, getRequiredAttributes (persistence), psarray, parent_name, server_needed, persistence);
  }
  
  public static DHWRequiredAttributesPanel newInstance (JDialog dlg, HWDCAPIParamSpecs psarray, HWDCAPIParamSpecs def_ps, String parent_name, boolean server_needed, DHWTPAntPersistence persistence)
  {
    try
    {
      // Construction fills handlers_ and parameters_ but does not show anything.
      DHWRequiredAttributesPanel inst = new DHWRequiredAttributesPanel (dlg, psarray, def_ps, parent_name, server_needed, persistence);

      // If no spec prompts, no dialog appears and the instance is returned at once, with the
      // defaults already in parameters_.
      if (inst.needsVisualization ())
      {
	DStandardJPanel contentPane = new DStandardJPanel (inst, inst, null);
	// Buttons 0 and 1 arrive in interact as these indexes; 0 confirms and every other index
	// cancels.
	contentPane.addButton (0);
	contentPane.addButton (1);

	contentPane.setBorder (new EmptyBorder (8,8,8,8));
	
        if (is_dc_param_dlg_)
            dlg.setTitle (dc_param_title_);
          else
            dlg.setTitle (required_attributes_title_);
	dlg.getContentPane().add (contentPane);
	// Because the dialog is modal, show blocks until interact hides and disposes it, so the
	// returned instance already holds the user's input.
	dlg.setModal (true);
	dlg.pack ();
	dlg.show ();
    }
      return inst;
    }
    catch (DAntException e)
    {
        // Construction errors are only printed, and null is returned instead of the exception
        // propagating.
        System.err.println ("EXCEPTION IN DHWRequiredAttributesPanel: "+e);
        e.printStackTrace ();
      return null;
    }
  }

  /**
   * Lists each output value in a read-only dialog; it uses dc_param_specs_ from the constructor
   * for captions and to tell input parameters from output parameters.
   */
  public void showOutputParameters (JDialog dlg, HWDCAPIParameters outparams)
  {
      parent_dialog_ = dlg;
      dlg.setTitle (DProperties.getLangString ("lblOutParamsTitle"));

      HWDCAPIValue value = new HWDCAPIValue ();

      JPanel panel = new JPanel ();
      panel.setBorder (new EmptyBorder (8,8,8,8));
      panel.setLayout (new BoxLayout(panel, BoxLayout.Y_AXIS));

      needs_visualization_ = false;
      
      JPanel inst_panel = new JPanel ();
      inst_panel.setLayout(new BoxLayout(inst_panel, BoxLayout.Y_AXIS));
      for (int i=0; i<outparams.count (); i++)
      {
          String name;
          // parameter fills value in place and returns the name, or null; entries without a name
          // are skipped.
          if ((name = outparams.parameter (i, value)) != null)
          {
              String display_name = name;
              HWDCAPIParamSpec ps = dc_param_specs_.spec (name);
              if (ps != null)
              {
                  String caption = getCaption (ps);
                  // Without a spec or a caption, the raw parameter name is shown.
                  if (caption != null) display_name = caption;
                  
                  // pure input parameters are not shown
                  if (ps.inout () == 0) continue;
              }

              // These two names are never shown, whether or not they have a spec.
              if (!"hw_this".equals (name) && !"hw_class".equals (name))
              {
                  needs_visualization_ = true;
                  JComponent c = getViewComponent (display_name, value);
                  inst_panel.add (c);
              }
        }
      }

      // With no displayable value the dialog is neither filled nor shown, and it is not made modal
      // here.
      if (needs_visualization_)
      {
          JScrollPane scrollPane = new JScrollPane (inst_panel);
          scrollPane.setViewportView (inst_panel);

          panel.add (scrollPane);
          
          JPanel button_panel = new JPanel ();
          button_panel.setLayout (new FlowLayout());
          button_panel.setBorder (new EmptyBorder (8,0,0,0));

          JButton button_close = new JButton (DProperties.getLangString ("btnClose"));
          button_close.addActionListener (new ActionListener() {
              // Only disposes the dialog; was_canceled_ and the handlers are untouched.
              public void actionPerformed (ActionEvent e) {parent_dialog_.dispose ();} });

          button_panel.add (button_close);

          panel.add (button_panel);
          
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension preferredSize = panel.getPreferredSize ();
          Dimension finalSize = new Dimension(preferredSize); 
          finalSize.width = screenSize.width/2;
          if (preferredSize.height > (int)(screenSize.height*0.75f))
              finalSize.height = (int)(screenSize.height*0.75f);
          panel.setPreferredSize (finalSize);

          dlg.getContentPane().add (panel);
          dlg.pack ();
          dlg.show ();
      }
  }
      
  
  /**
   * Builds one row with a fixed 150 px label and the value's toString on the right.
   */
  protected JComponent getViewComponent (String name, HWDCAPIValue value)
  {
      JPanel inst_panel = new JPanel ();

      // Top and bottom lines in the panel's own background color, on a darker row, make
      // neighbouring rows look separated.
      inst_panel.setBorder (new MatteBorder (1, 0, 1, 0, this.getBackground ()));
      inst_panel.setBackground (inst_panel.getBackground().darker());
      inst_panel.setLayout (new GridBagLayout ());

      GridBagConstraints gbc = new GridBagConstraints ();
      gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gbc.insets = new java.awt.Insets (0, 3, 0, 3);

      gbc.weightx = 0.0;
      
      JComponent label = new JLabel (name+":");
      Dimension d = label.getPreferredSize ();
      d.width = 150;
      label.setForeground(Color.black);
      label.setPreferredSize (d);
      label.setMinimumSize (d);
      label.setMaximumSize (d);

      inst_panel.add (label, gbc);

      gbc.weightx = 1.0;
      gbc.anchor = GridBagConstraints.WEST;
      JComponent rhs = new JLabel (value.toString ());
      rhs.setForeground(Color.black);
      inst_panel.add (rhs, gbc);

      return inst_panel;
  }
  
  /**
   * Prefers the caption for the current language, falls back to the first caption, and returns
   * null when the spec has none.
   */
  protected String getCaption (HWDCAPIParamSpec ps)
  {
      String caption = null;

      HWDCAPICaptionSpec caption_specs = ps.caption ();

      if (caption_specs.count () > 0)
      {
          HWDCAPICaption cap = new HWDCAPICaption ();
          if (!caption_specs.element (DHWUtilities.getCurrentLanguage (), cap))
              caption_specs.caption (0, cap);
          caption = cap.caption ();
      }

      return caption;
  }

  /**
   * Reads the spec strings from HW_ReqChildAttr, replaces %%name%% with the value of the object
   * attribute of that name, and parses the results. It returns null when the attribute is absent
   * and throws DAntException when parsing fails.
   */
  protected static HWDCAPIParamSpecs getRequiredAttributes (DHWTPAntPersistence persistence) throws DAntException
  {
    HWAPIObject obj = persistence.getHWObject ();
    HWAPIAttribute attr = obj.attribute (HW_REQUIRED_CHILD_ATTRIBUTE);

    if (attr == null) return null;

    String[] values = DHWPropertiesConverter.convertToStringArray (attr.values ());

    // correct with attributes from the object 
    for (int i=0; i < values.length; i++)
    {
        String value = values[i];
        int idx_start = -1, idx_next = 0;
        // For example, "a%%size%%b" with attribute size equal to "10" becomes "a10b"; if no
        // attribute is named size, the text stays and the search continues after the closing %%.
        idx_start = value.indexOf ("%%");
        while (idx_start >= 0)
        {
            idx_next = value.indexOf ("%%", idx_start+2);
            // A lone opening %% with no partner ends the scan for this string and leaves it as is.
            if (idx_next < 0) break;
            int idx_resume = idx_next+2;
            // attr is reused here, so it no longer refers to HW_ReqChildAttr.
            attr = obj.attribute (value.substring (idx_start+2, idx_next));
            if (attr != null)
            {
                String tail = value.substring (idx_next+2);
                value = value.substring (0, idx_start)+attr.value ()+tail;
                values[i] = value;
                // continue searching behind the inserted attribute value
                idx_resume = value.length () - tail.length ();
            }
            
            // Starting from idx_resume keeps an inserted value that itself contains %% from being
            // expanded again.
            idx_start = value.indexOf ("%%", idx_resume);
        }
    }
    
    HWAPIStringArray psarray = new HWAPIStringArray ();
    // The substituted strings are parsed as one spec set in their original order.
    for (int i=0; i<values.length; i++) psarray.insert (values[i]);

    HWDCAPIParamSpecs ps = new HWDCAPIParamSpecs ();
    HWAPIError error = ps.parse (psarray);
    if (error.error ())
        throw new DAntException (DAntException.TYPE_IO_ERROR, DHWTPAntPersistence.getErrorSubType (error),
				 DHWTPAntPersistence.getErrorDescription (error));
    
    return (ps);
  }

  // cached class lookups
  static Class dialogClass;
  static Class integerClass;
  static Class floatClass;
  static Class booleanClass;
  static Class stringClass;
  static Class languageStringClass;
  static Class pointerClass;
  static Class hwapiObjectClass;
  static Class objectArrayClass;
  static Class contentClass;
  static Class stringArrayClass;
  static Class errorClass;
  static Class attributeClass;
  static Class classDefinitionClass;
  static Class memberSpecArrayClass;
  static Class methodClass;
  static Class methodArrayClass;
  static Class paramSpecsClass;
  
  /**
   * Creates and configures one handler per accepted spec, adds the prompting ones to parent, and
   * records the defaults of the others. An unknown type or a missing handler ends the loop early,
   * so later specs in the same set are dropped.
   */
  protected void addAllRequiredComponents (Container parent, HWDCAPIParamSpecs psarray, DHWTPAntPersistence persistence)
      throws DAntException
  {
    for (int i=0; i<psarray.count (); i++)
    {
	HWDCAPIParamSpec ps = psarray.spec (i);

        // pure output parameters are skipped
        if (ps.inout () == 1) continue;
      
        if (is_dc_param_dlg_)
        {
            if  ("hw_this".equals (ps.name ()) || "hw_class".equals (ps.name ()))
                continue;
            else if ("parentidentifier".equals (ps.name()))
            {
                // Takes the value from the parent_name argument, without a handler, so it neither
                // prompts nor appears in handlers_.
                parameters_.insert (ps.name (), new HWDCAPIValue (parent_name_));
                continue;
            }
            else if ("hw_requiredattributes".equals (ps.name ()))
            {
                // Marks that the required-attribute handlers must be gathered into one object in
                // getParameters.
                req_attrib_object_ = new HWAPIObject ();
                continue;
            }
        }

      Class type = getType (ps.type ());
      
      if (type == null)
      {
	System.err.println (DProperties.getLangString ("errRequAttrIllegalType", String.valueOf (ps.type ())));
	// return, not continue: every remaining spec in psarray is skipped as well.
	return;
      }
     
      DHandler handler = DHandlerManager.findHandler (type);
      
      if (handler == null)
      {
	System.err.println (DProperties.getLangString ("errRequAttrNoHandler", type.getName ()));
	// Same early return as for an unknown type.
	return;
      } 
      else
      {
	try
	{
	  // API errors while converting defaults, enum values or bounds are turned into a
	  // DAntException of type TYPE_IO_ERROR.
	  fillUpHandler (handler, ps, persistence);
	}
	catch (DHWApiException e)
	{
	    HWAPIError error = e.getHWAPIError ();
	    throw new DAntException (DAntException.TYPE_IO_ERROR, DHWTPAntPersistence.getErrorSubType (error),
				     DHWTPAntPersistence.getErrorDescription (error));
	}

	// Added even when the spec does not prompt, so getParameters still reads its value by index.
	handlers_.add (handler);
	
      if (ps.prompt ())
      {
	needs_visualization_ = true;

	Component visGui = handler.getCustomEditor ();

	// Only the first focusable editor is kept, so focus lands on the topmost prompted field.
	if (needfocus_ == null && visGui != null && visGui instanceof JComponent &&
	    ((JComponent)visGui).isRequestFocusEnabled ())
	  needfocus_ = visGui;
              
        parent.add (visGui);
	} 
        else
        {
            // Defaults of specs without a prompt go straight into parameters_, and getParameters
            // may later insert the handler value under the same name.
            if (ps.def().isSet ())
                parameters_.insert (ps.name (), ps.def ().value ());  
	}
      }
    }
  }
  
  public boolean needsVisualization ()
  {
    return needs_visualization_;
  }

  /**
   * Focus can only be requested once the components are laid out, so it is done after the tree
   * validates and then cleared, which stops later validations from taking focus again.
   */
  protected void validateTree ()
  {
    super.validateTree ();
    
    if (needfocus_ != null)
    {
      needfocus_.requestFocus ();
      needfocus_ = null;
    }
  }

  public int getAttributesCount ()
  {
      return handlers_.size ();
  }

  public String getAttributeName (int i)
  {
    return ((DHandler)handlers_.elementAt (i)).getName ();
  }
  
  public Object getAttributeValue (int i)
  {
    return ((DHandler)handlers_.elementAt (i)).getValue ();
  }

  /**
   * Wraps the handler value's text in a one-element array; a null value or any failure yields an
   * empty string instead.
   */
  public HWAPIStringArray getHWAttributeValue (int i)
  {
      String val;
      try
      {
          val = ((DHandler)handlers_.elementAt (i)).getValue ().toString ();
      }
      catch (Exception ex)
      {
          val = "";
      }
      
      HWAPIStringArray value = new HWAPIStringArray ();
      value.insert (val);
      return value;
  }
  
  public HWAPIAttribute getHWAttributeAt (int i)
  {
      return new HWAPIAttribute (getAttributeName (i), getHWAttributeValue (i));
  }
  
  /**
   * Turns handler values into parameters: values from def_ps, below req_child_idx, are converted
   * by their spec type, and later values go into req_attrib_object_. Each call inserts again into
   * the same parameters_.
   */
  public HWDCAPIParameters getParameters  ()
  {
      for (int i=0; i < handlers_.size (); i++)
      {
          String name = getAttributeName (i);
          
          if (i < req_child_idx)
          {
              // dc- parameter dialog
              HWDCAPIParamSpec ps = dc_param_specs_.spec (name);
              Object value = getAttributeValue (i);

	      System.out.println ("### Parameter "+name+"   value: "+value);

              // Handlers whose name has no spec, or whose value is null, are left out.
              if (ps == null || value == null) continue;
              
              int type = ps.type ();
              
	      System.out.println ("### Type: "+type);
	      
              switch (type)
              {
              case 3: // boolean
                  parameters_.insert (name, new HWDCAPIValue ((Boolean)value));
                  break;
              case 7: // content
                  parameters_.insert (name, new HWDCAPIValue ((HWAPIContent)value));
                  break;
              case 2: // float
                  // Float and integer handler values are expected as strings; for example "2.5"
                  // becomes Float 2.5, and a non-numeric string raises NumberFormatException.
                  parameters_.insert (name, new HWDCAPIValue (Float.valueOf ((String)value)));
                  break;
              case 1: // integer
                  parameters_.insert (name, new HWDCAPIValue (Integer.valueOf ((String)value)));
                  break;
              case 11: // language string
                  parameters_.insert (name, new HWDCAPIValue ((HWAPILanguageString)value));
                  break;
              case 12: // pointer
                  parameters_.insert (name, new HWDCAPIValue ((HWDCAPIPointer)value));
                  break;
              case 4: // string
                  parameters_.insert (name, new HWDCAPIValue ((String)value));
                  break;
              default:
                  // Types with no case here are printed and then skipped.
                  System.err.println ("ERROR: unknown type "+type+" for a dc parameter to cast");
              }
          }
          else
              // required-attributes - dialog
              if (req_attrib_object_ != null)
                  req_attrib_object_.insert (getHWAttributeAt (i));

      }

      // The collected attributes are passed as one object parameter named hw_requiredattributes.
      if (req_attrib_object_ != null)
              // required-attributes - dialog
          parameters_.insert ("hw_requiredattributes", new HWDCAPIValue (req_attrib_object_));

      return parameters_;
  }

 
  /**
   * Maps a spec type code to the Java class that DHandlerManager looks up, loading and caching it
   * on first use; unknown codes give null.
   */
  public static Class getType (int ps_type)
  {
    switch (ps_type)
    {
      case 3:
        if (DHWRequiredAttributesPanel.booleanClass != null) return DHWRequiredAttributesPanel.booleanClass;
	else return DHWRequiredAttributesPanel.booleanClass = classForName("java.lang.Boolean");
      case 1:
        if (DHWRequiredAttributesPanel.integerClass != null) return DHWRequiredAttributesPanel.integerClass;
	else return DHWRequiredAttributesPanel.integerClass = classForName("java.lang.Integer");
      case 2:
        if (DHWRequiredAttributesPanel.floatClass != null) return DHWRequiredAttributesPanel.floatClass;
	else return DHWRequiredAttributesPanel.floatClass = classForName("java.lang.Float");
      case 4:
        if (DHWRequiredAttributesPanel.stringClass != null) return DHWRequiredAttributesPanel.stringClass;
	else return DHWRequiredAttributesPanel.stringClass = classForName("java.lang.String");
      case 11:
        if (DHWRequiredAttributesPanel.languageStringClass != null) return DHWRequiredAttributesPanel.languageStringClass;
	else return DHWRequiredAttributesPanel.languageStringClass = classForName("com.lormenix.hwapi.HWAPILanguageString");
      case 12:
        if (DHWRequiredAttributesPanel.pointerClass != null) return DHWRequiredAttributesPanel.pointerClass;
	else return DHWRequiredAttributesPanel.pointerClass = classForName("com.lormenix.hwdcapi.HWDCAPIPointer");
      case 5:
        if (DHWRequiredAttributesPanel.hwapiObjectClass != null) return DHWRequiredAttributesPanel.hwapiObjectClass;
	else return DHWRequiredAttributesPanel.hwapiObjectClass = classForName("com.lormenix.hwapi.HWAPIObject");
      case 6:
        if (DHWRequiredAttributesPanel.objectArrayClass != null) return DHWRequiredAttributesPanel.objectArrayClass;
	else return DHWRequiredAttributesPanel.objectArrayClass = classForName("com.lormenix.hwapi.HWAPIObjectArray");
      case 7:
        if (DHWRequiredAttributesPanel.contentClass != null) return DHWRequiredAttributesPanel.contentClass;
	else return DHWRequiredAttributesPanel.contentClass = classForName("com.lormenix.hwapi.HWAPIContent");
      case 10:
        if (DHWRequiredAttributesPanel.attributeClass != null) return DHWRequiredAttributesPanel.attributeClass;
	else return DHWRequiredAttributesPanel.attributeClass = classForName("com.lormenix.hwapi.HWAPIAttribute");
      case 9:
        if (DHWRequiredAttributesPanel.errorClass != null) return DHWRequiredAttributesPanel.errorClass;
	else return DHWRequiredAttributesPanel.errorClass = classForName("com.lormenix.hwapi.HWAPIError");
      case 8:
        if (DHWRequiredAttributesPanel.stringArrayClass != null) return DHWRequiredAttributesPanel.stringArrayClass;
	else return DHWRequiredAttributesPanel.stringArrayClass = classForName("com.lormenix.hwapi.HWAPIStringArray");
      case 13:
        if (DHWRequiredAttributesPanel.classDefinitionClass != null) return DHWRequiredAttributesPanel.classDefinitionClass;
	else return DHWRequiredAttributesPanel.classDefinitionClass = classForName("com.lormenix.hwdcapi.HWDCAPIClassDefinition");
      case 14:
        if (DHWRequiredAttributesPanel.memberSpecArrayClass != null) return DHWRequiredAttributesPanel.memberSpecArrayClass;
	else return DHWRequiredAttributesPanel.memberSpecArrayClass = classForName("com.lormenix.hwdcapi.HWDCAPIMemberSpecArray");
      case 15:
        if (DHWRequiredAttributesPanel.methodClass != null) return DHWRequiredAttributesPanel.methodClass;
	else return DHWRequiredAttributesPanel.methodClass = classForName("com.lormenix.hwdcapi.HWDCAPIMethod");
      case 16:
        if (DHWRequiredAttributesPanel.methodArrayClass != null) return DHWRequiredAttributesPanel.methodArrayClass;
	else return DHWRequiredAttributesPanel.methodArrayClass = classForName("com.lormenix.hwdcapi.HWDCAPIMethodArray");
      case 17:
        if (DHWRequiredAttributesPanel.paramSpecsClass != null) return DHWRequiredAttributesPanel.paramSpecsClass;
	else return DHWRequiredAttributesPanel.paramSpecsClass = classForName("com.lormenix.hwdcapi.HWDCAPIParamSpecs");
      default:
	return null;
    }
  }

  /**
   * Sets name, persistence, required flag, default, allowed values, bounds and title on the
   * handler from the spec. A spec is required when its necessity is 0.
   */
  protected void fillUpHandler (DHandler handler, HWDCAPIParamSpec ps, DHWTPAntPersistence persistence) throws DHWApiException
  {
    handler.setPersistance (persistence);
    handler.setName (ps.name ());
    handler.setRequired (ps.necessity () == 0);

    //---- set default value
    
    HWDCAPIValue default_value = ps.def ().value ();
    // The class comes from the default value's own type code, not from the spec's type.
    Class clazz = getType (default_value.type ());

    try
    {
        // For classes other than the six in getInstanceOf, including a null class, the default
        // becomes null.
        handler.setDefaultValue (DHWRequiredAttributesPanel.getInstanceOf (clazz, default_value));
    }
    catch (DHWApiException e)
    {
        throw e;
    }
    
    //---- set possible values
    
    HWDCAPIEnumSpec enspec = ps.eNum ();
    int count;
    // Allowed values are set only when the enum has entries; each entry shows its caption for the
    // current language, else its first caption, else only the value.
    if ((count = enspec.count ()) > 0)
    {
	DListEntry[] values = new DListEntry [count];
	
	for (int i=0; i<count; i++)
	{
	    HWDCAPINamedValue namedval = enspec.namedValue (i);
	    HWDCAPIValue value = namedval.value ();
	    clazz = getType (value.type ());

            try
            {
                Object property = DHWRequiredAttributesPanel.getInstanceOf (clazz, value);
                HWDCAPICaptionSpec captionspec = namedval.captions ();
                HWDCAPICaption caption = new HWDCAPICaption ();
                boolean success = captionspec.element (DHWUtilities.getCurrentLanguage (), caption);
                if (!success) success = captionspec.caption (0, caption);
                if (!success) values[i] = new DListEntry (property);
                else          values[i] = new DListEntry (caption.caption (), property);
            }
            catch (DHWApiException e)
            {
                throw e;
            }
	}
	handler.setPossibleValues (values);
    }

    //---- set range

    HWDCAPIRangeSpec rangespec = ps.range ();
    // A range type of 0 means no bounds; otherwise each bound is set only when its own value type
    // is not 0, so one-sided ranges work.
    if (rangespec.type () != 0)
    {
	HWDCAPIValue min = rangespec.lower ();
	int type;
	if ((type = min.type ()) != 0)
	{
	    clazz = getType (type);
            try
            {
                Object min_value = DHWRequiredAttributesPanel.getInstanceOf (clazz, min);
                handler.setMinimum (min_value);
	    }
            catch (DHWApiException e)
            {
                throw e;
            }
	}
        
	HWDCAPIValue max = rangespec.upper ();
	if ((type = max.type ()) != 0)
	{
	    clazz = getType (type);
            try
            {
                Object max_value = DHWRequiredAttributesPanel.getInstanceOf (clazz, max);
                handler.setMaximum (max_value);
	    }
            catch (DHWApiException e)
            {
                throw e;
            }
	}
    }

    String caption;
    // The handler's title stays as it was unless the spec has a caption.
    if ((caption = getCaption (ps)) != null)
        handler.setTitle (caption);
  }
  
  /**
   * Matches clazz by identity against the cached classes, reads the value through the matching
   * holder and throws DHWApiException when the API reports an error. Any other class, including
   * null, gives null.
   */
  protected static Object getInstanceOf (Class clazz, HWDCAPIValue value)  throws DHWApiException
  {
    if (clazz == (DHWRequiredAttributesPanel.integerClass != null ? DHWRequiredAttributesPanel.integerClass : (DHWRequiredAttributesPanel.integerClass = classForName("java.lang.Integer"))))
    {
      IntegerHolder holder = new IntegerHolder ();

      HWAPIError error = value.getInteger (holder);
      if (error.error ())
	throw new DHWApiException (error);

      // The cache check in each condition makes sure the identity comparison uses the same Class
      // object that getType returned.
      return (new Integer (holder.get ()));
    }
    else
      if (clazz == (DHWRequiredAttributesPanel.floatClass != null ? DHWRequiredAttributesPanel.floatClass : (DHWRequiredAttributesPanel.floatClass = classForName("java.lang.Float"))))
      {
	FloatHolder holder = new FloatHolder ();

	HWAPIError error = value.getFloat (holder);
	if (error.error ())
	    throw new DHWApiException (error);

	return (new Float (holder.get ()));
      }
      else
      if (clazz == (DHWRequiredAttributesPanel.booleanClass != null ? DHWRequiredAttributesPanel.booleanClass : (DHWRequiredAttributesPanel.booleanClass = classForName("java.lang.Boolean"))))
      {
	BooleanHolder holder = new BooleanHolder ();

	HWAPIError error = value.getBoolean (holder);
	if (error.error ())
	    throw new DHWApiException (error);

	return (new Boolean (holder.get ()));
      }
      else
      if (clazz == (DHWRequiredAttributesPanel.stringClass != null ? DHWRequiredAttributesPanel.stringClass : (DHWRequiredAttributesPanel.stringClass = classForName("java.lang.String"))))
      {
	StringHolder holder = new StringHolder ();

	HWAPIError error = value.getHWAPIString (holder);
	if (error.error ())
	  throw new DHWApiException (error);

	return (new String (holder.get ()));
      }
      else
      if (clazz == (DHWRequiredAttributesPanel.languageStringClass != null ? DHWRequiredAttributesPanel.languageStringClass : (DHWRequiredAttributesPanel.languageStringClass = classForName("com.lormenix.hwapi.HWAPILanguageString"))))
      {
	HWAPILanguageString holder = new HWAPILanguageString ();

	HWAPIError error = value.getHWAPILanguageString (holder);
	if (error.error ())
	  throw new DHWApiException (error);

	return (holder);
      }
      else
	if (clazz == (DHWRequiredAttributesPanel.pointerClass != null ? DHWRequiredAttributesPanel.pointerClass : (DHWRequiredAttributesPanel.pointerClass = classForName("com.lormenix.hwdcapi.HWDCAPIPointer"))))
	{
	  HWDCAPIPointer holder = new HWDCAPIPointer ();

	  HWAPIError error = value.getHWDCAPIPointer (holder);
	  if (error.error ())
	    throw new DHWApiException (error);
	    
	  return (holder);
	}
	else return null;
  }

  /**
   * Meaningful only after interact has run; before that it is false.
   */
  public boolean canceled ()
  {
    return was_canceled_;
  }
  
  /**
   * Button 0 confirms and every other index cancels. On confirm, an editor that refuses to stop
   * editing makes this return false and keeps the dialog open; otherwise the dialog is hidden,
   * disposed and forgotten, which ends the modal show in newInstance.
   */
  public boolean interact (int button, Object ant)
  {
    // every button other than the first one (0) cancels
    if (button != 0)
      was_canceled_ = true;
    else
    {
      if (stopEditing ())
	was_canceled_ = false;
      else
	return (false);
    }

    parent_dialog_.setVisible (false);
    parent_dialog_.dispose ();
    parent_dialog_ = null;
    
    return (true);
  }

  /**
   * Uses &= instead of stopping early, so every handler is asked to commit its edit even after one
   * fails.
   */
  protected boolean stopEditing ()
  {
    boolean result = true;

    for (int i=0; i < handlers_.size (); i++)
    {
        DHandler h = (DHandler)handlers_.elementAt (i);
        result &= h.stopEditing ();
    }

    return result;
  }
  
  /**
   * One line per handler in the form "name : value", in handler order.
   */
  public String toString ()
  {
      StringBuffer buf = new StringBuffer ();

      for (int i=0; i<getAttributesCount (); i++)
      {
          buf.append (getAttributeName (i)).append (" : ").append (getAttributeValue (i)).append ("\n");
      }
      
    return buf.toString ();
  }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the lookups can sit
     * inside field initializers and conditions without a throws clause.
     */
    static Class classForName(String clazz)
    {
	try
	{
	    return Class.forName(clazz);
	}
	catch (ClassNotFoundException ex)
	{
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
