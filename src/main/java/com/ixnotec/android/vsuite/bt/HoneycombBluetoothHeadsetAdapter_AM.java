/*
 * Wraps the platform Bluetooth headset profile through reflection and pairs it with AudioManager
 * SCO control for voice input. The static block looks up the headset class, the profile
 * service-listener interface, the profile proxy methods and the state constants by name, once per
 * class load. The constructor builds a dynamic proxy of the service-listener interface and hands
 * it to getProfileProxy. When the platform later calls onServiceConnected on that proxy, the
 * handler stores the headset proxy in mHeadset; until then getState returns 0 and
 * getConnectedDevice returns null. A broadcast receiver, registered by registerHeadsetListener,
 * turns SCO audio and connection broadcasts into callbacks on the registered BtHeadsetListener,
 * gated by a flag that startVoiceRecognition and stopVoiceRecognition set.
 */
package com.ixnotec.android.vsuite.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.Reflection;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Adapter for accessing the Android Bluetooth Headset API
 * through reflection.
 */
public class HoneycombBluetoothHeadsetAdapter_AM implements BluetoothHeadsetAdapter {

    private static Logger LOGGER = new Logger("HoneycombBluetoothHeadsetAdapter_AM");

    private static boolean DEBUG = true;
    private static final String HEADSET_CLASSNAME = "android.bluetooth.BluetoothHeadset";
    private static final String SERVICE_LISTENER_CLASSNAME = "android.bluetooth.BluetoothProfile$ServiceListener";
    private static Constructor sHeadsetConstructor;
    private static final Method GET_STATE_METHOD;
    private static final boolean sGetStateNeedsDevice;
    /**
     * Resolved as getConnectionState(BluetoothDevice); getStateWithDevice invokes it on mHeadset
     * with the current connected device.
     */
    private static Method sGetStateMethod;
    private static Class<?> sBluetoothHeadsetClass;

    /**
     * The SCO audio action and extra are fixed AudioManager strings, with 1 for connected and 0
     * for disconnected audio, rather than values read by reflection.
     */
    public static final String ACTION_AUDIO_STATE_CHANGED;
    public static final int AUDIO_STATE_CONNECTED;
    public static final int AUDIO_STATE_DISCONNECTED;
    public static final String EXTRA_STATE;

    /**
     * Read from the platform at class load; the Integer casts unbox the reflected values, so these
     * hold whatever BluetoothProfile defines.
     */
    public static final String ACTION_CONNECTION_STATE_CHANGED;
    public static final int STATE_CONNECTED;
    public static final int STATE_DISCONNECTED;

    private static Class<?> sServiceListenerClass;

    private static Method sGetProfileProxy;
    private static Method sCloseProfileProxy;
    private static Method sGetCurrentHeadset;

    /**
     * Profile id from BluetoothProfile.HEADSET, passed to both getProfileProxy and
     * closeProfileProxy.
     */
    private static int sProfile;

    static {
    	Reflection refl = new Reflection();
        sGetStateNeedsDevice = true; 
        GET_STATE_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getConnectionState", BluetoothDevice.class.getName());
        sGetStateMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getConnectionState", BluetoothDevice.class.getName());
        sBluetoothHeadsetClass = ReflectionFactory.getClassForName(HEADSET_CLASSNAME);

        ACTION_AUDIO_STATE_CHANGED = "android.media.ACTION_SCO_AUDIO_STATE_UPDATED";
        AUDIO_STATE_CONNECTED = 1;
        AUDIO_STATE_DISCONNECTED = 0;
        EXTRA_STATE = "android.media.extra.SCO_AUDIO_STATE";

        ACTION_CONNECTION_STATE_CHANGED = (String) refl.getStaticFieldValue(HEADSET_CLASSNAME, "ACTION_CONNECTION_STATE_CHANGED");
        STATE_CONNECTED = (Integer) refl.getStaticFieldValue("android.bluetooth.BluetoothProfile", "STATE_CONNECTED");
        STATE_DISCONNECTED = (Integer) refl.getStaticFieldValue("android.bluetooth.BluetoothProfile", "STATE_DISCONNECTED");

        sServiceListenerClass = ReflectionFactory.getClassForName(SERVICE_LISTENER_CLASSNAME);

        // Signatures are given as type-name strings, with "int" for the primitive profile
        // argument, to match getProfileProxy(Context, ServiceListener, int) and
        // closeProfileProxy(int, BluetoothProfile).
        sGetProfileProxy = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothAdapter", "getProfileProxy", Context.class.getName(), SERVICE_LISTENER_CLASSNAME, "int");
        sCloseProfileProxy = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothAdapter", "closeProfileProxy", "int", "android.bluetooth.BluetoothProfile");
        // getConnectedDevices takes no arguments and returns a list; getConnectedDevice keeps only
        // its first element.
        sGetCurrentHeadset = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getConnectedDevices");
        sProfile = (Integer) refl.getStaticFieldValue("android.bluetooth.BluetoothProfile", "HEADSET");
    }

