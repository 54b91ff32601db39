/*
 * Keeps one process-wide set of static applet settings: a sorted string-keyed map of properties
 * and objects, the code and document base URLs, the applet and its root pane. addProperties fills
 * all of these from an Applet: it reads numbered parameters in "name=value" form, resolves the
 * base URLs, falling back to the working directory, and records the applet. The getters return
 * null until that or the matching setter has run. showDocument uses the recorded applet and an
 * optional target-frame property, so it does nothing before an applet is set.
 */
package dino.louse;

import dino.util.DStringComparator;
import java.util.Map;
import java.util.TreeMap;

import java.applet.Applet;
import java.awt.Container;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JRootPane;

public class DAppletProperties {

	/**
	 * Shared by plain, per-instance and per-class entries; the last two are stored under prefixed
	 * keys ("hash:key", "ClassName:key") in this same map.
	 */
	protected static Map properties_ = new TreeMap(DStringComparator.getComparator());
	protected static URL document_base_, code_base_;
	protected static JRootPane root_pane_;
	protected static Applet applet_;


	/**
	 * Parameters are read as PROP0, PROP1, ... by appending an index to this prefix.
	 */
	public static final String PROP = "PROP";
	public static final char DELIM = '=';
	/**
	 * Property key whose value, if set, names the target frame used by the one-argument
	 * showDocument.
	 */
	public static final String SHOW_DOC_DEST = "SHOW_DOCUMENT_DESTINATION_FRAME_NAME";


	public static URL getDocumentBase() {
		return document_base_;
	}

	public static void setDocumentBase(URL doc_base) {
		if (doc_base == null) {
			throw new IllegalArgumentException("document_base_ is \'null\'");
		}
		document_base_ = doc_base;
	}

	public static URL getCodeBase() {
		return code_base_;
	}

	public static void setCodeBase(URL code_base) {
		if (code_base == null) {
			throw new IllegalArgumentException("code_base_ is \'null\'");
		}
		code_base_ = code_base;
	}

	public static String getProperty(String key) {
		if (key == null) {
			return null;
		}
		return (String) properties_.get(key);
	}

	public static String getInstanceProperty(Object caller, String key) {
		if (key != null && caller != null) {
			// The key is built from the caller's hashCode, so two objects with equal hash codes
			// read and write the same entry.
			return (String) properties_.get( caller.hashCode() + ":" + key );
		}
		else {
			return null;
		}
	}

	public static String getClassProperty(Class cls, String key) {
		if (key != null && cls != null) {
			return (String) properties_.get( cls.getName() + ":" + key );
		}
		else {
			return null;
		}
	}


/**
 * Returns any stored value without a cast, unlike the String getters, which would fail on a
 * non-String value put here by setObject.
 */
public static Object getObject(String key) {
	return properties_.get(key);
}


	public static void setProperty(String key, String value) {
		if (key == null) {
			throw new IllegalArgumentException("key is \'null\'");
		}
		properties_.put(key, value);
	}

	public static void setInstanceProperty(Object caller, String key, String value) {
		if (key != null && caller != null) {
			properties_.put( caller.hashCode() + ":" + key, value );
		}
		else {
			throw new IllegalArgumentException("caller or key is \'null\'");
		}
	}

	public static void setClassProperty(Class cls, String key, String value) {
		if (key != null && cls != null) {
			properties_.put( cls.getName() + ":" + key, value );
		}
		else {
			throw new IllegalArgumentException("caller or key is \'null\'");
		}
	}


public static void setObject(String key, Object val) {
	if (key == null) {
		throw new IllegalArgumentException("key is \'null\'");
	}
	properties_.put(key, val);
}


	public static void addProperties(Applet applet) {
		int i = 0;
		String prop_name, prop_val;

		try {

			// The scan stops at the first missing index: with PROP0, PROP1 and PROP3 given, PROP3
			// is never read.
			prop_name = applet.getParameter(PROP + i);
			while (prop_name != null) {
				Object[] key_value = getAppletProperty(prop_name);
				if (key_value != null) {
					// Key arrives trimmed and upper-cased, value trimmed; malformed entries are
					// skipped but still advance the index.
					properties_.put((String) key_value[0], key_value[1]);
				}
				++i;
				prop_name = applet.getParameter(PROP + i);
			}

		} catch (NullPointerException e) {}

		URL code_base = null, doc_base = null;
		// A NullPointerException here, such as from a null applet, switches to a file URL of the
		// working directory used for both bases.
		try {
			code_base = applet.getCodeBase();
			doc_base = applet.getDocumentBase();
		} catch (NullPointerException e) {
			// not running inside a browser: fall back to the working directory
			String current_dir =
				System.getProperty("user.dir") + "/";
			try {
				code_base = new URL("file", "", current_dir);
				doc_base = code_base;
			} catch (MalformedURLException mExn) {}
		}

		// A malformed fallback URL leaves both null, so the setters, which reject null, are
		// skipped and earlier values remain.
		if (code_base != null) {
			setCodeBase(code_base);
		}
		if (doc_base != null) {
			setDocumentBase(doc_base);
		}
		// Both setters keep only the first non-null value they receive; later calls are ignored.
		setApplet(applet);
		if (applet instanceof JApplet) {
			setRootPane( ((JApplet) applet).getRootPane() );
		}
	}


	protected static Object[] getAppletProperty(String prop_tag) {
		int delim_pos = prop_tag.indexOf(DELIM);
		// The delimiter may be neither first nor last: " a = b " gives {"A","b"}, "=x" and "x="
		// give null, while "a= " gives {"A",""}.
		if (delim_pos > 0 && delim_pos < prop_tag.length() - 1) {
			return new Object[] {
				prop_tag.substring(0, delim_pos).trim().toUpperCase(),
				prop_tag.substring(delim_pos + 1).trim()
			};
		}
		else {
			return null;
		}
	}


	public static Container getContentPane() {
		if (root_pane_ == null) {
			return null;
		}
		else {
			return root_pane_.getContentPane();
		}
	}


	public static void setRootPane(JRootPane root_pane) {
		if (root_pane_ == null) {
			root_pane_ = root_pane;
		}
	}


	public static void showDocument(URL document_url) {
		showDocument(document_url, getProperty(SHOW_DOC_DEST));
	}

	public static void showDocument(URL document_url, String target_frame) {
		if (applet_ == null) {
			// Silently ignored until setApplet has recorded an applet.
			return;
		}
		if (target_frame == null) {
			applet_.getAppletContext().showDocument(document_url);
		}
		else {
			applet_.getAppletContext().showDocument(document_url, target_frame);
		}
	}


	public static void setApplet(Applet applet) {
		if (applet_ == null) {
			applet_ = applet;
		}
	}

}
