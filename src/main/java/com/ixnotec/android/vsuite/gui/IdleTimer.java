/*
 * Runs a one-shot timeout that, when it expires, reports a UI time-out event to GUIMaster. start
 * creates a fresh java.util.Timer thread on each run and schedules a single task, while stop
 * cancels that timer. Calling start again first stops the pending timer, so the count restarts
 * from zero.
 */
package com.ixnotec.android.vsuite.gui;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class IdleTimer {
    private static final Logger LOGGER = new Logger("IdleTimer");

    private long mTimeout;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private boolean isRunning = false;

    public IdleTimer(long timer) {
        super();
        mTimeout = timer;
    }

    /**
     * A timeout of zero or less schedules nothing and leaves isRunning false.
     */
    public void start() {
        logV("start " + toString());
        if (isRunning) {
            logV("Start when already running.");
            stop(); // To reset already pending timers.
        }
        if (mTimeout > 0) {
            isRunning = true;
            mTimer = new Timer("VSuite Idle Timer");
            mTimerTask = new TimerTask() {
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread. isRunning stays true
                    // after it fires, until stop is called.
                    onTimerExpired();
                }
            };
            mTimer.schedule(mTimerTask, mTimeout);
        } else {
            logD("Start when timeout is " + mTimeout);
        }
    }

    /**
     * Timer.cancel discards the scheduled task and lets the timer thread end. Calling it again
     * with no timer only resets the fields.
     */
    public void stop() {
        Timer timer = mTimer; // local copy; mTimer is cleared below
        logV("stop " + toString());
        if (timer != null) {
            timer.cancel();
            mTimerTask = null;
        }
        mTimer = null;
        isRunning = false;
    }

    /**
     * Subclasses can override this to react differently when the timer expires.
     */
    protected void onTimerExpired() {
        GUIMaster.getMaster().onUiTimeOutEvent();
    }

    public String toString() {
        return "mTimeout = " + mTimeout + ", mTimer = " + mTimer + ", mTimerTask = " + mTimerTask;
    }

    private void logD(String logString) {
        LOGGER.logD(logString);
    }

    private void logV(String logString) {
        LOGGER.logV(logString);
    }
}
