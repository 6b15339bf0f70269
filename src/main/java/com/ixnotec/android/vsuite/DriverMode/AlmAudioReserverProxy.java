/*
 * Requests driver-mode audio and waits at most three seconds for the ready signal, reporting
 * either success or timeout to one client callback. acquireAudio cancels any pending timeout,
 * schedules a fresh one on the handler, then sets the acquire flag through DriverModeInterface.
 * The ready signal arrives through DriverModeReceiver and DriverModeSettings as onALMAudioReady,
 * which cancels the timeout before notifying the client. setALMCallback must be called first,
 * because it registers this object as the static ALM listener.
 */
package com.ixnotec.android.vsuite.DriverMode;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixnotec.android.vsuite.env.Logger;

public class AlmAudioReserverProxy implements DriverModeSettings.ALMAudioCallback {

    private static final int WAIT_TIMEOUT_SEC = 3;
    private static final Logger LOGGER = new Logger("AlmAudioReserverProxy");

    /**
     * A single Runnable instance is kept so that removeCallbacks in stopTimer can find and cancel
     * the exact task that was posted.
     */
    private final Runnable TIMEOUT_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        };
    };
    private Handler mHandler;
    private Callback mCallback;

    public interface Callback {
        public void onAlmAudioAquired();

        public void onAlmAudioAquireTimeout();
    }

    public AlmAudioReserverProxy() {
        // A Handler built with no Looper binds to the constructing thread's Looper, so that thread
        // must have one, and the timeout runs on it.
        mHandler = newHandler();
    }

    public void setALMCallback(Callback cb) {
        mCallback = cb;
        DriverModeSettings.setALMCallback(this);
    }

    public void acquireAudio(Context context) {
        // reset the timer if there is one running already
        stopTimer();
        startTimer();

        DriverModeInterface.acquireAudio(context);
    }

    public void releaseAudio(Context context) {
        stopTimer();

        DriverModeInterface.releaseAudio(context);
    }

    private void startTimer() {
        // The delay is 3 * 1000 = 3000 milliseconds.
        mHandler.postDelayed(TIMEOUT_RUNNABLE, WAIT_TIMEOUT_SEC * 1000);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(TIMEOUT_RUNNABLE);
    }

    private void onTimeout() {
        LOGGER.logW("onTimeout(), ALM service not responding to acquireAudio() request");

        if (mCallback != null) {
            mCallback.onAlmAudioAquireTimeout();
        }
    }

    @Override
    public void onALMAudioReady() {
        stopTimer();

        if (mCallback != null) {
            mCallback.onAlmAudioAquired();
        }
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
