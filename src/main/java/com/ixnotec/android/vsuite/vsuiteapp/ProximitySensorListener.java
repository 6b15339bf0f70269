/*
 * Uses the device proximity sensor to block touch input on an activity's window while something is
 * close to the screen. It acts only when proximity sensing is enabled in the configuration.
 * Registering gets the sensor manager and default proximity sensor, then attaches a listener and
 * remembers the activity. Each sensor reading then adds or clears the window's not-touchable flag.
 * Unregistering detaches that listener.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class ProximitySensorListener {

	private static final Logger LOGGER = new Logger("ProximitySensorListener");

	private SensorManager mSensorManager;
	private Sensor mProximitySensor;

	private boolean proximityListenerRegistered = false;
	private Activity mActivity = null;

	/**
	 * A failure at any step, such as a missing sensor manager or proximity sensor, is only logged
	 * and leaves the listener unregistered, so calling again later can retry.
	 */
	public void registerProximitySensor(final Activity activity) {
		// Register for Device Proximity events

		if (VSuiteEnv.getVSuiteConfiguration().isProximitySensorEnabled()) {

			mSensorManager = (SensorManager) VSuiteEnv.getApplication().getSystemService(Context.SENSOR_SERVICE);

			if (mSensorManager == null) {
				LOGGER.logD(" Get sensorManager failed");
			} else {

				// The flag guards against registering the same listener twice.
				if (!proximityListenerRegistered) {

					LOGGER.logD(" Get sensor Manager success");

					mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
					if (mProximitySensor == null) {
						LOGGER.logD(" Get Prox Sensor failed");
					} else {
						LOGGER.logD(" Get Prox Sensor success");

						proximityListenerRegistered = true;

						// The activity is stored only on successful registration; sensor events
						// later use its window.
						mActivity = activity;

						// Normal delay is the platform's default update rate for non-game use.
						mSensorManager.registerListener(mProximityListener, mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
					}

				}
			}
		}
	}

	public void unregisterProximityListener() {
		// Unregister the Device Proximity event

		if (VSuiteEnv.getVSuiteConfiguration().isProximitySensorEnabled()) {

			// mSensorManager is null when registration never ran or configuration had proximity
			// disabled at that time.
			if (mSensorManager == null) {
				LOGGER.logD(":unregisterProximityListener - mSensorManager is NULL");
			} else {

				// The flag is cleared before unregistering, so registerProximitySensor can attach
				// the listener again afterwards.
				if (proximityListenerRegistered == true) {
					LOGGER.logD(":unregisterProximityListener - unregistering listener");
					proximityListenerRegistered = false;

					mSensorManager.unregisterListener(mProximityListener);
				}
			}
		}
	}

	/**
	 * Package-private, with one listener object used for both registration and unregistration;
	 * unregisterListener needs the same instance that was registered.
	 */
	SensorEventListener mProximityListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		public void onSensorChanged(SensorEvent event) {
			LOGGER.logD(" get sensor event! event type: " + event.sensor.getType() + " event code: " + event.values[0]);
			// The platform reports proximity as a distance in centimetres in values[0]. A reading
			// of 0 makes the window not touchable, while a reading of 5 or more clears the flag.
			if (event.sensor.getType() == Sensor.TYPE_PROXIMITY && event.values[0] < 5) {
				LOGGER.logD(" enter addFlags");

				// The window can be absent, for example before the activity is attached, so both
				// the activity and its window are checked.
				if (mActivity != null && mActivity.getWindow() != null) {
					LOGGER.logI("Setting WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE");
					mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				}
			} else {
				// This branch also runs for any reading that is not a near proximity value, so
				// touch input is restored by default.
				LOGGER.logD(" enter clearFlags");
				if (mActivity != null && mActivity.getWindow() != null) {
					LOGGER.logI("Clearing WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE");
					mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
				}
			}
		}
	};

}
