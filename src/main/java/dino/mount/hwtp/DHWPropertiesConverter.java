/*
 * Converts between the Ant-side property objects and HWAPI attributes and string arrays. Incoming
 * values go through createProperty, which picks a typed property from the property name and parses
 * dates in GMT from the form year/month/day hour:minute:second. Outgoing properties go through
 * generateHWAPIAttribute, which maps the name with the Ant-to-HW table and formats dates in that
 * same form. propertyRepresentsHWAPIStringArray checks whether an existing property already
 * matches a server value, with a different comparison for each property type. Every method is
 * static and no state is kept between calls.
 */
package dino.mount.hwtp;

import com.lormenix.hwapi.HWAPIAttribute;
import com.lormenix.hwapi.HWAPIObject;
import com.lormenix.hwapi.HWAPIStringArray;

import dino.ant.DAntProperty;
import dino.ant.property.DDateProperty;
import dino.ant.property.DIntProperty;
import dino.ant.property.DLongProperty;
import dino.ant.property.DStringArrayProperty;
import dino.ant.property.DStringProperty;
import dino.mount.hwtp.property.DHWCollTypeProperty;
import dino.mount.hwtp.property.DHWPresentationHintsProperty;
import dino.mount.hwtp.property.DHWPropertyIfc;
import dino.mount.hwtp.property.DHWRightsProperty;
import dino.mount.hwtp.property.DHWTitleProperty;
import dino.util.DStringComparator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * This class converts <code>DAntProperty</code>s into
 * <code>HWAPIObject</code>s and vice versa.
 */
public class DHWPropertiesConverter {
  
  /**
   * Returns true if an attribute is an internal one.
   */
  public static boolean isInternalAttribute(String attribute) {
    // The two names are compared case-sensitively, so any other string, including an empty one, is
    // not internal. A null argument throws NullPointerException.
    if (attribute.equals("HW_EffectiveAccess"))  {
      return true;
    }
    if (attribute.equals("HW_ExtendedAccess"))  {
      return true;
    }
    return false;
  }
  
  /**
   * Returns true if an attribute is a base attribute. Currently no attribute is one.
   */
  public static boolean isBaseAttribute(String attribute) {
    // Because this returns false for every input, generateHWAPIAttribute never skips a property on
    // this check.
    return false;
  }
  
