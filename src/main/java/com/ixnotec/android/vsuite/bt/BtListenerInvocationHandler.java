/*
 * Serves as a dynamic proxy handler that turns calls on a platform service-listener interface into
 * calls on a BtServiceListener. The two service callbacks are matched by method name and their raw
 * arguments are wrapped in BtServiceListenerParams. Any other method is invoked reflectively on
 * the listener.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler for bluetooth listener.
 */
public class BtListenerInvocationHandler implements InvocationHandler {
	protected BtServiceListener mBtServiceListener;
	
    public static final Logger LOGGER = new Logger("BtListenerInvocationHandler");
    
    public static final boolean DEBUG = true;
    
    /**
     * @param btServiceListener
     */
    public BtListenerInvocationHandler(BtServiceListener btServiceListener) {
    	mBtServiceListener = btServiceListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
    	if (DEBUG) LOGGER.logD("BtListenerInvocationHandler.invoke() mBtServiceListener = " + mBtServiceListener + " method = " + method);
    	// A null method or listener makes the call a no-op.
    	if (method != null && mBtServiceListener != null) { 
			if (method.getName().equals("onServiceConnected")) {
				mBtServiceListener.onServiceConnected(new BtServiceListenerParams(args));
			} else if (method.getName().equals("onServiceDisconnected")) {
				mBtServiceListener.onServiceDisconnected(new BtServiceListenerParams(args));
			} else {
				//TODO: unwrap proxies if The com.ixnotec.android.vsuite2.bt Listener interface changes and support the same signature as the android one. 
				//     by doing this we support any interface that has the same signature.
				try {
					// Exceptions thrown by the listener arrive wrapped in
					// InvocationTargetException and are logged, not passed back to the proxy
					// caller.
					return method.invoke(mBtServiceListener, args);
				} catch (IllegalAccessException iae){
					LOGGER.logE("ListenerInvocationHandler.invoke() IllegalAccessException calling " + method, iae);
				} catch (InvocationTargetException ite) {
					LOGGER.logE("ListenerInvocationHandler.invoke() InvocationTargetException calling " + method, ite);
				}
			}
		}
    	// The proxy caller receives null for the service callbacks and for forwarded calls that failed.
    	return null;
    }
}
