/*
 * Exposes the platform Bluetooth headset profile through the BluetoothHeadsetAdapter interface.
 * The static initializer resolves the headset profile's methods, classes and constants once, by
 * reflection. The constructor builds a dynamic proxy for the profile service-listener interface
 * and passes it to the adapter's getProfileProxy. When the system calls back onServiceConnected,
 * the handler stores the profile object in mHeadset, and the state queries and voice-recognition
 * calls are then invoked on it for the first device that getConnectedDevices reports. Headset and
 * audio changes reach a registered BtHeadsetListener through a broadcast receiver, which
 * registerHeadsetListener attaches and unregisterHeadsetListener removes; close releases the
 * profile proxy.
 */
package com.ixnotec.android.vsuite.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.Reflection;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class HoneycombBluetoothHeadsetAdapter implements BluetoothHeadsetAdapter {
    private static final String HEADSET_CLASSNAME = "android.bluetooth.BluetoothHeadset";
    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private static final String SERVICE_LISTENER_CLASSNAME = "android.bluetooth.BluetoothProfile$ServiceListener";
    private static final boolean sGetStateNeedsDevice = true;
    private static Constructor sHeadsetConstructor;
    private static final Method GET_STATE_METHOD;

    private static Logger LOGGER = new Logger("HoneycombBluetoothHeadsetAdapter");
    private static boolean DEBUG = true;

    private static final Method START_VOICE_RECOGNITION_METHOD;
    private static final Method STOP_VOICE_RECOGNITION_METHOD;

    private static Method sGetStateMethod;
    private static Class<?> sBluetoothHeadsetClass;

    /**
     * These action names, extras and state codes are read from the platform classes when the class
     * loads, so they carry the running system's values; the receiver and
     * getConnectedState/getDisconnectedState compare against them.
     */
    public static final String ACTION_AUDIO_STATE_CHANGED;
    public static final int AUDIO_STATE_CONNECTED;
    public static final int AUDIO_STATE_DISCONNECTED;
    public static final String EXTRA_STATE;

    public static final String ACTION_CONNECTION_STATE_CHANGED;
    public static final int STATE_CONNECTED;
    public static final int STATE_DISCONNECTED;

    private static Class<?> sServiceListenerClass;

    static {
        // Static field values are read through this instance, while methods and classes come from
        // ReflectionFactory lookups by name.
        Reflection r = new Reflection();

        GET_STATE_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getConnectionState",
                "android.bluetooth.BluetoothDevice");
        START_VOICE_RECOGNITION_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME,
                "startVoiceRecognition", "android.bluetooth.BluetoothDevice");
        STOP_VOICE_RECOGNITION_METHOD = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME,
                "stopVoiceRecognition", "android.bluetooth.BluetoothDevice");
        sGetStateMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getConnectionState",
                "android.bluetooth.BluetoothDevice");
        sBluetoothHeadsetClass = ReflectionFactory.getClassForName(HEADSET_CLASSNAME);

        System.out.println("Dana: HEADSET_CLASSNAME = " + HEADSET_CLASSNAME);

        ACTION_AUDIO_STATE_CHANGED = (String) r.getStaticFieldValue(HEADSET_CLASSNAME, "ACTION_AUDIO_STATE_CHANGED");
        // The Integer casts unbox, so a lookup that yields null here throws and class
        // initialization fails.
        AUDIO_STATE_CONNECTED = (Integer) r.getStaticFieldValue(HEADSET_CLASSNAME, "STATE_AUDIO_CONNECTED");
        AUDIO_STATE_DISCONNECTED = (Integer) r.getStaticFieldValue(HEADSET_CLASSNAME, "STATE_AUDIO_DISCONNECTED");

        EXTRA_STATE = (String) r.getStaticFieldValue("android.bluetooth.BluetoothProfile", "EXTRA_STATE");

        ACTION_CONNECTION_STATE_CHANGED = (String) r.getStaticFieldValue(HEADSET_CLASSNAME,
                "ACTION_CONNECTION_STATE_CHANGED");
        STATE_CONNECTED = (Integer) r.getStaticFieldValue("android.bluetooth.BluetoothProfile", "STATE_CONNECTED");
        STATE_DISCONNECTED = (Integer) r.getStaticFieldValue("android.bluetooth.BluetoothProfile", "STATE_DISCONNECTED");

        sServiceListenerClass = ReflectionFactory.getClassForName(SERVICE_LISTENER_CLASSNAME);
        sStartVoiceRecognitionMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME,
                "startVoiceRecognition", "android.bluetooth.BluetoothDevice");
        sStopVoiceRecognitionMethod = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "stopVoiceRecognition",
                "android.bluetooth.BluetoothDevice");
        // The overload is picked by parameter type names, with "int" for the profile id, matching
        // the call in the constructor that passes the application, the listener proxy and
        // sProfile.
        sGetProfileProxy = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothAdapter",
                "getProfileProxy", "android.content.Context", SERVICE_LISTENER_CLASSNAME, "int");
        sCloseProfileProxy = ReflectionFactory.getMethodFromStrings("android.bluetooth.BluetoothAdapter",
                "closeProfileProxy", "int", "android.bluetooth.BluetoothProfile");

        sGetCurrentHeadset = ReflectionFactory.getMethodFromStrings(HEADSET_CLASSNAME, "getConnectedDevices");

        // Headset profile id, passed to both getProfileProxy and closeProfileProxy so the same
        // profile is opened and released.
        sProfile = (Integer) r.getStaticFieldValue("android.bluetooth.BluetoothProfile", "HEADSET");
    }

    /**
     * Turns platform broadcasts into BtHeadsetListener callbacks; each forward is skipped while no
     * listener is registered.
     */
    protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LOGGER.logI("mBroadcastReceiver.onReceive() " + intent.getAction());
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_AUDIO_STATE_CHANGED)) {
                    // A missing extra yields -1, which the checks below compare against the two
                    // audio constants before anything is forwarded.
                    int state = intent.getIntExtra(EXTRA_STATE, -1);
                    LOGGER.logI("onReceive(), intent action = ACTION_AUDIO_STATE_CHANGED, state = " + state);
                    if (state == AUDIO_STATE_CONNECTED) {
                        LOGGER.logI("onReceive(), intent state = AUDIO_STATE_CONNECTED, audio path is setup");
                        if (mHeadsetListener != null)
                            mHeadsetListener.onAudioStateConnected();
                    }
                    if (state == AUDIO_STATE_DISCONNECTED) {
                        LOGGER.logI("onReceive(), intent state = AUDIO_STATE_DISCONNECTED");
                        if (mHeadsetListener != null)
                            mHeadsetListener.onAudioStateDisconnected();
                    }
                } else if (action.equals(ACTION_CONNECTION_STATE_CHANGED)) {
                    // This branch reads no extras from the intent; it re-queries the profile
                    // through getState on each call, so the state checked is that of the first
                    // connected device at that moment.
                    LOGGER.logI("BT is connected state " + getState());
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

    private static Method sStartVoiceRecognitionMethod;
    private static Method sStopVoiceRecognitionMethod;
    private static Method sGetProfileProxy;
    private static Method sCloseProfileProxy;
    private static Method sGetCurrentHeadset;
    private static int sProfile;

    /**
     * Service-listener proxy handed to getProfileProxy.
     */
    private Object mProxy;
    /**
     * Profile object delivered by onServiceConnected; it stays null until then, and
     * getConnectedDevice and getStateWithDevice check for that before invoking on it.
     */
    private Object mHeadset;
    private BluetoothDevice mDevice;
    private BluetoothAdapter mAdapter;
    private BtHeadsetListener mHeadsetListener;
    private BtListenerInvocationHandler mHandler;

    /**
     * Routes the two service callbacks to the listener, wrapping the raw argument array in
     * BtServiceListenerParams; any other interface method is invoked reflectively on the listener,
     * and failures are only logged.
     */
    private static class HoneycombListenerInvocationHandler extends BtListenerInvocationHandler {
        public HoneycombListenerInvocationHandler(BtServiceListener listener) {
            super(listener);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            LOGGER.logD("ListenerInvocationHandler.invoke() mBtServiceListener = " + mBtServiceListener
                    + " method = " + method);
            if (method != null && mBtServiceListener != null) {
                if (method.getName().equals("onServiceConnected")) {
                    mBtServiceListener.onServiceConnected(new BtServiceListenerParams(args));
                }
                else if (method.getName().equals("onServiceDisconnected")) {
                    mBtServiceListener.onServiceDisconnected(new BtServiceListenerParams(args));
                }
                else {
                    try {
                        method.invoke(mBtServiceListener, args);
                    } catch (IllegalAccessException ile) {
                        LOGGER.logE("ListenerInvocationHandler.invoke() IllegalAccessException calling " + method);
                    } catch (InvocationTargetException ite) {
                        LOGGER.logE("ListenerInvocationHandler.invoke() InvocationTargetException calling " + method);
                        final Throwable t = ite.getTargetException();
                        LOGGER.logE("" + t);
                        if (t != null) {
                            t.printStackTrace();
                        }
                    }
                }
            }
            // Null is returned for every method, which fits the void callbacks of the
            // service-listener interface.
            return null;
        }
    }

    /**
     * Unlike the handler built in the constructor, this handler does not store the delivered
     * profile in mHeadset.
     */
    private void initListenerProxy(BtServiceListener listener) {
        mHandler = new HoneycombListenerInvocationHandler(listener);

        mProxy = Proxy.newProxyInstance(sBluetoothHeadsetClass.getClassLoader(),
                new Class[] { sServiceListenerClass }, mHandler);
    }

    public HoneycombBluetoothHeadsetAdapter(Context context, final BtServiceListener listener) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();

        // Captures the profile object before delegating, so code reached through super.invoke can
        // already query state through mHeadset.
        mHandler = new BtListenerInvocationHandler(listener) {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                LOGGER.logI("BtListenerInvocationHandler.invoke() mBtServiceListener = " + mBtServiceListener
                        + " method = " + method);
                if (method != null && mBtServiceListener != null && method.getName().equals("onServiceConnected")) {
                    HoneycombBluetoothHeadsetAdapter.this.mHeadset = new BtServiceListenerParams(args).getProxy();
                }
                return super.invoke(proxy, method, args);
            }
        };

        // The proxy implements only the service-listener interface and is defined in the headset
        // class's class loader.
        mProxy = Proxy.newProxyInstance(sBluetoothHeadsetClass.getClassLoader(),
                new Class[] { sServiceListenerClass }, mHandler);

        try {
            // getProfileProxy only starts the binding and reports whether it could begin; the
            // profile itself arrives later through onServiceConnected. The call uses the
            // application context rather than the context argument, and a false return or
            // reflective failure becomes a RuntimeException, so construction fails.
            if (!((Boolean) sGetProfileProxy.invoke(mAdapter, VSuiteEnv.getApplication(), mProxy, sProfile))) {
                throw new RuntimeException("Failed to get BT profile proxy");
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("IllegalAccessException calling sGetProfileProxy");
        } catch (InvocationTargetException e) {
            throw new RuntimeException("InvocationTargetException calling sGetProfileProxy");
        }

        LOGGER.logD("HEADSET_CLASS.getClassLoader() " + sBluetoothHeadsetClass.getClassLoader());
        LOGGER.logD("mHeadset = " + mHeadset + " mHandler = " + mHandler);
        if (mProxy == null) {
            LOGGER.logE("mProxy == null, for reals");
        } else {
            LOGGER.logE("mProxy != null, phew");
        }
    }

    /**
     * Callers can compare getState() against this platform code without reflection.
     */
    @Override
    public int getConnectedState() {
        return STATE_CONNECTED;
    }

    @Override
    public int getDisconnectedState() {
        return STATE_DISCONNECTED;
    }

    @Override
    public void close() {
        // Failures are printed and not rethrown; the broadcast receiver is not touched here and
        // must be removed through unregisterHeadsetListener.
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

    @SuppressWarnings("unchecked")
    public BluetoothDevice getConnectedDevice() {
        BluetoothDevice connectedDevice = null;
        try {
            LOGGER.logI("sGetCurrentHeadset = " + sGetCurrentHeadset);
            if (mHeadset != null && sGetCurrentHeadset != null) {
                List<BluetoothDevice> devices = (List<BluetoothDevice>) sGetCurrentHeadset.invoke(mHeadset);
                LOGGER.logI("getConnectedDevice() devices = " + devices);
                if ((devices != null) && (devices.size() > 0)) {
                    connectedDevice = devices.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LOGGER.logI("getConnectedDevice() connectedDevice = " + connectedDevice);
        return connectedDevice;
    }

    @Override
    public void registerHeadsetListener(BtHeadsetListener listener) {
        // The listener is stored before the receiver is registered, so the first broadcast already
        // finds it.
        mHeadsetListener = listener;
        LOGGER.logI("registerBroadcastReceiver for intent BluetoothHeadsetAdapter.ACTION_AUDIO_STATE_CHANGED");
        IntentFilter filter = new IntentFilter(ACTION_AUDIO_STATE_CHANGED);
        filter.addAction(ACTION_CONNECTION_STATE_CHANGED);
        VSuiteEnv.getApplication().registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void unregisterHeadsetListener(final BtHeadsetListener listener) {
        // The argument is ignored and whichever listener is stored is cleared. Android's
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // so this call relies on a prior registerHeadsetListener.
        VSuiteEnv.getApplication().unregisterReceiver(mBroadcastReceiver);
        mHeadsetListener = null;
    }

    private int getStateWithDevice() {
        // Stays 0 when no profile object has arrived or a reflective call fails; that 0 is
        // returned unchanged to callers comparing it against STATE_CONNECTED and
        // STATE_DISCONNECTED.
        int result = 0;
        try {
            LOGGER.logI("getStateWithDevice() mHeadset = " + mHeadset);
            if (mHeadset != null) {
                LOGGER.logE("sGetStateMethod = " + sGetStateMethod);
                // The device argument comes from getConnectedDevice, so it is null when no headset
                // is reported, and the profile itself is asked about that value.
                result = (Integer) sGetStateMethod.invoke(mHeadset, getConnectedDevice());
            }
        } catch (InvocationTargetException e) {
            LOGGER.logE("InvocationTargetException in getStateWithDevice");
        } catch (IllegalAccessException e) {
            LOGGER.logE("IllegalAccessException in getStateWithDevice");
        } catch (IllegalArgumentException ex) {
            LOGGER.logE("IllegalArgumentException in getStateWithDevice");
        }
        return result;
    }

    @Override
    public boolean startVoiceRecognition() {
        // Stays false when the platform returns false or when any Throwable is raised. A null
        // mHeadset makes the reflective call on an instance method throw, and that is caught here,
        // so the method returns false.
        boolean result = false;
        try {
            LOGGER.logI("Calling START_VOICE_RECOGNITION_METHOD.");
            result = (Boolean) sStartVoiceRecognitionMethod.invoke(mHeadset, getConnectedDevice());
        } catch (Throwable e) {
            // Failures are logged only while DEBUG is set; the result is false either way.
            if (DEBUG) {
                LOGGER.logE("Unable to call START_VOICE_RECOGNITION_METHOD.");
            }
        }
        return result;
    }

    @Override
    public boolean stopVoiceRecognition() {
        // Mirrors startVoiceRecognition: it targets the same first connected device and returns
        // false on any Throwable, including a profile that has not yet connected.
        boolean result = false;
        try {
            LOGGER.logI("Calling STOP_VOICE_RECOGNITION_METHOD.");
            result = (Boolean) sStopVoiceRecognitionMethod.invoke(mHeadset, getConnectedDevice());
        } catch (Throwable e) {
            if (DEBUG) {
                LOGGER.logE("Unable to call STOP_VOICE_RECOGNITION_METHOD.");
            }
        }
        return result;
    }
}