  /**
   * Returns true if the <code>targetProperty</code> lies in the <code>HWAPIStringArray</code>.
   */
  public static boolean propertyRepresentsHWAPIStringArray(DAntProperty targetProperty, HWAPIStringArray hwStringArray) {
    // The branches are tested in order, and instanceof also matches subclasses, so a subclass of
    // an earlier-tested class is handled by that earlier branch.
    if (targetProperty instanceof DStringProperty) {
      // A single string can only match a one-element server array.
      if (hwStringArray.count() != 1) {
        return false;
      }
      
      // Plain equals is used here, not the DStringComparator used for the array case.
      return (((DStringProperty)targetProperty).getString().equals(hwStringArray.string(0)));
    }

    if (targetProperty instanceof DStringArrayProperty) {
      String[] strings = ((DStringArrayProperty)targetProperty).getStrings();
      if (strings.length != hwStringArray.count()) {
        return false;
      }
      // Matching is done as a multiset compare that ignores order, by sorting copies of both sides.
      String[] serverStrings = convertToStringArray(hwStringArray);
      // Cloning keeps the property's own array in its order. convertToStringArray already returns
      // a new array, so sorting it leaves the server object unchanged. Example: own ["b","a"] and
      // server ["a","b"] both sort to ["a","b"] and match.
      String[] ownStrings = strings.clone();
      Comparator comparator = DStringComparator.getComparator();
      Arrays.sort(serverStrings, comparator);
      Arrays.sort(ownStrings, comparator);
      for (int i = 0; i < ownStrings.length; i++) {
        // The comparator decides equality, so any pair it treats as equal counts as a match even
        // when equals would not.
        if (comparator.compare(ownStrings[i], serverStrings[i]) != 0) {
          return false;
        }
      }
      return true;
    }

    if (targetProperty instanceof DDateProperty) {
      // The server string is parsed with createDate, which zeroes milliseconds, so a target date
      // with nonzero milliseconds compares unequal.
      Date date = createDate(hwStringArray.string(0));
      return ((DDateProperty)targetProperty).getDate().equals(date);
    }
    if (targetProperty instanceof DIntProperty) {
      // createIntProperty turns a non-numeric server value into 0, so such a value matches a
      // target property holding 0.
      DIntProperty intProp = createIntProperty("", hwStringArray.string(0), false);

      return ((DIntProperty)targetProperty).equals(intProp);
    }
    if (targetProperty instanceof DHWRightsProperty) {
      // Rights, collection type and presentation hints are compared by building a fresh property
      // of the same class from the first server string and calling equals on it.
      DHWRightsProperty rightsProp = new DHWRightsProperty("dummy", hwStringArray.string(0), false);
      return rightsProp.equals(targetProperty);
    }
    if (targetProperty instanceof DHWCollTypeProperty) {
      DHWCollTypeProperty collTypeProp = new DHWCollTypeProperty("dummy", hwStringArray.string(0), false);
      return collTypeProp.equals(targetProperty);
    }
    if (targetProperty instanceof DHWPresentationHintsProperty) {
      DHWPresentationHintsProperty presHintProp = new DHWPresentationHintsProperty("dummy", hwStringArray.string(0), false);
      return presHintProp.equals(targetProperty);
    }
    if (targetProperty instanceof DHWTitleProperty) {
      // Each server title has the form language:text. A string without a colon goes under the
      // default language, because indexOf gives -1 and substring(0) keeps the whole string.
      // Example: "en:Home" maps en to "Home", and "Home" maps the default language to "Home".
      String[] titles = convertToStringArray(hwStringArray);
      Map map = new TreeMap(DStringComparator.getComparator());
      for (int i = 0; i < titles.length; i++) {
        int doppelpunkt = titles[i].indexOf(':');
        String lang;
        if (doppelpunkt < 0) {
          lang = DHWTitleProperty.getDefaultLanguage();
        } else {
          lang = titles[i].substring(0, doppelpunkt);
        }
        // When two server titles share a language, as judged by the comparator, the later one
        // overwrites the earlier.
        map.put(lang, titles[i].substring(doppelpunkt + 1));
      }
      Iterator iterator = ((DHWTitleProperty)targetProperty).getTitleMap().entrySet().iterator();
      while(iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        String lang = (String)entry.getKey();
        Object title = entry.getValue();
        // Each of the property's languages must be present with an equal text. Server entries left
        // in the map after the loop are not consulted, so only the property's own languages decide
        // the result.
        String propTitle = (String)map.remove(lang);
        if (propTitle == null) {
          return false;
        }
        if (!propTitle.equals(title)) {
          return false;
        }
      }
      return true;
    }
    if (targetProperty instanceof DLongProperty) {
      // content.length counts as matching whatever the server sends.
      if ("content.length".equals(targetProperty.getName())) {
        return true;
      }
      // Unlike the int branch, a non-numeric value here throws NumberFormatException.
      long value = Long.parseLong(hwStringArray.string(0));
      if (((DLongProperty)targetProperty).getLong() != value) {
        return false;
      }
      return true;
    }
    // Any other property type is reported on stderr and treated as a mismatch.
    System.err.println("DHWTPAntPersistence got an unknown Property: "+targetProperty.getName()+" class: "+targetProperty.getClass().getName());
    return false;
  }
  
  /**
   * Converts an array of <code>String</code>s to an <code>HWAPIStringArray</code> for sending.
   */
  protected static HWAPIStringArray convertToHWAPIStringArray(String[] strings) {
    // Strings are inserted in array order.
    HWAPIStringArray stringArray = new HWAPIStringArray();
    for (int i = 0; i < strings.length; i++) {
      stringArray.insert(strings[i]);
    }
    return stringArray;
  }
  
