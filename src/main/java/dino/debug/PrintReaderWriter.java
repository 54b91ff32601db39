/*
 * Collects lines passed to println(char[]) in a growable char buffer and hands them back first in,
 * first out through readln, while ready reports whether buffered characters remain; DDebug reads
 * stack traces through it.
 */
package dino.debug;

import java.io.PrintWriter;

class PrintReaderWriter extends PrintWriter
{
	char[] buf_;
	int pos_;

	public PrintReaderWriter(int size)
	{
		super(System.err);
		buf_ = new char[size];
		pos_ = 0;
	}

	public synchronized void println(char[] cbuf)
	{
		// grow the buffer if the line does not fit
		if (pos_ + cbuf.length + 1 > buf_.length)
		{
			char grown[] = new char[Math.max(buf_.length * 2, pos_ + cbuf.length + 1)];
			System.arraycopy(buf_, 0, grown, 0, pos_);
			buf_ = grown;
		}
		System.arraycopy(cbuf, 0, buf_, pos_, cbuf.length);
		pos_ += cbuf.length;
		buf_[pos_++] = '\n';
	}

	/**
	 * Returns the first line with its newline and shifts the rest forward; for example, "ab\ncd\n"
	 * with pos_ 6 yields "ab\n" and leaves "cd\n" with pos_ 3.
	 */
	public synchronized String readln()
	{
		int i = 0;
		while (buf_[i] != '\n' && i < pos_) i++;

		char c[] = new char[i + 1];
		System.arraycopy(buf_, 0, c, 0, i + 1);
		pos_ -= i + 1;
		System.arraycopy(buf_, i + 1, buf_, 0, pos_);

		return new String(c);
	}

	public boolean ready()
	{
		if (pos_ <= 0)
			return false;
		return true;
	}
}
