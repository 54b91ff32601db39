/*
 * Prefix token rendering one stack-trace line after skipping the first five lines.
 */
package dino.debug;

class PrefixStackTraceLine
{
	public String toString()
	{
		return DDebug.getStackTrace(5, 1);
	}
}