  /**
   * Converts an <code>HWAPIStringArray</code> to an array of <code>String</code>s.
   */
  public static String[] convertToStringArray(HWAPIStringArray stringArray) {
    // The result is a new array, so callers may sort or change it freely.
    String[] strings = new String[stringArray.count()];
    for (int i = 0; i < stringArray.count(); i++) {
      strings[i] = stringArray.string(i);
    }
    return strings;
  }
  
  /**
	 * Maps an Ant-Name to the HWTP Title if possible.
	 */
	public static String mapAntNameToHWTitle(String attKey) {
		// Names not in this table are returned unchanged, so custom names pass through as they
		// are. mapHWTitleToAntName holds the reverse pairs, so mapping a listed key one way and
		// back returns the original key.
		if ("content.description".equals(attKey)) {
			return "Description";
		}  
		if ("content.creation.author".equals(attKey)) {
			return "DocAuthor";
		}  
		if ("content.creation.date".equals(attKey)) {
			return "TimeCreated";
		}  
		if ("content.modification.date".equals(attKey)) {
			return "TimeModified";
		}  
		if ("content.keywords".equals(attKey)) {
      return "Keyword";
		}  
		if ("content.owner".equals(attKey)) {
			return "Owner";
		}  
		if ("content.title".equals(attKey)) {
			return "Title";
		}  
		if ("content.length".equals(attKey)) {
			return "DocumentSize";
		}  
		if ("content.type".equals(attKey)) {
			return "MimeType";
		}  
		if ("system.children.recursive_count".equals(attKey)) {
      return "Subdocs";
		}  
    return attKey;
  }  
	
  /**
   * Maps an Ant-key to the HWAPIAttribute-Key if possible.
   */
  public static String mapAntKeyToHWKey(String antKey) {
  	// Keys and titles share the same table.
  	return mapAntNameToHWTitle(antKey);
  }
  
	/**
	 * Maps an HW-Title to the Ant-Name if possible.
	 */
	public static String mapHWTitleToAntName(String hwKey) {
		// The reverse of mapAntNameToHWTitle. Unknown titles are returned unchanged.
		if ("Description".equals(hwKey)) {
			return "content.description";
		}  
		if ("DocAuthor".equals(hwKey)) {
			return "content.creation.author";
		}  
		if ("TimeCreated".equals(hwKey)) {
			return "content.creation.date";
		}  
		if ("TimeModified".equals(hwKey)) {
			return "content.modification.date";
		}  
		if ("Keyword".equals(hwKey)) {
      return "content.keywords";
		}  
		if ("Owner".equals(hwKey)) {
			return "content.owner";
		}  
		if ("Title".equals(hwKey)) {
			return "content.title";
		}  
		if ("DocumentSize".equals(hwKey)) {
			return "content.length";
		}  
		if ("MimeType".equals(hwKey)) {
			return "content.type";
		}  
		if ("Subdocs".equals(hwKey)) {
      return "system.children.recursive_count";
		}  
    return hwKey;
  }  
  
	/**
	 * Maps an HWAPIAttribute-Key to the Ant-key if possible.
	 */
	public static String mapHWKeyToAntKey(String hwKey) {
  	// Delegates to the same reverse table used for titles.
  	return mapHWTitleToAntName(hwKey);
  }
  
	/**
	 * Creates a property from an <code>HWAPIStringArray</code>.
	 * @param name The name of the property.
	 * @param array The <code>HWAPIStringArray</code> to analyse.
	 * @param mod false if it is a predefined property.
	 * @return A <code>DAntProperty</code> filled with some data.
	 */
	public static DAntProperty createProperty(String name, HWAPIStringArray array, boolean mod) {
		// The array is copied into Strings first, so both overloads share one set of type rules.
		return createProperty(name, convertToStringArray(array), mod);
	}
	
