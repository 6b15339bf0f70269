/*
 * Holds one shared wake lock that keeps the screen fully on and wakes the device when it is
 * acquired. getVsuiteWakeLockStrategy creates the single instance lazily by loading a class by
 * name and instantiating it, and turns any reflection failure into a VSuiteRuntimeException. The
 * constructor reads the application and configuration from VSuiteEnv, so both must already be set
 * up. Acquire and release check isHeld first, so repeated acquires don't stack and releasing an
 * unheld lock is skipped.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.Context;
import android.os.PowerManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class VSuiteWakeLock {

	protected static final Logger LOGGER = new Logger("VSuiteWakeLock");
	private static VSuiteWakeLock sVsuiteWakeLock = null;
	protected PowerManager.WakeLock wakeLock = null;

	protected VSuiteWakeLock() {

		PowerManager pm = (PowerManager) VSuiteEnv.getApplication().getSystemService(Context.POWER_SERVICE);
		int wakelock_flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
		if (VSuiteEnv.getVSuiteConfiguration().isWakeLockUseOnAfterReleaseEnabled()) {
			LOGGER.logI("Adding ON_AFTER_RELEASE");
			// With ON_AFTER_RELEASE, the screen stays on for a short while after the lock is
			// released instead of turning off at once.
			wakelock_flags = wakelock_flags | PowerManager.ON_AFTER_RELEASE;
		}
		wakeLock = pm.newWakeLock(wakelock_flags, "VSuite");
	}

	private static void handleException(Exception e) {
		LOGGER.logException("Error creating custom VSuiteWakeLock", e);
		// Because this always throws, a failed lookup never reaches the plain constructor fallback
		// below.
		throw new VSuiteRuntimeException(e.getMessage());
	}
	public static VSuiteWakeLock getVsuiteWakeLockStrategy() {
		if (sVsuiteWakeLock == null) {
			String classname = "com.ixnotec.android.vsuite.vsuiteapp.VSuiteWakeLock";
			if (classname != "") {
				try {
					Class<?> clazz = Class.forName(classname);
					sVsuiteWakeLock = (VSuiteWakeLock) clazz.newInstance();
				} catch (ClassNotFoundException cnfe) {
					handleException(cnfe);
				} catch (IllegalAccessException iae) {
					handleException(iae);
				} catch (InstantiationException ie) {
					handleException(ie);
				}
			}
		}
		if (sVsuiteWakeLock == null) {
			sVsuiteWakeLock = new VSuiteWakeLock();
		}

		return sVsuiteWakeLock;
	}

	public void acquireVSuiteWakeLock() {
		LOGGER.logD("acquireVSuiteWakeLock "); 
		if(wakeLock!=null) {
			if(!wakeLock.isHeld()) {
                
                LOGGER.logI("acquiring wakeLock, wakeLock = " + wakeLock);
				wakeLock.acquire();
            }
            LOGGER.logI("wakeLock.isHeld() = " + wakeLock.isHeld());
		}
	}
	public void releaseVSuiteWakeLock() {
		LOGGER.logD("releaseVSuiteWakeLock  ");  
		if(wakeLock!=null) {
            // there can be a case where we don't have the wakelock but need to release
            try {
                // Releasing a lock that is not held throws a RuntimeException on Android; this
                // check avoids that, and any other RuntimeException is caught and logged.
                if(wakeLock.isHeld()) {
                    wakeLock.release();
                    LOGGER.logI("releasing wakeLock, wakeLock = " + wakeLock);
                }
            }
            catch (RuntimeException e) {
                LOGGER.logI("Exception while releasing the wakelock");
            }
		}
	}

	public String toString() {
		return this.getClass().toString() + " FULL_WAKE_LOCK ";
	}

}
