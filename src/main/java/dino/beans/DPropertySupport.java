package dino.beans;

import java.util.Map;

import java.beans.PropertyVetoException;

/**
 * Interface implemeted by classes having properties.
 */
public interface DPropertySupport extends DPropertyListenerSupport
{
	/**
	 * Returns the map of all properties held by this object.
	 */
	public Map getProperties();

	/**
	 * Returns property with the given name.
	 *
	 * @param name property name
	 */
	public Object getProperty(String name);


	/**
	 * Updates all properties stored in the given Map.
	 * Sets all properties in a chain, stops at first failings property setting.
	 *
	 * @param properties map containing the properties to set
	 */
	public void setProperties(Map properties) throws PropertyVetoException;


	/**
	 * Set the given property to the given value.
	 *
	 * @param name property name
	 * @param value new value of the property
	 *
	 * @throws PropertyVetoException
	 */
	public void setProperty(String name, Object value) throws PropertyVetoException;
}
