/*
 * Wraps android.bluetooth.BluetoothHeadset, which this class reaches only through reflection.
 * Static initializers look up its constants, methods, class and constructor once, when the class
 * loads. The constructor builds a dynamic proxy for the headset's ServiceListener interface that
 * forwards to a BtServiceListener, then creates the headset object around that proxy. getState,
 * startVoiceRecognition, stopVoiceRecognition and close call the looked-up methods on that object
 * and turn reflection failures into log entries and default results. Between
 * registerHeadsetListener and unregisterHeadsetListener, a broadcast receiver turns audio-state
 * and connection-state intents into callbacks on the registered BtHeadsetListener.
 */
package com.ixnotec.android.vsuite.bt;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.Reflection;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * BluetoothHeadsetAdapter that accesses android.bluetooth.BluetoothHeadset
 * through reflection.
 */
public class GingerbreadBluetoothHeadsetAdapter implements BluetoothHeadsetAdapter {
    private static Logger LOGGER = new Logger( "GingerbreadBluetoothHeadsetAdapter" );
	/**
	 * Only gates the error logs in startVoiceRecognition and stopVoiceRecognition.
	 */
	private static boolean DEBUG = true;
	/**
	 * Set by registerHeadsetListener and cleared by unregisterHeadsetListener; the receiver checks
	 * it for null before each callback.
	 */
	private BtHeadsetListener mHeadsetListener;
	private static final String HEADSET_CLASSNAME = "android.bluetooth.BluetoothHeadset";
	private static final String SERVICE_LISTENER_CLASSNAME = "android.bluetooth.BluetoothHeadset$ServiceListener";
	
	//The following fields are read from BluetoothHeadset by reflection.
	public static final String ACTION_AUDIO_STATE_CHANGED;
	public static final int AUDIO_STATE_CONNECTED;
	public static final int AUDIO_STATE_DISCONNECTED;
	public static final String EXTRA_AUDIO_STATE;
	public static final String ACTION_CONNECTION_STATE_CHANGED;
    public static final int STATE_CONNECTED;
    public static final int STATE_DISCONNECTED;
    
