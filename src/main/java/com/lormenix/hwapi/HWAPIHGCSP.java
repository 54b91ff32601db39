/*
 * Creates a protocol client bound to a host and port. It asks native code for a handle and passes
 * that handle to the HWAPIBase constructor. Both constructors route through makeNative, which
 * rejects a null host before any native call is made. The one-argument form fixes the port at 418.
 */
package com.lormenix.hwapi;

/**
 * The <code>HWAPIHGCSP</code> class permits access to the Lormenix
 * server using the native HGCSP protocol. All communication with
 * the server is established based on a TCP/IP socket using the
 * specified server host name and port. The default port of a Harmony
 * server is 418. If the application is executed in an applet/browser
 * context, then it is allowed to connect to the server using HGCSP only if
 * the server host is the same as the web server host from which the applet
 * was loaded.
 * <br>
 * The following code sample shows the usage of the
 * <code>HWAPIHGCSP</code> class. The first example connects to
 * server <code>hwserver.example</code> on port <code>418</code>.
 * The second connects to port <code>42800</code> on
 * the specified host.<br>
 * <code>
 * new HWAPIHGCSP("hwserver.example");
 * <br>
 * new HWAPIHGCSP("hwserver.example",42800);
 * </code><br>
 * Clients should create a new <code>HWAPIHGCSP</code> object for each
 * thread that they use. But it is also possible to use the same object for
 * multiple threads: The protocol engine within the class will manage sockets
 * internally. The number of established socket depends on the workload and
 * will be reduced automatically.
 *
 * @see com.lormenix.hwapi.HWAPIBase
 * @see com.lormenix.hwapi.HWAPIClient
 */
public class HWAPIHGCSP extends HWAPIBase {
/**
 * Creates an HGCSP client instance. The connection will be created using the
   default port which is 418.
 * @param host The Internet host name of the server
 */
	public HWAPIHGCSP(String host) {
		// makeNative has to be static because it runs inside the super(...) argument, before any
		// instance state exists.
		super(makeNative(host,418));
	}
/**
 * Creates an HGCSP client instance. The connection will be created using
   the specified port.
 * @param host The Internet host name of the server
 *        port The TCP port of the server
 */
	public HWAPIHGCSP(String host, int port) {
		super(makeNative(host,port));
	}

	private static long makeNative(String host, int port) {
		// Only the host is validated here; the port is passed through unchecked. A null host
		// therefore fails with IllegalArgumentException instead of reaching native code.
		if (host == null)
			throw new IllegalArgumentException("host == null");
		else
			return newNativeObject(host, port);
	}

	/**
	 * Returns the native handle that becomes the base object's state; the native library defines
	 * what the value means.
	 */
	private static native long newNativeObject(String host, int port);
}
