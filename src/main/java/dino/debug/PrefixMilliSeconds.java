/*
 * Prefix token rendering current epoch milliseconds each time a message is composed.
 */
package dino.debug;

class PrefixMilliSeconds
{
	public String toString()
	{
		return String.valueOf(System.currentTimeMillis());
	}
}
