/*
 * Turns proximity sensor readings into near/far events for the audio routing strategy and for
 * registered ProximityObserver listeners. A caller first calls registerProximitySensor with an
 * Activity, which attaches the anonymous SensorEventListener to the default proximity sensor. Each
 * sensor event is classed as near or far and then passed to AudioRoutingStrategy and to every
 * observer. unregisterProximityListener detaches the listener again. Observers are kept in a list
 * guarded by its own monitor, so registration and notification can happen on different threads.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.LinkedList;
import java.util.List;

/**
 * @usecase Detecting Proximity of the Phone
 * @description Binds the Virtually assistant instance to the proximity sensors in
 *              order to be notified of proximity change.
 */

public class ProximityStatusReceiver {
    
    private static final Logger LOGGER = new Logger("ProximityStatusReceiver ");
    /**
     * Shared instance, created when the class loads and handed out by getInstance.
     */
    private static ProximityStatusReceiver hProximity = new ProximityStatusReceiver();

    /**
     * Guards against double registration with the SensorManager. It is set only after a proximity
     * sensor is found and cleared before unregistering.
     */
    private boolean               proximityListenerRegistered = false;
    /**
     * Set by a successful registration and cleared on unregistration. Until it is set, sensor events
     * reach neither the routing strategy nor the observers.
     */
    private Activity              mActivity                   = null;
    private Sensor                mProximitySensor;
    private SensorManager         mSensorManager;
    private AudioRoutingStrategy  mAudioRouting               = AudioRoutingStrategy.getAudioRoutingStrategy();
    
    /**
     * Locked by registerObserver, unregisterObserver and notifyObservers. Duplicates are allowed:
     * an observer added twice is notified twice, and each remove drops one entry.
     */
    private List<ProximityObserver> mObservers = null;
    
    public ProximityStatusReceiver() {
        mObservers = new LinkedList<ProximityObserver>();
    }
    
    static public ProximityStatusReceiver getInstance() {
        return hProximity;
    }


    /**
     * @usecase Detecting Proximity of the Phone
     * @description Creates listener for the proximity sensors
     */
    SensorEventListener mProximityListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // Only a proximity-type event with values[0] below 5.0 counts as near. For example, a
        // reading of 0.0 is near, while 8.0 or any other sensor type falls into the far branch.
        // Both branches do nothing while mActivity or its window is null.
        public void onSensorChanged(SensorEvent event) {
        	LOGGER.logD(" get sensor event! event type: " + event.sensor.getType() + " event code: " + event.values[0]);
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && event.values[0] < 5.0) {
                // Near
                LOGGER.logD(" enter addFlags");
                if (mActivity != null && mActivity.getWindow() != null) {                        
                    LOGGER.logI("Setting WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE");
                    mAudioRouting.onProximityNear(mActivity);
                    notifyObservers(true);
                }
            } else {
                // Far
                LOGGER.logD(" enter clearFlags");
                if (mActivity != null && mActivity.getWindow() != null) {
                    LOGGER.logI("Clearing WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE");
                    mAudioRouting.onProximityFar(mActivity);
                    notifyObservers(false);
                }
            }

        }
    };

    /**
     * @usecase Detecting Proximity of the Phone
     * @description Registers listener for the proximity sensors
     */
    public void registerProximitySensor(Activity activity) {
        // The call has no effect when the configuration disables the proximity sensor. The
        // SensorManager is fetched from the application context, not from the activity.
        if (VSuiteEnv.getVSuiteConfiguration().isProximitySensorEnabled()) {
            mSensorManager = (SensorManager) VSuiteEnv.getApplication().getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager == null) {
                LOGGER.logD(" Get sensorManager failed");
            } else if (!proximityListenerRegistered) {
                LOGGER.logD(" Get sensor Manager success");
                mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                if (mProximitySensor == null) {
                    LOGGER.logD(" Get Prox Sensor failed");
                } else {
                    LOGGER.logD(" Get Prox Sensor success");
                    // The flag and mActivity are set before registerListener, so they are already
                    // in place if an event arrives right after registration.
                    proximityListenerRegistered = true;
                    mActivity = activity;
                    mSensorManager.registerListener(mProximityListener, mProximitySensor,
                            SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }

    }

    /**
     * @usecase Detecting Proximity of the Phone
     * @description Unregisters listener for the proximity sensors
     */
    public void unregisterProximityListener() {
        // The configuration is checked again here. If it has become disabled since registration,
        // the listener stays attached.
        if (VSuiteEnv.getVSuiteConfiguration().isProximitySensorEnabled()) {
            if (mSensorManager == null) {
                LOGGER.logD(":unregisterProximityListener - mSensorManager is NULL");
            } else if (proximityListenerRegistered) {
                LOGGER.logD(":unregisterProximityListener - unregistering listener");
                // The flag is cleared before detaching, so a later registerProximitySensor can
                // attach again. mActivity is cleared so the old activity is not kept.
                proximityListenerRegistered = false;
                mSensorManager.unregisterListener(mProximityListener);
                mActivity = null;
            }
        }
    }
    
    public void registerObserver(ProximityObserver observer) {
    	LOGGER.logD("registerObserver, observer = " + observer);
    	synchronized(mObservers) {
    		mObservers.add(observer);
    	}
    }
    
    public void unregisterObserver(ProximityObserver observer) {
    	if (observer != null) {
    		synchronized(mObservers) {
    			mObservers.remove(observer);
    		}
    	}
    }
    
    private void notifyObservers(boolean near) {
    	final ProximityObserver observers[];
    	// Copy under the lock; callbacks run without holding it
    	synchronized(mObservers) {
    		observers = mObservers.toArray(new ProximityObserver[0]);
    	}
    	// Iterates the snapshot, so observers may register or unregister from inside a callback.
    	// Such changes take effect from the next sensor event.
    	for (int i = 0; i < observers.length; i++) {
    		if (near) {
    			observers[i].onProximityNear();
    		} else {
    			observers[i].onProximityFar();
    		}
    	}
    }

}
