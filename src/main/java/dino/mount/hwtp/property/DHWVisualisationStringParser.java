/*
 * Parses a comma-separated, optionally quoted format string into a template followed by (attribute
 * name, min width, max width) entries. It then renders an object by replacing each %%name%% in the
 * template with that attribute's value. createList must run before getFormattedString.
 */
package dino.mount.hwtp.property;

import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwdcapi.StringHolder;

import java.util.Vector;

import java.util.Enumeration;

public class DHWVisualisationStringParser
{
	private String formatstring_;
	private Vector infolist_ = new Vector();

	/**
	 * One placeholder with its width limits, where -1 means no limit.
	 */
	class VisualizationInfoNode
	{
		VisualizationInfoNode(String name, int min, int max)
		{
			name_ = name;
			min_ = min;
			max_ = max;
		}
		public String getName() { return name_; }
		public int getMin()     { return min_;  }
		public int getMax()     { return max_;  }

		private String name_;
		private int min_;
		private int max_;
	}
	
	
	/**
	 * Removes the next value from the front of the holder and returns it. An unquoted value runs
	 * to the next comma. A quoted value runs to the first quote not preceded by an odd number of
	 * backslashes, and the remainder starts after the next comma. For holder "x,y",z the result is
	 * x,y and the holder keeps z.
	 */
	protected String getSeperatedValue(StringHolder stringinout)
	{
		int p;
		String str = stringinout.get();
		String result = "";

		int pos1 = str.indexOf("\"");
		int pos2 = str.indexOf(",");
		if (pos2 < 0)
		{
			result = str;
			stringinout.set("");
		}
		else if (pos1 < 0 || pos2 < pos1)
		{
			result = str.substring(0, pos2);
			stringinout.set(str.substring(pos2+1));
		}
		else
		{
			// search for '"'
			p = pos1;
			while (true)
			{
				p = str.indexOf("\"", p+1);
				if (p > -1)
				{
					// check for backslash
					int u = 0;
					int v = p-1;
					while ((v>=0)&&(str.charAt(v)=='\\'))
					{
						u++;
						v--;
					}
					if (u % 2 == 0)
					{
						// we've found an unquoted '"'
						break;
					}
				}
			    if (p <= 0)
				{
					break;
				}
			}

			if (p == -1)
			{
				result = str;
				stringinout.set("");
			}
			else
			{
				result = str.substring(pos1, p);

				if (p < pos2)
				{
					p = pos2;
				}

				// search for comma
				if (pos2 < p)
				{
					pos2 = str.indexOf(",", p);
					if (pos2 > -1)
					{
						p = pos2;
					}
				}
				stringinout.set(str.substring(p+1));
			}
		}
		
		// Escaped quotes stay as backslash-quote here; getFormattedString unescapes them at the
		// end.
		if (result.startsWith("\""))
		{
		    result = result.substring(1);
		}
		if (result.endsWith("\""))
		{
			result = result.substring(0, result.length()-1);
		}
		
		result = subst(result, "\\\\", "\\");

		return result;
	}


	/**
	 * After the template, the values must come in complete name, min, max triples, because an
	 * empty or non-numeric width throws NumberFormatException. Each call appends entries to the
	 * list instead of clearing it.
	 */
	public void createList(String formatstring)
	{
		StringHolder stringholder = new StringHolder();
		stringholder.set(new String(formatstring));
		formatstring_ = getSeperatedValue(stringholder);

		while ( ! stringholder.get().equals(""))
		{
			String str = getSeperatedValue(stringholder);
			String stmp = getSeperatedValue(stringholder);
			int min = new Integer(stmp);
			if (min == 0)
			{
				min = -1;
			}	

			stmp = getSeperatedValue(stringholder);
			int max = new Integer(stmp);
			if (max == 0)
			{
				max = -1;
			}

			if (infolist_ == null)
			{
				infolist_ = new Vector();
			}
			VisualizationInfoNode vin = new VisualizationInfoNode(str, min, max);
			infolist_.addElement(vin);
		}
	}
	
	

	/**
	 * Widths apply only when isgroup is true: with min 5 and max 8, "ab" is padded to "ab   " and
	 * "abcdefghij" is cut to "abcdefgh". A placeholder whose attribute is missing stays in the
	 * output.
	 */
	public String getFormattedString(HWAPIObject hwapiobject, boolean isgroup)
	{
		String value;
		String str = new String(formatstring_);

		Enumeration e = infolist_.elements();
		while (e.hasMoreElements())
		{
			VisualizationInfoNode vin = (VisualizationInfoNode)e.nextElement();
			// get value from attribute name
			String attrname = vin.getName ();
			value = hwapiobject.value(attrname);
			if (value != null)
			{
				if (isgroup)
				{
					if (vin.getMin() != -1)
					{
						// fill with blanks
						while (value.length() < vin.getMin())
						{
							value = new StringBuffer(value).append(" ").toString();
						}
					}
					if (vin.getMax() != -1 && value.length() > vin.getMax())
					{
						value = value.substring(0, vin.getMax());
					}
				}
				str = subst(str, new StringBuffer("%%").append(vin.getName()).append("%%").toString(), value);
			}
		}
		return subst(str, "\\\"", "\"");
	}


	/**
	 * The search resumes after the inserted text, so a dst that contains src is not substituted
	 * again and the loop always ends.
	 */
	private String subst(String str, String src, String dst)
	{
		String result;
		int i;
		int from = 0;

		while ((i=str.indexOf(src, from))>-1)
		{
			str = new StringBuffer(str.substring(0,i)).append(dst).append(str.substring(i+src.length())).toString();
			from = i + dst.length();
		}
		result = str;
		return result;
	}
	
}
