/*
 * Prefix token rendering a fresh stack trace after skipping its first five lines.
 */
package dino.debug;

class PrefixStackTrace
{
	public String toString()
	{
		return DDebug.getStackTrace(5, 10000);
	}
}
