/*
 * Exposes HWAPIContent as a java.io InputStream, delegating reads to the content and reporting its
 * length as available bytes.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPIContent;

import java.io.IOException;
import java.io.InputStream;

public class DHWInputStream extends InputStream
{
	private HWAPIContent content_;

	public DHWInputStream(HWAPIContent content)
		throws IOException
	{
		content_ = content;
	}

	public int read() throws IOException
	{
		byte b[] = new byte[1];
		int ret = content_.read(b);
		// Masking maps a byte such as 0xFF to 255, so it cannot be mistaken for -1 (end of
		// stream). A return other than 1 is passed through unchanged.
		if(ret == 1)
			return b[0] & 0xff;
		return ret;
	}
	public int read(byte b[], int off, int len) throws IOException
	{
		// A read that fills the whole array goes straight to the content. Otherwise a temporary
		// buffer of len bytes is read and copied to off, so off 4, len 10 fills b[4..13].
		if(off == 0 && len == b.length)
			return content_.read(b);
		byte b1[] = new byte[len];
		int ret = content_.read(b1);
		if(ret > 0)
			System.arraycopy(b1, 0, b, off, ret);
		return ret;
	}
	public int available() throws IOException
	{
		long len = content_.length();

		if(len <= 0)
			return 0;

		// Lengths above Integer.MAX_VALUE are reported as Integer.MAX_VALUE.
		return (int)Math.min(len, Integer.MAX_VALUE);
	}
	/**
	 * The underlying content is left open.
	 */
	public void close() throws IOException
	{
		// do nothing here
	}

}
