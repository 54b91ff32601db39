/*
 * Keeps properties keyed by name in a TreeMap ordered by DStringComparator, so each name holds at
 * most one property and listings come out in key order. setProperty treats a property whose value
 * is null as a removal. Serialization writes a count followed by each property object.
 * readExternal reads them back into a fresh map through setProperty. Mutators and readers are
 * synchronized on the table.
 */
package dino.ant;

import dino.util.DStringComparator;
import java.util.TreeMap;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DAntPropertyTable implements Externalizable
{
  private TreeMap properties_ = new TreeMap(DStringComparator.getComparator());

  public DAntPropertyTable()
  {
  }

  public DAntPropertyTable(DAntProperty[] properties)
  {
    this();
    // Build up a list of unique values...
    for (int i = 0; i < properties.length; i++)
      {
	// Puts straight into the map, so a later entry with the same name replaces an earlier one.
	// Unlike setProperty, a property with a null value is stored here rather than removing its
	// name.
	properties_.put(properties[i].getName(), properties[i]);
      }
  }

  public synchronized void setProperty(DAntProperty property)
  {
    // Setting a property named a with a null value, after a=x was stored, leaves no entry for a.
    if (property.getValue() == null)
      properties_.remove(property.getName());
    else
      properties_.put(property.getName(), property);
  }

  public synchronized void removeProperty(DAntProperty property)
    throws DAntException
  {
    // Try to remove, makes no problem if property does not exist.
    properties_.remove(property.getName());
  }

  public synchronized DAntProperty getProperty(String name)
  {
    return (DAntProperty)properties_.get(name);
  }

  public synchronized DAntProperty[] getProperties()
  {
    // The array is sized from the map and filled in key order.
    DAntProperty[] ret = new DAntProperty[properties_.size()];
    properties_.values().toArray(ret);
    return ret;
  }

  public String toString()
  {
    DAntProperty p[] = getProperties();

    StringBuffer sb = new StringBuffer();
    sb.append("Properties:");
    sb.append('\n');
    for (int i = 0; i < p.length; i++)
      {
	sb.append(p[i].getClass().getName() + "::");
	sb.append(p[i].getName() + "=" + p[i].getValue());
	if (i < p.length)
	  sb.append('\n');
      }
    return sb.toString();
  }

  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    // The count comes first so that readExternal knows how many objects follow.
    DAntProperty p[] = getProperties();
    out.writeInt(p.length);

    for (int i = 0; i < p.length; i++)
      {
        out.writeObject(p[i]);
      }
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    int n_props = in.readInt();

    // Reset table.
    properties_ = new TreeMap(DStringComparator.getComparator());
    // Runs once per stored object. A count of zero reads nothing and leaves the table empty.
    for (; n_props > 0; n_props--)
      setProperty((DAntProperty)in.readObject());
  }
}