    private BluetoothDevice mDevice;

    /**
     * Headset profile proxy taken from the onServiceConnected arguments; null until the service
     * connects.
     */
    private Object mHeadset;

    private BluetoothAdapter mAdapter;

    private BtListenerInvocationHandler mHandler;

    /**
     * Dynamic implementation of the service-listener interface that getProfileProxy receives.
     */
    private Object mProxy;

    // used to start and stop Bluetooth SCO audio
    private AudioManager mAudioManager;

    /**
     * Set by startVoiceRecognition and cleared by stopVoiceRecognition; a connected SCO broadcast
     * reaches the listener only while this is true.
     */
    private boolean mStartBTScoCalled = false;

    // set to default value -1
    private int mBTHeadsetState = -1;

    private static class HoneycombListenerInvocationHandler_AM extends BtListenerInvocationHandler {

        public HoneycombListenerInvocationHandler_AM(BtServiceListener btListener) {
            super(btListener);
        }

        /**
         * Sends the two connection callbacks to the listener wrapped in BtServiceListenerParams
         * built from the raw arguments; any other method is invoked reflectively on the listener
         * itself, with failures only logged. Returns null for every call.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            LOGGER.logD("ListenerInvocationHandler.invoke() mBtServiceListener = " + mBtServiceListener + " method = " + method);
            if (method != null && mBtServiceListener != null) {
            	if (method.getName().equals("onServiceConnected")) {
                    mBtServiceListener.onServiceConnected(new BtServiceListenerParams(args));
            	} else if (method.getName().equals("onServiceDisconnected")) {
            		mBtServiceListener.onServiceDisconnected(new BtServiceListenerParams(args));
            	} else {
            		try {
            			method.invoke( mBtServiceListener, args);
            		} catch (IllegalAccessException e) {
            			LOGGER.logE("ListenerInvocationHandler.invoke() IllegalAccessException calling " + method);
            		} catch (InvocationTargetException ite) {
            			LOGGER.logE("ListenerInvocationHandler.invoke() InvocationTargetException calling " + method);
            			Throwable t = ite.getTargetException();
            			LOGGER.logE("" + t);
            			if (t != null)
            				t.printStackTrace();
            		}
            	}
            }

            return null;
        }
    }

    private void initListenerProxy(BtServiceListener btServiceListener) {
        mHandler = new HoneycombListenerInvocationHandler_AM(btServiceListener);
        mProxy = Proxy.newProxyInstance(sBluetoothHeadsetClass.getClassLoader(),
                new Class[] { sServiceListenerClass }, mHandler);
    }

    /**
     * Requests the headset profile proxy; a false result or a reflective failure throws
     * RuntimeException, so construction fails when the profile is unavailable.
     */
    public HoneycombBluetoothHeadsetAdapter_AM(Context context, BtServiceListener listener) {

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // Captures the headset proxy from the onServiceConnected arguments before deferring to the
        // base handler; this is the only place mHeadset is set.
        mHandler = new BtListenerInvocationHandler(listener) {
            public Object invoke(Object proxy, Method method, Object[] args) {
                LOGGER.logI("BtListenerInvocationHandler.invoke() mBtServiceListener = " + mBtServiceListener + " method = " + method);
                if (method != null && mBtServiceListener != null) {
                    if (method.getName().equals("onServiceConnected")) {
                    	HoneycombBluetoothHeadsetAdapter_AM.this.mHeadset = (new BtServiceListenerParams(args)).getProxy();
                    }
                }
                return super.invoke(proxy, method, args);
            }
        };

        // Uses the headset class's loader so the listener interface resolves against the same
        // platform classes.
        mProxy = Proxy.newProxyInstance(sBluetoothHeadsetClass.getClassLoader(),
                new Class[] { sServiceListenerClass }, mHandler);

        boolean getProfileResult;
        try {
            // The application context, not the constructor's context, is passed here; the Boolean
            // result is unboxed, and false means the request was refused.
            getProfileResult = ((Boolean) sGetProfileProxy.invoke(mAdapter,
                             VSuiteEnv.getApplication(), mProxy, sProfile)).booleanValue();
            if (!getProfileResult)
                throw new RuntimeException("Failed to get BT profile proxy");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("IllegalAccessException calling sGetProfileProxy");
        } catch (InvocationTargetException e) {
            throw new RuntimeException("InvocationTargetException calling sGetProfileProxy");
        }

        LOGGER.logD("HEADSET_CLASS.getClassLoader() " + sBluetoothHeadsetClass.getClassLoader());
        // mHeadset is set only when onServiceConnected fires, which may come after this point.
        LOGGER.logD("mHeadset = " + mHeadset + " mHandler = " + mHandler);

        if (mProxy == null)
        	LOGGER.logE("mProxy == null, for reals");
        else
        	LOGGER.logE("mProxy != null, phew");

        // The caller's context supplies the AudioManager that starts and stops SCO below.
        mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns the reflected BluetoothProfile constants so callers can compare getState results
     * without reflection.
     */
    public int getConnectedState() {
        return HoneycombBluetoothHeadsetAdapter_AM.STATE_CONNECTED;
    }

    public int getDisconnectedState() {
        return HoneycombBluetoothHeadsetAdapter_AM.STATE_DISCONNECTED;
    }
    
    /**
     * Closes the profile connection with the same profile id used to open it; any failure is
     * printed and swallowed.
     */
    public void close() {
        try {
            sCloseProfileProxy.invoke(mAdapter, sProfile, mHeadset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getState() {
        return getStateWithDevice();
    }

    /**
     * Returns the first device from getConnectedDevices, or null when the proxy is not yet
     * connected, the list is null or empty, or the call throws; with two connected devices, the
     * first is returned.
     */
    public BluetoothDevice getConnectedDevice() {
    	BluetoothDevice connectedDevice = null;
    	try {
    		LOGGER.logI("sGetCurrentHeadset = " + sGetCurrentHeadset);
    		if (mHeadset != null && sGetCurrentHeadset != null) {
    			@SuppressWarnings("unchecked")
				List<BluetoothDevice> devices = (List<BluetoothDevice>) sGetCurrentHeadset.invoke(mHeadset);
    			LOGGER.logI("getConnectedDevice() devices = " + devices);
    			if (devices != null && devices.size() > 0)
    				connectedDevice = devices.get(0);
    		}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	LOGGER.logI("getConnectedDevice() connectedDevice = " + connectedDevice);
    	return connectedDevice;
    }
    
    /**
     * Holds a single listener, so a second call replaces the first; the same receiver listens for
     * both the SCO audio and headset connection actions.
     */
    @Override
    public void registerHeadsetListener(BtHeadsetListener listener) {
    	mHeadsetListener = listener;
    	// Register broadcast receiver to know whether device is connected or not
    	LOGGER.logI("registerBroadcastReceiver for intent BluetoothHeadsetAdapter.ACTION_AUDIO_STATE_CHANGED");
        IntentFilter filters = new IntentFilter(ACTION_AUDIO_STATE_CHANGED);
        filters.addAction(ACTION_CONNECTION_STATE_CHANGED);
        VSuiteEnv.getApplication().registerReceiver(mBroadcastReceiver, filters);
    }

    /**
     * The argument is ignored: the receiver is unregistered and the held listener cleared whatever
     * is passed.
     */
    @Override
	public void unregisterHeadsetListener(BtHeadsetListener listener) {
    	VSuiteEnv.getApplication().unregisterReceiver(mBroadcastReceiver);
    	mHeadsetListener = null;
	}
    
    /**
     * Asks the headset proxy for the connection state of getConnectedDevice(); the result stays 0
     * when mHeadset is null or a reflective error is logged.
     */
    private int getStateWithDevice() {
    	int result = 0;
        try {
        	LOGGER.logI("getStateWithDevice() mHeadset = " + mHeadset);
            if (mHeadset != null) {
            	LOGGER.logE("sGetStateMethod = " + sGetStateMethod);
                result = (Integer) sGetStateMethod.invoke(mHeadset, getConnectedDevice());
            }
        } catch (InvocationTargetException e) {
            LOGGER.logE("InvocationTargetException in getStateWithDevice");
        } catch (IllegalAccessException e) {
            LOGGER.logE("IllegalAccessException in getStateWithDevice");
        } catch (IllegalArgumentException e) {
            LOGGER.logE("IllegalArgumentException in getStateWithDevice");
        }
    	return result;
    }

    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
		@Override
        public void onReceive(Context context, Intent intent) {
            LOGGER.logI("mBroadcastReceiver.onReceive() " + intent.getAction());
            String action = intent.getAction();
            if (action != null) {
            	if (action.equals(ACTION_AUDIO_STATE_CHANGED)) {
                    // True only for the first SCO broadcast; for states -1 then 0 no disconnected
                    // callback fires, while a later 1 then 0 fires both callbacks.
                    boolean checkStateConnected = (mBTHeadsetState == -1) ? true : false;
                    // A missing extra gives -1, which matches neither branch below but still
                    // overwrites mBTHeadsetState.
                    int state = intent.getIntExtra(EXTRA_STATE, -1);
                    LOGGER.logI("onReceive(), intent action = ACTION_AUDIO_STATE_CHANGED, state = "+state);
                    mBTHeadsetState = state;
                    // Before startVoiceRecognition this is only recorded; startVoiceRecognition
                    // then reports it from mBTHeadsetState.
                    if (state == AUDIO_STATE_CONNECTED) {
                        LOGGER.logI("onReceive(), intent state = AUDIO_STATE_CONNECTED, audio path is setup");
                        if (mHeadsetListener != null && mStartBTScoCalled)
                            mHeadsetListener.onAudioStateConnected();
                    }
                    if (state == AUDIO_STATE_DISCONNECTED) {
                        LOGGER.logI("onReceive(), intent state = AUDIO_STATE_DISCONNECTED");
                        if (mHeadsetListener != null) {
                            if (!checkStateConnected)
                            	mHeadsetListener.onAudioStateDisconnected();
                        }
                    }
            	} else if (action.equals(ACTION_CONNECTION_STATE_CHANGED)) {
            		// getState makes a fresh reflective query on each call rather than reading the
            		// intent, so this branch may query up to three times.
            		LOGGER.logI("BT is connected state "+ getState());
            		
            		if (getState() == STATE_CONNECTED) {
            			if (mHeadsetListener != null)
            				mHeadsetListener.onHeadsetConnected();
            		} else if (getState() == STATE_DISCONNECTED) {
            			if (mHeadsetListener != null)
            				mHeadsetListener.onHeadsetDisconnected();
            		}
            	}
            }
        }
    };

    private BtHeadsetListener mHeadsetListener;
	
    /**
     * Starts SCO and, if an earlier connected broadcast was recorded but not sent because the flag
     * was false, notifies the listener at once. Always returns true; failures are only logged.
     */
    @Override
    public boolean startVoiceRecognition() {
    	boolean result = true;
    	try {
    		LOGGER.logI("Calling STARTBLUETOOTHSCO.");
    		mAudioManager.startBluetoothSco();
    		mStartBTScoCalled = true;
    		if (mHeadsetListener != null && mBTHeadsetState == AUDIO_STATE_CONNECTED)
                mHeadsetListener.onAudioStateConnected();
    	} catch (Throwable e) {
            if (DEBUG) {
            	LOGGER.logE("Unable to call STARTBLUETOOTHSCO." + e.getMessage());
            }
        }
    	return result;
    }
    
    /**
     * Stops SCO and clears the flag so later connected broadcasts are not forwarded; always
     * returns true, logging failures.
     */
    @Override
    public boolean stopVoiceRecognition() {
    	boolean result = true;
    	try {
    		LOGGER.logI("Calling STOPBLUETOOTHSCO.");
    		mAudioManager.stopBluetoothSco();
    		mStartBTScoCalled = false;
    	} catch (Throwable e) {
            if (DEBUG) {
            	LOGGER.logE("Unable to call STOPBLUETOOTHSCO." + e.getMessage());
            }
        }
    	return result;
    }
}
