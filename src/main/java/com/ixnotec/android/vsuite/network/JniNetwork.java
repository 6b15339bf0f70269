/*
 * Bridges a native networking layer and a Java Network wrapper through static methods. init must
 * run first: it builds the wrapper in sNetwork and then registers with native code through
 * initNative. Requests from native code (data connections, sockets, reads, writes, DNS) are
 * forwarded to the wrapper, which reports results through the invoke*Callback methods. Each of
 * those funnels into the single native invokeCallback, tagged with an event-type code and the
 * opaque token the native side supplied. cleanup sets sNetwork to null; closeDataConnection,
 * cancelConnections and openSocket check for that, while the other forwarding methods expect init
 * to have run.
 */
package com.ixnotec.android.vsuite.network;

import com.ixnotec.android.vsuite.env.Logger;

import java.nio.ByteBuffer;

public class JniNetwork {
	
	private static final boolean DEBUG = false;
	private static final boolean LOCAL_DEBUG = false;
	private static final Logger LOGGER = new Logger("JniNetwork");
	
	/**
	 * Event-type codes sent as the first argument of invokeCallback, so native code can tell which
	 * callback the remaining integers belong to.
	 */
	private static final int OPEN_CONNECTION_CALLBACK = 1;
	private static final int CLOSE_CONNECTION_CALLBACK = 2;
	private static final int OPEN_SOCKET_CALLBACK = 3;
	private static final int CLOSE_SOCKET_CALLBACK = 4;
	private static final int READ_SOCKET_CALLBACK = 5;
	private static final int WRITE_SOCKET_CALLBACK = 6;
	private static final int DNS_CALLBACK = 7;
	private static final int TIMER_CALLBACK = 8;


	/**
	 * Assigned by init and set to null by cleanup; every static method here reads it.
	 */
	private static Network sNetwork;
	private static boolean sInitialized=false;
	

	
	/**
	 * The wrapper is assigned before initNative, so any request the native side makes once
	 * registered finds sNetwork set.
	 */
	public static void init()
	{
		// Create the network wrapper
		sNetwork = new Network();

		// Let the JNI layer know about us
		initNative();
	}
	
	/**
	 * Calls the wrapper's own cleanup before dropping the reference; a second call does nothing
	 * because sNetwork is then null.
	 */
	public static void cleanup()
	{
		if (sNetwork!=null)
		{
			sNetwork.cleanup();
			sNetwork=null;
		}
	}


	/*
	 * Application level (Java) API for data connections.
	 */
	public static void  openDataConnection(int tcpOpenConnectionCB, int tcpCloseConnectionCB) 
	{
		// Open a data connection
		sNetwork.openDataConnection(tcpOpenConnectionCB, tcpCloseConnectionCB);
	
	}	
	
	/**
	 * The token is the native side's handle for its close callback and is passed through unchanged
	 * on both branches.
	 */
	public static void closeDataConnection(int tcpCloseConnectionCB) 
	{
		if (sNetwork!=null)
		{
			// Close the data connection
			sNetwork.closeDataConnection(tcpCloseConnectionCB);
		}
		else
		{
			// Cannot assume that client first invoked the openDataConnection API when in a shutdown
			// scenario, thus we cannot assume that the network wrapper object has been created.
			invokeCloseConnectionCallback(tcpCloseConnectionCB);
		}
		
	}	

	public static void cancelConnections()
	{
		// If cleanup has not already been called
		if (sNetwork!=null)
		{
			sNetwork.cancelConnections();
		}
		
	}	
	
	/*
	 * JNI level API.
	 * 
	 * These methods invoke the corresponding open/close/read/write methods on our 
	 * network wrapper object.
	 */
	
	public static void openSocket(String serviceName, int port, int openSocketCb, int closeSocketCb, int socketCallbackContext) {
		// After cleanup the request is dropped, and neither socket callback is invoked from here.
		if (sNetwork!=null)
		{
			sNetwork.openSocket(serviceName, port, openSocketCb, closeSocketCb, socketCallbackContext);
		}
	}

    /**
     * These forward without a null check, so they must only be called between init and cleanup.
     */
    public static void closeSocket(int nativeSocket, int closeSocketCb) 
    {
		sNetwork.closeSocket(nativeSocket, closeSocketCb);
    }

    public static void writeSocket(int nativeSocket, ByteBuffer writeBuffer, int writeSocketCb) 
    {
		sNetwork.writeSocket(nativeSocket, writeBuffer, writeSocketCb);
    }

    public static void readSocket(int nativeSocket, ByteBuffer readBuffer, int readSocketCb) 
    {
		sNetwork.readSocket(nativeSocket, readBuffer, readSocketCb);
    }

	public static void dnsLookup(String hostName, int dnsCb, int userData) 
	{
		sNetwork.dnsLookup(hostName, dnsCb, userData);
	}
    
	// Passes the server session id to the network wrapper.
	public static void notifySessionId(byte[] sessId) { 
		sNetwork.setSessionId(sessId);
	}
	

	/*
	 * Methods below are called by the network wrapper object to invoke the
	 * appropriate callback to relay an "event" such as a connect, read, write,
	 * completion to the native layer. 
	 */

	public static void invokeOpenConnectionCallback(int openConnectionCbToken, int status) {
		// An open connection puts its status in i1, while a close connection sends only the token.
		invokeCallback(OPEN_CONNECTION_CALLBACK, openConnectionCbToken, status, 0, 0, 0, null);
	}

	static public void invokeCloseConnectionCallback(int closeConnectionCbToken) {
		invokeCallback(CLOSE_CONNECTION_CALLBACK, closeConnectionCbToken, 0, 0, 0, 0, null);
	}

	/**
	 * For sockets, i1 is the status and i2 the native socket handle; i3 carries the callback
	 * context on open, or the byte length on read and write. Close socket instead puts the handle
	 * in i1.
	 */
	public static void invokeOpenSocketCallback(int openSocketCbToken, int status, int nativeSocket, int socketCallbackContext) {
		invokeCallback(OPEN_SOCKET_CALLBACK, openSocketCbToken, status,nativeSocket, socketCallbackContext,0,null);
	}

	public static void invokeCloseSocketCallback(int closeSocketCbToken, int nativeSocket) {
		invokeCallback(CLOSE_SOCKET_CALLBACK, closeSocketCbToken, nativeSocket, 0, 0, 0, null);
	}

	public static void invokeReadSocketCallback(int readSocketCbToken, int status, int nativeSocket, int length) {
		invokeCallback(READ_SOCKET_CALLBACK, readSocketCbToken, status, nativeSocket, length, 0, null);
	}
	
	public static void invokeWriteSocketCallback(int writeSocketCbToken, int status, int nativeSocket, int length) {
		invokeCallback(WRITE_SOCKET_CALLBACK, writeSocketCbToken, status, nativeSocket, length, 0, null);
	}
	
	public static void invokeDnsCallback(int dnsToken, int status, String hostAddress, int context) {
		// DNS places the status in i1, the caller's context in i2 and the resolved address string
		// in the object slot. i4 is 0 in every call in this class.
		invokeCallback(DNS_CALLBACK, dnsToken, status, context, 0, 0, hostAddress);
	}
		

	/*
	 * Native methods.
	 */
	private native static int initNative();
	/**
	 * Returns an int that each caller here ignores.
	 */
	public native static int invokeCallback(int eventType, int nativeCbToken, int i1, int i2, int i3, int i4, Object o);
	
	// Byte conversion routines
	public native static void convertShortToByte(short[] srcBuf, int numSamples, byte[] destBuf);
}
