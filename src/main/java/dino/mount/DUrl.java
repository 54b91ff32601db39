/*
 * Models a URL as separate protocol, host, port, file and reference fields, plus a map of named
 * properties. The spec constructors trim the text and pick out a scheme appearing before any '/'.
 * They inherit host, port and file from a base DUrl when the scheme is absent or matches it, split
 * off the '#' reference, and pass the rest to parseURL. parseURL reads an optional "//host:port"
 * authority and resolves the file against the base. toString rebuilds text from the fields. The
 * copy and java.net.URL constructors start with an empty properties_ map.
 */
package dino.mount;

import dino.util.DStringComparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Class which represents a Universal Resource Locator, an object pointing to a source on the net. Constructors are similar to those of the java.net.URL class. URL.getPort() will return -1 to indicate that the default port should be used.
 */
public class DUrl implements Serializable {
	public String protocol_, host_, file_, ref_;
	/**
	 * -1 stands for no port given, and toString then omits the port.
	 */
	public int port_ = -1;
	public Map properties_;

	/**
	 * Create URL from given component parts. Protocol and file may be null, port may be -1.
	 */
	public DUrl(String protocol, String host, int port, String file) {
		protocol_ = protocol;
		host_ = host;
		port_ = port;
		properties_ = new TreeMap(DStringComparator.getComparator());
		try {
			// A null file throws here, and the catch leaves file_ and ref_ null. Otherwise a
			// leading '/' is added and text after the first '#' becomes ref_: "a/b#top" gives
			// "/a/b" and "top".
			if (!file.startsWith("/"))
				file = "/" + file;
			int i = file.indexOf('#');
			file_ = (i < 0) ? file : file.substring(0, i);
			ref_ = (i < 0) ? null : file.substring(i + 1);
		} catch (NullPointerException e) {
			file_ = null;
			ref_ = null;
		}
	}

	/**
	 * Creates a URL with unspecified port.
	 */
	public DUrl(String protocol, String host, String file) {
		this(protocol, host, -1, file);
	}

	/**
	 * Creates a URL with unspecified file.
	 */
	public DUrl(String protocol, String host, int port) {
		this(protocol, host, port, null);
	}

	/**
	 * Creates a URL with unspecified file and default port.
	 */
	public DUrl(String protocol, String host) {
		this(protocol, host, -1, null);
	}

	/**
	 * Create new URL from a string specification.
	 */
	public DUrl(String spec) throws MalformedURLException {
		this((DUrl)null, spec);
	}

	/**
	 * Create new URL relative to a given URL.
	 */
	public DUrl(DUrl url, String spec) throws MalformedURLException {
		properties_ = new TreeMap(DStringComparator.getComparator());
		String origSpec = spec;
		int limit = 0, pos = 0;
		String protocol = null;
		boolean match = false;

		try {
			// Trim off control characters on start and end.
			for (limit = spec.length(); limit > 0 && spec.charAt(limit - 1) <= ' '; limit--) {
			}
			for (; pos < limit && spec.charAt(pos) <= ' '; pos++) {
			}

			// Recognise scheme if present, up to the first '/'.
			if (spec.regionMatches(true, pos, "url:", 0, 4)) {
				pos += 4;
			}
			// This tests index 0 rather than pos: a spec starting with '#' is only a reference, so
			// no scheme search is made.
			if (limit > 0 && spec.charAt(0) == '#') {
				match = true;
			}
			for (int i = pos; !match && i < limit; i++) {
				char c = spec.charAt(i);
				if (c == '/')
					break;
				if (c == ':') {
					protocol = spec.substring(pos, i).toLowerCase();
					pos = i + 1;
					break;
				}
			}
			// The base is only used when one exists and the spec's scheme is absent or equal to
			// it.
			if (url == null || (protocol != null && !protocol.equals(url.protocol_))) {
				protocol_ = protocol;
			} else {
				protocol_ = url.protocol_;
				host_ = url.host_;
				port_ = url.port_;
				file_ = url.file_;
			}
			// When neither the spec nor the base supplies a scheme, the rest of the spec becomes
			// protocol_ and nothing else is parsed.
			if (protocol_ == null) {
				protocol_ = spec.substring(pos).toLowerCase();
			} else {
				// The reference runs from after the first '#' to the trimmed end. limit is pulled
				// back so parseURL sees only the text before it.
				int i = spec.indexOf('#', pos);
				if (i >= 0) {
					ref_ = spec.substring(i + 1, limit);
					limit = i;
				}
				parseURL(this, spec, pos, limit);
			}
		} catch (Exception e) {
			throw new MalformedURLException(origSpec + ": " + e);
		}
	}

	/**
	 * New copy of URL construction
	 */
	public DUrl(DUrl url) {
		protocol_ = url.protocol_;
		host_ = url.host_;
		port_ = url.port_;
		file_ = url.file_;
		ref_ = url.ref_;
		properties_ = new TreeMap(DStringComparator.getComparator());
	}

	/**
	 * Conversion from real URL.
	 */
	public DUrl(URL url) {
		protocol_ = url.getProtocol();
		host_ = url.getHost();
		port_ = url.getPort();
		file_ = url.getFile();
		ref_ = url.getRef();
		properties_ = new TreeMap(DStringComparator.getComparator());
	}

