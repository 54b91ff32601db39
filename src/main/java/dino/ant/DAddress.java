package dino.ant;

import java.io.Serializable;

/**
 * An immutable absolute path of name segments. "/" is the root with depth 0;
 * {@link #toString} gives "/a/b", which parses back to an equal address.
 */
public final class DAddress implements Comparable, Serializable, Cloneable
{
	private final String[] segments_;

	private DAddress(String[] segments)
	{
		segments_ = segments;
	}

	/**
	 * Parses a path; empty segments are ignored, so "a" and "/a" are equal.
	 *
	 * @param path the path, segments separated by '/'
	 */
	public DAddress(String path)
	{
		java.util.Vector v = new java.util.Vector();
		java.util.StringTokenizer st = new java.util.StringTokenizer(path, "/");
		while (st.hasMoreTokens())
			v.addElement(st.nextToken());
		segments_ = new String[v.size()];
		v.copyInto(segments_);
	}

	/**
	 * Appends one segment.
	 *
	 * @param parent the parent address
	 * @param name the name of the child
	 */
	public DAddress(DAddress parent, String name)
	{
		segments_ = new String[parent.segments_.length + 1];
		System.arraycopy(parent.segments_, 0, segments_, 0, parent.segments_.length);
		segments_[parent.segments_.length] = name;
	}

	/** @return the number of segments, 0 for the root */
	public int depth()
	{
		return segments_.length;
	}

	/** @return the first segment */
	public String getFirst()
	{
		return segments_[0];
	}

	/** @return the address without its first segment */
	public DAddress getWithoutFirst()
	{
		String[] s = new String[segments_.length - 1];
		System.arraycopy(segments_, 1, s, 0, s.length);
		return new DAddress(s);
	}

	/** @return the last segment, the name of the object */
	public String getLast()
	{
		return segments_[segments_.length - 1];
	}

	/** @return the address of the parent */
	public DAddress getWithoutLast()
	{
		String[] s = new String[segments_.length - 1];
		System.arraycopy(segments_, 0, s, 0, s.length);
		return new DAddress(s);
	}

	/**
	 * @param prefix the address to test
	 * @return whether prefix equals this address or a segment-wise beginning of it
	 */
	public boolean startsWith(DAddress prefix)
	{
		if (prefix.segments_.length > segments_.length)
			return false;
		for (int i = 0; i < prefix.segments_.length; i++)
			if (!prefix.segments_[i].equals(segments_[i]))
				return false;
		return true;
	}

	public int compareTo(Object o)
	{
		String[] other = ((DAddress)o).segments_;
		for (int i = 0; i < segments_.length && i < other.length; i++) {
			int c = segments_[i].compareTo(other[i]);
			if (c != 0)
				return c;
		}
		return segments_.length - other.length;
	}

	public boolean equals(Object o)
	{
		return o instanceof DAddress && compareTo(o) == 0;
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(segments_);
	}

	public Object clone()
	{
		return this;
	}

	public String toString()
	{
		if (segments_.length == 0)
			return "/";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < segments_.length; i++)
			sb.append('/').append(segments_[i]);
		return sb.toString();
	}
}
