/*
 * A static bridge between Java timers and native code. init() builds one Timers instance on the
 * given Looper and then runs the native setup. Start and stop requests go to that instance, and
 * when a timer fires, invokeTimerCallback passes it back through the native invokeCallback.
 */
package com.ixnotec.android.vsuite.timer;

import android.os.Looper;

import com.ixnotec.android.vsuite.env.Logger;

public class JniTimer {
	private static final Logger LOGGER = new Logger("JniTimer");
	private static final boolean LOCAL_DEBUG = false;
	private static final boolean DEBUG = false || LOCAL_DEBUG;

	// Callback types.
	private static final int TIMER_CALLBACK = 1;

	/**
	 * This is created by init(). startTimer uses it without a null check, so init must run first;
	 * stopTimer simply skips when it is null.
	 */
	private static Timers sTimers;
	private static boolean sInitialized;

	public static void init(Looper looper) {
		sTimers = new Timers(looper);
		initNative();
	}

	public static void cleanup() {
		if (sTimers != null) {
			// Pending timers are stopped so that none fires into native code after cleanup.
			for (int timerId = 0; timerId < Timers.MAX_TIMERS; timerId++) {
				sTimers.stopTimer(timerId);
			}
			sTimers = null;
		}
	}

	public static void startTimer(int timerId, int expiration,
			int callback) {
		if (DEBUG)
			LOGGER.logD("startTimer() ENTER");

		sTimers.startTimer(timerId, expiration, callback);

		if (DEBUG)
			LOGGER.logD("startTimer() EXIT");
	}

	public static void stopTimer(int callbackObject) {
		if (DEBUG)
			LOGGER.logD("stopTimer() ENTER");

		if (sTimers != null)
			sTimers.stopTimer(callbackObject);

		if (DEBUG)
			LOGGER.logD("stopTimer() EXIT");
	}

	public static void invokeTimerCallback(int callbackMethod, int dataFromObject) {
		if (DEBUG)
			LOGGER.logD("invokeTimerCallback() ENTER: timerId = " + dataFromObject);

		// Object id TIMER_CALLBACK (1) selects the timer kind of callback. The stored callback
		// value goes in as the method id and the timer id as the int argument, with no object
		// argument.
		invokeCallback(
				TIMER_CALLBACK,
				callbackMethod,
				dataFromObject,
				null);

		if (DEBUG)
			LOGGER.logD("invokeTimerCallback() EXIT");
	}

	private static native int initNative();
	public static native int invokeCallback(int objectId, int methodId, int intArg, Object objArg);
}
