/*
 * Runs up to seven one-shot timers as delayed Handler messages on a given Looper, using the timer
 * id as the message code. Each timer id has one slot holding its callback value, and a non-zero
 * value marks it pending. The start, stop and fire paths all lock this object.
 */
package com.ixnotec.android.vsuite.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnotec.android.vsuite.env.Logger;

public class Timers implements Handler.Callback {
	private static final Logger LOGGER = new Logger("Timers");
	private static final boolean LOCAL_DEBUG = false;
	private static final boolean DEBUG = false || LOCAL_DEBUG;

	static final int MAX_TIMERS = 7;

	/**
	 * The array is indexed by timer id, so ids must be 0 to 6.
	 */
	private int mCallbacks[] = new int[MAX_TIMERS];

	private Handler mHandler;

	public Timers(Looper looper) {
		mHandler = new Handler(looper, this);
	}

	public synchronized void startTimer(int timerId, int milliseconds, int timerCallback) {
		// Restarting an id replaces its pending message, so the new callback fires after the
		// new delay.
		mCallbacks[timerId] = timerCallback;
		mHandler.removeMessages(timerId);

		mHandler.sendEmptyMessageDelayed(timerId, milliseconds);
	}

	public synchronized void stopTimer(int timerId) {
		if (mCallbacks[timerId] != 0) {
			mCallbacks[timerId] = 0;
			mHandler.removeMessages(timerId);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		synchronized(this) {
			// Might have been canceled...

			if (mCallbacks[msg.what] != 0) {
				// A message already taken from the queue when stopTimer ran still arrives here,
				// and the zero slot turns it into a no-op.
				int callback = mCallbacks[msg.what];
				mCallbacks[msg.what] = 0;

				JniTimer.invokeTimerCallback(
						callback,
						msg.what);
			}
		}

		return true;
	}

}
