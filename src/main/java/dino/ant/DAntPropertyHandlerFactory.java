package dino.ant;

import java.lang.reflect.Constructor;

/**
 * Finds the handler of a property: the class <code>XHandler</code> beside the
 * property class <code>X</code> or beside one of its superclasses.
 */
public class DAntPropertyHandlerFactory
{
	/**
	 * @param property the property
	 * @return a new handler, or null if none fits
	 */
	public static DAntPropertyHandler getPropertyHandler(DAntProperty property)
	{
		for (Class c = property.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Constructor[] cons = Class.forName(c.getName() + "Handler").getConstructors();
				for (int i = 0; i < cons.length; i++) {
					Class[] types = cons[i].getParameterTypes();
					if (types.length == 1 && types[0].isInstance(property))
						return (DAntPropertyHandler)cons[i].newInstance(new Object[] {property});
				}
			} catch (ClassNotFoundException ex) {
				// try the superclass
			} catch (Exception ex) {
				dino.debug.DDebug.printStackTrace("properties", "ERROR", ex);
			}
		}
		return null;
	}
}