    static {
		// These reads run once, at class load; the int constants arrive boxed and are unboxed
		// through the (Integer) casts.
		Reflection reflector = new Reflection();
		ACTION_AUDIO_STATE_CHANGED = (String)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "ACTION_AUDIO_STATE_CHANGED");
		AUDIO_STATE_CONNECTED = (Integer)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "AUDIO_STATE_CONNECTED");
		AUDIO_STATE_DISCONNECTED = (Integer)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "AUDIO_STATE_DISCONNECTED");
		EXTRA_AUDIO_STATE = (String)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "EXTRA_AUDIO_STATE");
		// Read from the headset field named ACTION_STATE_CHANGED, so the constant's name here
		// differs from the source field.
		ACTION_CONNECTION_STATE_CHANGED = (String)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "ACTION_STATE_CHANGED");
		STATE_CONNECTED = (Integer)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "STATE_CONNECTED");
		STATE_DISCONNECTED = (Integer)reflector.getStaticFieldValue(HEADSET_CLASSNAME, "STATE_DISCONNECTED");
    }
	
    /**
     * The reflected BluetoothHeadset instance; every reflective call passes it as the receiver,
     * and the getState helpers return 0 without calling anything when it is null.
     */
    private Object mHeadset;
	
	private static final Method GET_STATE_METHOD;
	private static final Method START_VOICE_RECOGNITION_METHOD;
	private static final Method STOP_VOICE_RECOGNITION_METHOD;
	private static final Method CLOSE_METHOD;
	/**
	 * True when no no-argument getState exists and getState(BluetoothDevice) was found instead;
	 * getState uses it to pick which helper to call.
	 */
	private static final boolean mGetStateNeedsDevice;
	private static Class<?> sBluetoothHeadsetClass;

	/**
	 * Stays null on API level 11 and above; see initHeadsetConstructor.
	 */
	private static Constructor sHeadsetConstructor; 
	private static Class<?> sServiceListenerClass; 
    private static Method sGetStateMethod;
    private static Method sGetCurrentHeadsetMethod;
	/**
	 * The handler and the proxy built on it are kept for the adapter's lifetime, because the
	 * headset object holds the proxy as its ServiceListener.
	 */
	private BtListenerInvocationHandler mHandler;
    private Object mProxy;
	
	/*
	 * Looks up the BluetoothHeadset methods, classes and constructor once.
	 */
	static {
		// getState resolves through sGetStateMethod in initGetStateMethod, which tries the same
		// lookup and then a one-argument fallback.
		GET_STATE_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getState");
		START_VOICE_RECOGNITION_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "startVoiceRecognition");
		STOP_VOICE_RECOGNITION_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "stopVoiceRecognition");
		CLOSE_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "close");
		// A static final can only be assigned in the initializer, so the helper returns the flag
		// rather than setting it. initBluetoothHeadsetClass must run before initHeadsetConstructor
		// because the class is passed to it.
		mGetStateNeedsDevice = initGetStateMethod();
		initGetCurrentHeadsetMethod();
		initBluetoothHeadsetClass();
		initBtServiceListenerClass();
		initHeadsetConstructor(sBluetoothHeadsetClass);
	}
	
    private static boolean initGetStateMethod() {
        // The local variable shares the static field's name; only the returned value reaches the
        // field.
        boolean mGetStateNeedsDevice = false;
        sGetStateMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getState");
        if ( sGetStateMethod == null ) {
            // Fall back to getState(BluetoothDevice)
            mGetStateNeedsDevice = true;
            // If this lookup also fails, sGetStateMethod stays null while the flag is already
            // true.
            sGetStateMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getState", "android.bluetooth.BluetoothDevice");
        }
        return mGetStateNeedsDevice;
    }
    private static void initGetCurrentHeadsetMethod() {
        sGetCurrentHeadsetMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getCurrentHeadset");
    }
	private static void initBluetoothHeadsetClass() {
		sBluetoothHeadsetClass = ReflectionFactory.getClassForName(HEADSET_CLASSNAME);
	}
	private static void initHeadsetConstructor(Class<?> clazz) {
	    // The headset constructor is not used on API level 11 and above
        if (Build.VERSION.SDK_INT >= 11 ) {
            sHeadsetConstructor = null;
        } else {
            sHeadsetConstructor = ReflectionFactory.getConstructorFromStrings(HEADSET_CLASSNAME, "android.content.Context", SERVICE_LISTENER_CLASSNAME);
        }
	}
	private static void initBtServiceListenerClass() {
		sServiceListenerClass = ReflectionFactory.getClassForName(SERVICE_LISTENER_CLASSNAME);
	}
    
    public GingerbreadBluetoothHeadsetAdapter(Context aContext, BtServiceListener aListener) {
        // The headset's ServiceListener is a dynamic proxy that forwards to the given listener.
        mHandler = new BtListenerInvocationHandler( aListener );
        // The proxy implements ServiceListener through BluetoothHeadset's own class loader, so the
        // headset accepts it; every call on it goes to mHandler.
        mProxy = Proxy.newProxyInstance(sBluetoothHeadsetClass.getClassLoader(),  new Class[] { sServiceListenerClass }, mHandler);
        LOGGER.logD("HEADSET_CLASS.getClassLoader() " + sBluetoothHeadsetClass.getClassLoader() );
        // Uses the constructor resolved at class load, so the resulting object depends on the API
        // level checked in initHeadsetConstructor.
        mHeadset = ReflectionFactory.newObject( sHeadsetConstructor, aContext, mProxy);
        LOGGER.logD( "Constructor = " + sHeadsetConstructor + "mHeadset = " + mHeadset + " mHandler = " + mHandler);
        if( mProxy == null ) {
        	LOGGER.logE("mProxy == null, for reals");
        }
        LOGGER.logE("mProxy != null, phew");
    }
    
    /**
     * Return the reflected constants, so callers can compare getState() results without touching
     * BluetoothHeadset themselves.
     */
    public int getConnectedState() { return STATE_CONNECTED; }
    public int getDisconnectedState() { return STATE_DISCONNECTED; }
    
    public void registerHeadsetListener(BtHeadsetListener aListener) {
        mHeadsetListener = aListener;
        LOGGER.logI("registerBroadcastReceiver for intent BluetoothHeadsetAdapter.ACTION_AUDIO_STATE_CHANGED" );
        // One filter covers both actions; onReceive tells them apart by the intent's action
        // string.
        IntentFilter filter = new IntentFilter( ACTION_AUDIO_STATE_CHANGED);
        filter.addAction(ACTION_CONNECTION_STATE_CHANGED);
        // Registered on the application context; unregisterHeadsetListener must unregister this
        // same receiver object.
        VSuiteEnv.getApplication().registerReceiver(mBroadcastReceiver, filter);
    }
    
    public void unregisterHeadsetListener(BtHeadsetListener aListener) {
        VSuiteEnv.getApplication().unregisterReceiver(mBroadcastReceiver);
        mHeadsetListener = null;
    }

    /**
     * Any exception from the reflective call, including one caused by a null mHeadset, is caught
     * and logged, so close never throws.
     */
    public void close() {
        try {
            CLOSE_METHOD.invoke(mHeadset);
        } catch( Exception e ) {
            LOGGER.logE("Unable to call CLOSE_METHOD. mHeadset = " + mHeadset );
            e.printStackTrace();
        }
    }
    
    /**
     * The branch is fixed at class load by which getState signature exists.
     */
    public int getState() {
        if ( mGetStateNeedsDevice ) {
            return getStateWithDevice();
        } else {
            return getStateNoDevice();
        }
    }
    private int getStateWithDevice() {

        // 0 is returned when mHeadset is null or the reflective call fails; callers cannot tell
        // this apart from a real state of 0.
        int result = 0;
        try {
            if ( mHeadset != null ) { 
            	LOGGER.logE("sGetStateMethod = " + sGetStateMethod );
                // The device argument comes from getCurrentHeadset on the same headset object; it
                // is null if that lookup fails.
                result = (Integer)sGetStateMethod.invoke(mHeadset, getCurrentDevice() );
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            LOGGER.logE("InvocationTargetException in getStateWithDevice");
        } catch (java.lang.IllegalAccessException e) {
            LOGGER.logE("IllegalAccessException in getStateWithDevice");
        } catch (java.lang.IllegalArgumentException e) {
            LOGGER.logE("IllegalArgumentException in getStateWithDevice");
        }
        return result;
    }
    private BluetoothDevice getCurrentDevice() {
        BluetoothDevice result = null;
        try {
            if ( mHeadset != null ) {
                LOGGER.logE("sGetCurrentHeadsetMethod = " + sGetCurrentHeadsetMethod );

                // The result is cast to BluetoothDevice and passed straight to
                // getState(BluetoothDevice).
                result = (BluetoothDevice)sGetCurrentHeadsetMethod.invoke(mHeadset );
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            LOGGER.logE("InvocationTargetException in getStateWithDevice");
        } catch (java.lang.IllegalAccessException e) {
            LOGGER.logE("IllegalAccessException in getStateWithDevice");
        } catch (java.lang.IllegalArgumentException e) {
            LOGGER.logE("IllegalArgumentException in getStateWithDevice");
        }
        return result;
    }

    /**
     * Used when the no-argument getState was found; it also returns 0 by default.
     */
    private int getStateNoDevice() {
        int result = 0;
        try {
            if ( mHeadset != null ) {
                LOGGER.logE("sGetStateMethod = " + sGetStateMethod + " mHeadset = " + mHeadset );
                // The Integer result is unboxed into result; only the two listed exceptions are
                // caught here.
                result = (Integer)sGetStateMethod.invoke(mHeadset );
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            System.out.println("InvocationTargetException in getStateNoDevice");
        } catch (java.lang.IllegalAccessException e) {
            System.out.println("IllegalAccessException in getStateNoDevice");
        }
        return result;
    }
    
    /**
     * Catching Throwable means any failure, such as a null method, a null receiver or a null
     * Boolean result, yields false instead of an exception.
     */
    public boolean startVoiceRecognition() {
        boolean result = false;
        try {
            LOGGER.logI("Calling START_VOICE_RECOGNITION_METHOD = " + START_VOICE_RECOGNITION_METHOD + " mHeadset = " + mHeadset );
            result = (Boolean)START_VOICE_RECOGNITION_METHOD.invoke(mHeadset);
        } catch( Throwable t ) {
            if ( DEBUG )
                LOGGER.logE("Unable to call START_VOICE_RECOGNITION_METHOD.");
        }
        return result;
    }
    /**
     * Same pattern as startVoiceRecognition: false on any failure, otherwise the headset's Boolean
     * result.
     */
    public boolean stopVoiceRecognition() {
        boolean result = false;
        try {
            LOGGER.logD("Calling STOP_VOICE_RECOGNITION_METHOD." );
            result = (Boolean)STOP_VOICE_RECOGNITION_METHOD.invoke(mHeadset);
        } catch( Throwable t ) {
            if ( DEBUG )
                LOGGER.logE("Unable to call STOP_VOICE_RECOGNITION_METHOD.");
        }
        return result;
    }
    /*
     * Forwards audio state and headset connection state changes to the
     * registered BtHeadsetListener.
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive( Context context, Intent intent ) {
            LOGGER.logI("mBroadcastReceiver.onReceive() " + intent.getAction());
        	LOGGER.logI("mBroadcastReceiver.onReceive() " + intent );
            String action = intent.getAction();
            if( action != null ) {
                if( action.equals( ACTION_AUDIO_STATE_CHANGED ) ) {
                	// A missing extra gives -1.
                	int state = intent.getIntExtra(EXTRA_AUDIO_STATE, -1);
                	LOGGER.logI("onReceive(), intent action = ACTION_AUDIO_STATE_CHANGED, state = " + state);
                	// Two independent checks rather than else-if; a state equal to neither
                	// constant triggers no callback.
                	if( state==AUDIO_STATE_CONNECTED ) {
                		LOGGER.logI("onReceive(), intent state = AUDIO_STATE_CONNECTED, audio path is setup" );
                        if( mHeadsetListener != null ) {
                            mHeadsetListener.onAudioStateConnected();
                        }
                	}
                    if( state==AUDIO_STATE_DISCONNECTED ) {
                        LOGGER.logI("onReceive(), intent state = AUDIO_STATE_DISCONNECTED" );
                        if( mHeadsetListener != null ) {
                            mHeadsetListener.onAudioStateDisconnected();
                        }
                    }
                } else if( action.equals( ACTION_CONNECTION_STATE_CHANGED ) ) {
                    // This branch reads no extras from the intent; it asks the headset for its
                    // state again, and each comparison below makes a fresh reflective getState
                    // call.
                    LOGGER.logI("BT is connected state " + getState() );
                    if( getState() == STATE_CONNECTED ) {
                        if( mHeadsetListener != null ) {
                            mHeadsetListener.onHeadsetConnected();
                        }
                    }
                    else if ( getState() == STATE_DISCONNECTED ) {
                        if( mHeadsetListener != null ) {
                            mHeadsetListener.onHeadsetDisconnected();
                        }
                    }
                }
            }
        }
    };
    
}
