package dino.handler;

import dino.mount.hwtp.DHWTPAntPersistence;
import java.util.Vector;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * DHandler objects are responsable for handling the interaction between
 * the parameter editor and an actual (typed) value.<br>
 * DHandler is the common base of all handlers implementing the DEditor
 * service interface.
 */
public abstract class DHandler implements DEditor
{
  /**
   * The persistence is only held here and handed out by getPersistence(); this class never reads
   * it itself.
   */
  private DHWTPAntPersistence        persistence_;
  private Object                  source_;
  private Object                  value_;
  /**
   * Created lazily on the first addPropertyChangeListener call, so null means no listener was ever
   * added and firing is skipped.
   */
  private Vector                  listeners_;
  private boolean                 required_;
  private Object                  default_value_;
  private String                  name_;
  private String                  title_;
  private String                  explanation_;
  private DListEntry[]              possible_values_;
  private Object                  min_range_;
  private Object                  max_range_;
  public static final String      VALUE_KEY   = "Value";
  public static final String      REQUIRED_KEY    = "Required";
  public static final String      DEFAULT_VALUE_KEY = "DefaultValue";
  public static final String      TITLE_KEY   = "Title";
  public static final String      EXPLANATION_KEY = "Explanation";

  /* Constructor for subclasses. The handler itself is used as the source
     of the fired events.
  */
  protected DHandler()
  {
    // With the no-argument constructor, listeners receive this handler as the event source.
    source_ = this;
  }

  /* Constructor for subclasses.
     @param source The source of the fired events. Must not be <null>.
  */
  protected DHandler(Object source)
  {
    if (source == null)
    {
      throw new IllegalArgumentException("source is <null>");
    }
    // Events are fired with this object as their source, so listeners may see a wrapper rather
    // than the handler itself.
    source_ = source;
  }

  /* Connect this Handler to the Persistence.
  */
  public void setPersistance(DHWTPAntPersistence persist)
  {
    this.persistence_ = persist;
  }

  /* Get the Persistence. */
  public DHWTPAntPersistence getPersistence()
  {
    return persistence_;
  }

  /* Set the name of this Handler.
   */
  public void setName(String name)
  {
    // Setting the name overwrites any title set earlier, so call setName() before setTitle() to
    // keep a custom title.
    name_ = name;
    // Set default title as name. Might be changed later.
    title_ = name;
  }

  /* Returns the name of this Handler.
   */
  public String getName()
  {
    return name_;
  }

  /* Set the current value of this Handler
   */
  public void setValue(Object value)
  {
    Object old = value_;
    // The event is fired even when the new value equals the old one; nothing is filtered here.
    value_ = value;
    // Notify the listeners that the value has changed
    firePropertyChange(VALUE_KEY, old, value);
  }

  /* Get the current value of this Handler
   */
  public final Object getValue()
  {
    return value_;
  }

  /* Set if this Handler does need a value to work properly. This flag is
     used to check if an editor can be left in a not completely edited state,
     if the user e.g. moves to a different edit kit of the parameter editor.
   */
  public void setRequired(boolean value)
  {
    // Nothing is fired when the flag does not change, so the old value is always the opposite flag.
    if (required_ == value) { return; }
    required_ = value;
    // notify the listeners that something has changed
    firePropertyChange(REQUIRED_KEY, Boolean.valueOf(!value), Boolean.valueOf(value));
  }

  /* Returns if this Handler does need a value to work properly. This flag is
     used to check if an editor can be left in a not completely edited state,
     if the user moves to a different edit kit of the parameter editor.<br>
     The default is 'false'.
   */
  public final boolean isRequired()
  {
    return required_;
  }

  /* Set the default value of this Handler. This is the value, which
     will be used as an initial value. No type checking will be performed, so
     a value which is not fitting to this Handler might be set.
   */
  public void setDefaultValue(Object default_value)
  {
    Object old = default_value_;
    default_value_ = default_value;
    // Notify the listeners that the value has changed
    firePropertyChange(DEFAULT_VALUE_KEY, old, default_value);
  }

  /* Returns the default value of this Handler. This is the value, which
     will be used as an initial value.
     If no default value is defined, <null> will be returned.
   */
  public Object getDefaultValue()
  {
    return default_value_;
  }

