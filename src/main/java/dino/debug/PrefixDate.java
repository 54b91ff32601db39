/*
 * Prefix token rendering the current date each time a message is composed.
 */
package dino.debug;

import java.util.Date;

class PrefixDate
{
	public String toString()
	{
		return new Date().toString();
	}
}
