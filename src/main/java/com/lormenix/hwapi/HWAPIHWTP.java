/*
 * Creates an HTTP-based protocol client from a host and port, optionally with a proxy host and
 * port. It obtains a native handle and hands it to the HWAPIBase constructor. The three
 * constructors funnel into two static makeNative overloads, which check the host names for null
 * before calling the matching native factory. The one-argument constructor uses port 80. After
 * construction, setKeepAlive forwards a flag to native code together with the handle held by the
 * base class.
 */
package com.lormenix.hwapi;

/**
 * The <code>HWAPIHWTP</code> class permits access to the Lormenix
 * server using the HTTP protocol and the Lormenix extension.
 * All communication with the server is established based on a
 * standard HTTP POST request using the specified server host name and port.
 * The default port of a web server is 80.
 * If the application is executed in an applet/browser context, then it is
 * allowed to connect only to the same port of the server,
 * from which it has been loaded.
 * <br>
 * If the communication between the client and server passes a proxy firewall
 * it is possible to do the communication over a proxy server. The connection
 * to the server will be established via the defined proxy and port number.
 * The client will send an HTTP POST request to the defined proxy. The
 * connection to the server will be established via the defined proxy and port
 * number.<br>
 * The connection to the server will be established via the defined proxy
 * and port number. This connection to the proxy and to the server is created
 * at the creation time of the <code>HWAPIHWTP</code> object. But the
 * communication to the server (HWTP POST request) is established directly
 * before each request. An established connection can be kept after the
 * response arrives and closed only by the <code>close</code> method or by the
 * timeout of the connection, if the keep alive mode is set.
 * Several messages can be sent to the proxy using the same
 * connection.
 * <br>
 * The following code sample shows the usage of the
 * <code>HWAPIHWTP</code> class. The first example connects to
 * server <code>hwserver.example</code> on default port <code>80</code> . The
 * second constructor connects to port <code>42800</code> on the specified host.
 * And the third connects to the server using the proxy <code>proxy.example</code>.<br>
 * <code>
 * new HWAPIHWTP("hwserver.example");
 * <br>
 * new HWAPIHWTP("hwserver.example",42800);
 * <br>
 * new HWAPIHWTP("hwserver.example", 42900, "proxy.example", 80);
 * </code><br>
 * Clients should create a new <code>HWAPIHWTP</code> object for each
 * thread that they use. But it is also possible to use the same object for
 * multiple threads: The protocol engine within the class will manage sockets
 * internally.
 * The number of established sockets depends on the workload and
 * will be reduced automatically.
 *
 * @see com.lormenix.hwapi.HWAPIBase
 * @see com.lormenix.hwapi.HWAPIClient
 */
public class HWAPIHWTP extends HWAPIBase {
/**
 * Creates an HW-TP client instance. The connection will be created using the
   default port which is 80.
 * @param host The Internet host name of the server
 */
	public HWAPIHWTP(String host) {
		// Port 80 is the standard HTTP port, so the single-host form reaches a web server on its
		// default port.
		super(makeNative(host,80));
	}
/**
 * Creates an HW-TP client instance. The connection will be created using
   the specified port.
 * @param host The Internet host name of the server
 *        port The TCP port of the server
 */
	public HWAPIHWTP(String host, int port) {
		super(makeNative(host,port));
	}
/**
 * Creates an HW-TP client instance. The connection will be created
 * using the specified port over a proxy server specified by
 * <code>proxyHost</code> and <code>proxyPort</code>.
 * @param host The Internet host name of the server
 *        port The TCP port of the server
 *        proxyHost The Internet host name of the proxy
 *        proxyPort The TCP port of the proxy
 */
	public HWAPIHWTP(String host, int port, String proxyHost, int proxyPort) {
		// The four-argument makeNative overload validates both host names, so a null proxy host
		// fails here instead of in native code.
		super(makeNative(host,port,proxyHost, proxyPort));
	}
/**
 * Defines whether or not to keep connections alive after the response arrives.
 * Signals that the requested client socket connection should be held open
 * until a specified lifetime is reached or, if no lifetime is specified,
 * indefinitely.
 * If the connection is closed, the request send fails with an exception.
 * @param keepalive Defines if the connection should be held open
 * a specified lifetime is reached or, if no lifetime is specified,
 * indefinitely.
 */
	public void setKeepAlive(boolean keepalive){
		// native_hwapi_object_ is not declared in this class; it is inherited from HWAPIBase. The
		// native method is static and has no instance of its own, so the handle must be passed to
		// it explicitly.
		nativeSetKeepAlive(native_hwapi_object_, keepalive);
	}

	private static native void nativeSetKeepAlive(long hwapi_object, boolean keepalive);
	/**
	 * Covers the direct case with no proxy. The port is not range-checked; only the host is tested
	 * for null.
	 */
	private static long makeNative(String host, int port) {
		if (host == null)
			throw new IllegalArgumentException("host == null");
		else
			return newNativeObject(host, port);
	}

	private static native long newNativeObject(String host, int port);

	/**
	 * The checks run in order, so a null host is reported first. When both the host and the proxy
	 * host are null, the message is therefore "host == null".
	 */
	private static long makeNative(String host, int port, String proxyHost, int proxyPort) {
		if (host == null)
			throw new IllegalArgumentException("host == null");
		else {
			// This check is only reached with a non-null host. The proxy port, like the server
			// port, is passed on unchecked.
			if (proxyHost == null)
				throw new IllegalArgumentException("proxy_host == null");
			else
				return newNativeObject(host, port, proxyHost, proxyPort);
			}
	}

	/**
	 * This is the proxy overload of the native factory; the number of arguments selects it over
	 * the two-argument version.
	 */
	private static native long newNativeObject(String host, int port, String proxyHost, int proxyPort);
}