  /* Set the title. This is the short string which is displayed as
     label in front of the edit field, and might be used as icon in a
     popup menu or for keycuts. A <null> title is ignored.
   */
  public void setTitle(String title)
  {
    // A null title leaves the previous title in place and fires no event, so getTitle() keeps
    // returning the name or the last title set.
    if (title == null) { return; }

    Object old = title_;
    title_ = title;
    // Notify the listeners
    firePropertyChange(TITLE_KEY, old, title);
  }

  /* Returns the title. This is the short string which is displayed as
     label in front of the edit field, and might be used as icon in a
     popup menu or for keycuts.<br>
     If no title has been set, the name given by setName() will be returned.
   */
  public String getTitle()
  {
    return title_;
  }

  /* Set the explanation. This is a short string to explain the restrictions
     or purpose of this Handler.
   */
  public void setExplanation(String explanation)
  {
    Object old = explanation_;
    explanation_ = explanation;
    // Notify the listeners that the value has changed
    firePropertyChange(EXPLANATION_KEY, old, explanation);
  }

  /* Returns the explanation. This is a short string to explain the
     restrictions or purpose of this Handler.
     If no explanation is defined, <null> will be returned.
   */
  public String getExplanation()
  {
    return explanation_;
  }

  /* Set an array of DListEntry objects. The possible values of this Handler
     are described by DListEntry objects.<br>
     <null> might be set.
   */
  public void setPossibleValues(DListEntry[] possible_values)
  {
    // Possible values, minimum and maximum are stored without firing any property change, so
    // listeners are not told when they change.
    possible_values_ = possible_values;
  }

  /* Returns an array of DListEntry objects. All possible values as
     DListEntry objects are returned.
   */
  public DListEntry[] getPossibleValues()
  {
    return possible_values_;
  }

  /* Set the minimum value in the range of values of this Handler.
   */
  public void setMinimum(Object min_range)
  {
    min_range_ = min_range;
  }

  /* Returns the minimum value in the range of values of this Handler.
   */
  public Object getMinimum()
  {
    return min_range_;
  }

  /* Set the maximum value in the range of values of this Handler.
   */
  public void setMaximum(Object max_range)
  {
    max_range_ = max_range;
  }

  /* Returns the maximum value in the range of values of this Handler.
   */
  public Object getMaximum()
  {
    return max_range_;
  }

  /* Must be called if this Handler changes its state from editing to not
     editing. If the edit state is linked to the value, this method should
     set the new value or should ask the editor for its changed value.
   */
  public boolean stopEditing()
  {
    // The base handler has no pending edit state, so it always reports that editing stopped
    // successfully.
    return true;
  }

  /* Returns a String which describes the java initialisation state of
     this Handler.
     null will be returned if no initialization is allowed.
   */
  public String getJavaInitializationString()
  {
    // Subclasses override this; null signals that no Java initialisation string is available.
    return null;
  }

  /* Returns a component for editing this value. The editor
     normally will show a small aera to provide space for displaying the
     actual value.
  */
  @Override
  public abstract Component getCustomEditor();

  /* Add a property change listener to this Handler */
  public synchronized void addPropertyChangeListener(PropertyChangeListener l)
  {
    // Duplicate listeners are not rejected; a listener added twice is notified twice per event.
    if (listeners_ == null) {
      listeners_ = new Vector();
    }
    listeners_.addElement(l);
  }

  /* Remove a property change listener from this Handler.
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener l)
  {
    if (listeners_ == null)
    {
      return;
    }
    // Removes only one occurrence of the listener; a listener added twice must be removed twice.
    listeners_.removeElement(l);
  }

  /* Notify all listeners that an event happened.
   */
  public void firePropertyChange(String property, Object oldv, Object newv)
  {
      Vector targets;
      synchronized(this)
      {
        // No listener was ever registered, so there is nobody to notify.
        if (listeners_ == null)
          return;
        // Make a clone and release the lock, in order to avoid potential
        // deadlock. E.g. a listener could remove itself from this handler,
        // which would acquire and wait for the lock that we already own.
        // Having cloned the vector, we're free to let go of it.
        targets = (Vector)listeners_.clone();
      }

      // The property name is passed on, so listeners can tell from the event which property changed.
      PropertyChangeEvent e = new
        PropertyChangeEvent(source_, property, oldv, newv);
      // Listeners run outside the lock, in the order they were added; one that throws stops the
      // rest from being notified.
      for (int i = 0; i < targets.size(); i++)
      {
        ((PropertyChangeListener)targets.elementAt(i)).propertyChange(e);
      }
  }
}
