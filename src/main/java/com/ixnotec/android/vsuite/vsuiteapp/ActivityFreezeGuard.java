/*
 * Arms a three-second timeout when start() is called and disarms it when stop() is called. If the
 * timeout is reached, onTimeout() only logs a warning.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.os.Handler;
import android.os.Message;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityFreezeGuard {
    private static final Logger LOGGER = new Logger("ActivityFreezeGuard");
    private static final boolean DEBUG = false;

    private static final int WAIT_TIMEOUT_SEC = 3;

    private Handler mHandler;

    private final Runnable TIMEOUT_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public ActivityFreezeGuard() {
        // A Handler made with no arguments binds to the Looper of the constructing thread, so the
        // timeout runs on that thread.
        mHandler = newHandler();
    }

    public void start() {
        // The delay is WAIT_TIMEOUT_SEC * 1000, which is 3000 ms.
        mHandler.postDelayed(TIMEOUT_RUNNABLE,
                WAIT_TIMEOUT_SEC * 1000);
    }

    public void stop() {
        // This removes every pending post of the runnable, so one stop cancels several earlier
        // start calls.
        mHandler.removeCallbacks(TIMEOUT_RUNNABLE);
    }

    private void onTimeout() {
        LOGGER.logW("onTimeout()");
    }

    private void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private Handler newHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

}
