/*
 * Prefix token rendering DDebug's current message count when a message is composed.
 */
package dino.debug;

class PrefixCount
{
	public String toString()
	{
		return String.valueOf(DDebug.count_);
	}
}