	/**
	 * Get URL host
	 */
	public String getHost() {
		return host_;
	}

	public void setHost(String s) {
		host_ = s;
	}

	/**
	 * Get URL port.
	 */
	public int getPort() {
		return port_;
	}

	public void setPort(int n) {
		port_ = n;
	}

	/**
	 * Get URL protocol.
	 */
	public String getProtocol() {
		return protocol_;
	}

	public void setProtocol(String s) {
		protocol_ = s;
	}

	/**
	 * Get URL file.
	 */
	public String getFile() {
		return file_;
	}

	public void setFile(String s) {
		file_ = s;
	}

	/**
	 * Get URL reference.
	 */
	public String getRef() {
		return ref_;
	}

	public void setRef(String s) {
		ref_ = s;
	}

	//------------------------------------------------------------------------------
	// URL
	//------------------------------------------------------------------------------
	protected void parseURL(DUrl url, String spec, int start, int limit) {
		// These fields may receive context content if this was relative URL
		String protocol = url.protocol_;
		String host = url.host_;
		int port = url.port_;
		String file = url.file_;

		// Parse the authority part if any
		boolean isUNCName = (start <= limit - 2) && (spec.charAt(start) == '/') && (spec.charAt(start + 1) == '/');
		if (isUNCName) {
			int nextSlash = spec.indexOf('/', start + 2);
			if (nextSlash < 0)
				nextSlash = limit;
			int colon = spec.indexOf(':', start + 2);
			port = -1;
			if (colon < nextSlash && colon >= 0) {
				try {
					port = Integer.parseInt(spec.substring(colon + 1, nextSlash));
				} catch (Exception e) {
				}
				if (colon > start + 2)
					host = spec.substring(start + 2, colon);
			} else {
				host = spec.substring(start + 2, nextSlash);
			}
			start = nextSlash;
			// With an authority, the base file is dropped so a relative path is not resolved
			// against it.
			file = null; // Ignore given file
		} else if (host == null) {
			// With neither an authority nor a base host, the host is empty and toString uses the
			// "protocol:file" form.
			host = "";
		}

		// Parse the file part
		if (start < limit) {
			if (spec.charAt(start) == '/') {
				file = spec.substring(start, limit);
			} else if (file != null && file.length() > 0) {
				// A relative path replaces the base file's last segment after '/' or the platform
				// separator: "/a/b.html" plus "c.html" gives "/a/c.html".
				int i = Math.max(file.lastIndexOf('/'), file.lastIndexOf(File.separatorChar));
				file = file.substring(0, i) + "/" + spec.substring(start, limit);
			} else {
				file = "/" + spec.substring(start, limit);
			}
		}
		// An empty or absent file is normalised to "/".
		if (file == null || file.length() == 0)
			file = "/";
		protocol_ = protocol;
		host_ = host;
		port_ = port;
		file_ = file;
	}

	/**
	 * Returns pure file name
	 */
	public String getFileName() {
		// Returns the text after the last '/', for example "b.html" from "/a/b.html".
		int i = file_.lastIndexOf('/');
		if (i < 0)
			return file_;
		return file_.substring(i + 1);
	}

	/**
	 * Check equality of URL. (CAUTION: port==80 is not equal port==-1) in some cases !
	 */
	public boolean equals(DUrl url2) {
		// This takes a DUrl rather than Object, so it overloads Object.equals instead of
		// overriding it. ref_ and the properties are not compared.
		if (!protocol_.equals(url2.protocol_))
			return false;
		if (!hostsEqual(host_, url2.host_))
			return false;
		return (port_ == url2.port_) && file_.equals(url2.file_);
	}

	/**
	 * Compare hosts.
	 */
	public boolean hostsEqual(String a, String b) {
		if (a.equals(b))
			return true;
		try {
			// Differing host texts are resolved through InetAddress, which may need name lookups.
			// A failed lookup or a security refusal counts as unequal.
			return InetAddress.getByName(a).equals(InetAddress.getByName(b));
		} catch (UnknownHostException | SecurityException e) {
			return false;
		}
	}

	/**
	 * Show URL as a string
	 */
	public String toString() {
		// Compose and return string describing file location
		String pt = "";
		if (port_ != -1)
			pt = ":" + port_;
		String rf = "";
		if (ref_ != null)
			rf = "#" + ref_;
		String fl = (file_ == null) ? "" : file_;
		if (host_ == null || host_.length() <= 0)
			return protocol_ + ":" + fl + rf;
		return protocol_ + "://" + host_ + pt + fl + rf;
	}

	/**
	 * Store a property on this URL.
	 */
	public void setProperty(String name, Object value) {
		properties_.put(name, value);
	}

	/**
	 * Retrieve a property from this URl.
	 */
	public Object getProperty(String name) {
		return properties_.get(name);
	}

	/**
	 * List properties by name key.
	 */
	public String[] getProperties() {
		Set keys = properties_.keySet();
		// The key set is copied into an array sized to match it, so callers get a snapshot of the
		// names.
		String[] names = new String[keys.size()];
		keys.toArray(names);
		return names;
	}
}
