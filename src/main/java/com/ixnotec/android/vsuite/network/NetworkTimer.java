/*
 * One-shot timer that waits for the given timeout, then samples the mobile and Wi-Fi connection
 * states and reports them to a listener as connected or disconnected flags. start schedules the
 * check on a fresh Timer thread, first stopping any check already pending, and stop cancels it.
 * Both methods share the timer fields. The listener callback runs on the timer's thread, not the
 * caller's.
 */
package com.ixnotec.android.vsuite.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkTimer {

    private static final boolean DEBUG = true;
    private static final Logger LOGGER = new Logger("NetworkTimer");

    /**
     * Called on the timer thread at most once per start; a network type the device lacks is
     * reported as disconnected.
     */
    public static interface OnTimeoutListener {
        public void onNetworkTimeout(ConnectivityState cs);
    }

	/**
	 * Values held in the ConnectivityState fields; any state other than connected counts as
	 * disconnected.
	 */
	public final static int NETWORK_DISCONNECTED = 0;
    public final static int NETWORK_CONNECTED = 1;

    private final OnTimeoutListener mListener;
    /**
     * Delay in milliseconds before the check; zero or a negative value makes start schedule
     * nothing.
     */
    private final long mTimeout;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Set when a check is scheduled and cleared only by stop, so it stays true after the task has
     * fired until stop runs.
     */
    private boolean isRunning = false;
    private ConnectivityManager m_conManager = null;

    public NetworkTimer(final long timeout, final OnTimeoutListener listener) {
        mTimeout = timeout;
        mListener = listener;
    }

    public void start() {
        logV("start " + toString());

        // A restart cancels the pending check first, so each instance has at most one check
        // pending that was scheduled through start.
        if (isRunning) {
            logV("Start when already running.");
            stop();
        }

        // With a timeout of zero or less nothing is scheduled, and isRunning stays false.
        if (mTimeout > 0) {
            isRunning = true;
            mTimer = new Timer("VSuite Idle Timer");
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    m_conManager = (ConnectivityManager) VSuiteEnv.getApplication()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);

                    if (m_conManager != null) {
                        try {
                            // getNetworkInfo returns null for a network type the device lacks,
                            // such as a device with no mobile radio; that type is then reported as
                            // disconnected.
                            final NetworkInfo mobInfo = m_conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            final NetworkInfo wifiInfo = m_conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            final ConnectivityState cs = new ConnectivityState(mobInfo != null ? mobInfo.getState() : null,
                                    wifiInfo != null ? wifiInfo.getState() : null);

							LOGGER.logD("ConnectivityState: " + cs);
                            if (mListener != null) {
                                mListener.onNetworkTimeout(cs);
                            }
                        } catch (Exception e) {
                            // Network state unavailable; listener is not notified
                        }
                    }
                }
            };
            // Runs once after mTimeout milliseconds; the Timer thread stays alive until stop
            // cancels it.
            mTimer.schedule(mTimerTask, mTimeout);
        } else {
            logD("Start when timeout is " + mTimeout);
        }
    }

    /**
     * Can be called whether or not a check is pending. cancel discards a task that has not yet run
     * and ends the timer thread, and the fields are reset either way.
     */
    public void stop() {
        final Timer localTimer = mTimer;
        logV("stop " + toString());
        if (localTimer != null) {
            localTimer.cancel();
            mTimerTask = null;
        }
        mTimer = null;
        isRunning = false;
    }

    @Override
    public String toString() {
        return "mTimeout = " + mTimeout + ", mTimer = " + mTimer + ", mTimerTask = " + mTimerTask;
    }

    private void logD(final String msg) {
        if (DEBUG)
            LOGGER.logD(msg);
    }

    private void logV(final String msg) {
        if (DEBUG)
            LOGGER.logV(msg);
    }

    public static class ConnectivityState {
        public final int mobileState;
        public final int wifiState;

        /**
         * Example: a CONNECTING mobile state and a CONNECTED Wi-Fi state give mobileState 0 and
         * wifiState 1.
         */
        ConnectivityState(final State mobileState, final State wifiState) {
            this.mobileState = mobileState == (State.CONNECTED) ? NETWORK_CONNECTED : NETWORK_DISCONNECTED;
            this.wifiState = wifiState == (State.CONNECTED) ? NETWORK_CONNECTED : NETWORK_DISCONNECTED;
        }

        @Override
        public String toString() {
            final String mobile = mobileState == NETWORK_CONNECTED ? "NETWORK_CONNECTED" : "NETWORK_DISCONNECTED";
            final String wifi = wifiState == NETWORK_CONNECTED ? "NETWORK_CONNECTED" : "NETWORK_DISCONNECTED";
            final StringBuilder builder = new StringBuilder();
            builder.append("ConnectivityState{");
            builder.append("Mobile: ").append(mobile).append(", ");
            builder.append("Wifi: ").append(wifi);
            builder.append("}");
            return builder.toString();
        }
    }
}