	/**
	 * Creates a property from an string array.
	 * @param name The name of the property.
	 * @param strings The array of <code>String</code>s to analyse.
	 * @param mod false if it is a predefined property.
	 * @return A <code>DAntProperty</code> filled with some data.
	 */
	public static DAntProperty createProperty(String name, String[] strings, boolean mod) {
		//bekannte
		if (name.equals("CollectionType")) {
			// Each known name fixes the property type. All of them except Name, content.title and
			// the fallback read only strings[0], so an empty array throws
			// ArrayIndexOutOfBoundsException for those names.
			DHWCollTypeProperty res = new DHWCollTypeProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("content.description")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("content.creation.author")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("DocDate")) {
			// Date names go through createDate, so a malformed value yields a date based on the
			// current time instead of failing.
			Date date = createDate(strings[0]);
			DDateProperty res = new DDateProperty(name, date, mod);
			return res;
		}
		if (name.equals("DocumentType")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("GOid")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Hint")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Host")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("content.keywords")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("License")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("LinkType")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("content.type")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Name")) {
			// Name keeps every value, not just the first.
			DStringArrayProperty res = new DStringArrayProperty(name, strings, mod);
			return res;
		}
		if (name.equals("content.owner")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("ObjectID")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Path")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("PLACETemplate")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Port")) {
			// Port, Quality, Sequence and the recursive child count go through createIntProperty,
			// so a non-numeric value becomes 0 instead of throwing.
			return createIntProperty(name, strings[0], mod);
		}
		if (name.equals("PresentationHints")) {
			DHWPresentationHintsProperty res = new DHWPresentationHintsProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Price")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Protocol")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Quality")) {
			return createIntProperty(name, strings[0], mod);
		}
		if (name.equals("Rights")) {
			DHWRightsProperty res = new DHWRightsProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("Sequence")) {
			return createIntProperty(name, strings[0], mod);
		}
		if (name.equals("SortOrder")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("system.children.recursive_count")) {
			return createIntProperty(name, strings[0], mod);
		}
		if (name.equals("TAnchor")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("content.modification.date")) {
			Date date = createDate(strings[0]);
			DDateProperty res = new DDateProperty(name, date, mod);
			return res;
		}
		if (name.equals("content.creation.date")) {
			Date date = createDate(strings[0]);
			DDateProperty res = new DDateProperty(name, date, mod);
			return res;
		}
		if (name.equals("TimeOpen")) {
			Date date = createDate(strings[0]);
			DDateProperty res = new DDateProperty(name, date, mod);
			return res;
		}
		if (name.equals("TimeExpire")) {
			Date date = createDate(strings[0]);
			DDateProperty res = new DDateProperty(name, date, mod);
			return res;
		}
		if (name.equals("content.title")) {
			// The title property receives every string, one per language entry.
			return new DHWTitleProperty(name, strings, mod);
		}
		if (name.equals("Type")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("UserDefined")) {
			DStringProperty res = new DStringProperty(name, strings[0], mod);
			return res;
		}
		if (name.equals("content.length")) {
			// content.length is parsed strictly, and a non-numeric value throws
			// NumberFormatException.
			long value = Long.parseLong(strings[0]);
			DLongProperty res = new DLongProperty(name, value, mod);
			return res;
		}
		
		//den Rest
		return new DStringArrayProperty(name, strings, mod);
	}
	
	/**
	 * Creates an int-property from a string.
	 * @param name The name for the new property.
	 * @param value The string holding the int value to store.
	 * @param mod false if it is a predefined property.
	 * @return An instance of <code>DIntProperty</code> filled with the given data.
	 */
	public static DIntProperty createIntProperty(String name, String value, boolean mod) {
		// 0 is the result whenever parsing fails. Example: "80" gives 80, while "abc", "8.5" and
		// null all give 0.
		int intValue = 0;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		DIntProperty res = new DIntProperty(name, intValue, mod);
		return res;	
	}

  /**
   * Creates a 'Date' from the Syntax: 2044/8/9 13:16:28
   * @param value The string representation of the Date.
   * @return A <code>Date</code> filled with the values passed by <code>value</code>.
   */
  public static Date createDate(String value) {
		// Fields never set below keep the current instant rather than zero, except the
		// milliseconds, which are cleared so that two parses of the same string yield equal
		// Dates.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.set(Calendar.MILLISECOND, 0);
		// Example "2044/8/9 13:16:28" splits into the date part "2044/8/9" and the time part
		// "13:16:28". Without a space, the current time in GMT is returned, with milliseconds
		// cleared.
		int leerzeichen = value.indexOf(' ');
		if (leerzeichen < 0) {
      return cal.getTime();
		}
    String datum = value.substring(0,leerzeichen);
    String zeit = value.substring(leerzeichen+1);
    try {
      StringTokenizer tokenizer = new StringTokenizer(datum, "/");
      int jahr = Integer.parseInt(tokenizer.nextToken());
      // Calendar months count from zero, so 8 becomes 7 (August).
      int monat = Integer.parseInt(tokenizer.nextToken())-1;
      int tag = Integer.parseInt(tokenizer.nextToken());
      tokenizer = new StringTokenizer(zeit, ":");
      int stunden = Integer.parseInt(tokenizer.nextToken());
      int minuten = Integer.parseInt(tokenizer.nextToken());
      int sekunden = Integer.parseInt(tokenizer.nextToken());
      // All six fields are set together only after every token has parsed. A missing or
      // non-numeric token throws first, and the catch leaves the calendar at the current time.
      cal.set(jahr, monat, tag, stunden, minuten, sekunden);
    } catch(Exception e) {
    }
		// Calendar is lenient by default, so out-of-range values such as day 32 roll over into the
		// next month instead of causing an error.
		return cal.getTime();
	}
	

	/**
	 * Creates an HWObject from a collection of <code>DAntProperty</code>s.
	 * @param properties An array of properties to be translated.
	 * @return An HW-Object holding the translated attributes.
	 */
	public static HWAPIObject convertToHWProperties(DAntProperty[] properties) {
		// Properties that yield no attribute are skipped. The rest are inserted in array order.
		HWAPIObject res = new HWAPIObject();
		for (int i = 0; i < properties.length; i++) {
			HWAPIAttribute newAttribute = generateHWAPIAttribute(properties[i]);
			if (newAttribute != null) {
				res.insert(newAttribute);
			}
		}
		return res;
	}
	
	/**
	 * Builds one attribute from a property under its mapped HW name, and returns null only when
	 * isBaseAttribute rejects the name. DHWPropertyIfc is checked first, so its toHWTP strings
	 * take precedence over any other type the property also has. A date is written in GMT as
	 * year/month/day hour:minute:second without zero padding, and any other property is sent as
	 * its toString text.
	 */
	public static HWAPIAttribute generateHWAPIAttribute(DAntProperty property) {
		String name = mapAntKeyToHWKey(property.getName());
		if (isBaseAttribute(name)) {
			return null;
		}
		HWAPIAttribute attribute = null;
		if (property instanceof DHWPropertyIfc) {
			HWAPIStringArray stringArray = convertToHWAPIStringArray(((DHWPropertyIfc)property).toHWTP());
			attribute = new HWAPIAttribute(name, stringArray);
		}
		else
		if (property instanceof DStringArrayProperty) {
			HWAPIStringArray stringArray = convertToHWAPIStringArray(((DStringArrayProperty)property).getStrings());
			attribute = new HWAPIAttribute(name, stringArray);
		}
		else
		if (property instanceof DDateProperty) {
			Date d = ((DDateProperty)property).getDate();
			// GMT matches the zone createDate uses, so a date written here and read back keeps its
			// value down to the second.
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			cal.setTime(d);
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH) + 1;
				int dat = cal.get(Calendar.DAY_OF_MONTH);
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				int minute = cal.get(Calendar.MINUTE);
				int second = cal.get(Calendar.SECOND);
			
			// No zero padding is added. Example: 2044-08-09 13:05:07 GMT becomes "2044/8/9
			// 13:5:7", which createDate parses back to the same second.
			String dateString = ""+year+"/"+month+"/"+dat+" "+hour+":"+minute+":"+second;
			attribute = new HWAPIAttribute(name, dateString);
		}
		else {
			// Every other property, including plain string, int and long properties, is sent as
			// its toString text.
			attribute = new HWAPIAttribute(name, property.toString());
		}
		return attribute;
	}
  
}
