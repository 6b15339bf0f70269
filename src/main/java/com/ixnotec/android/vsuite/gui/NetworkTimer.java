/*
 * One-shot timer that checks, once the timeout elapses, whether the mobile or Wi-Fi network is
 * connected. If neither is, it asks the GUI master to show a network-unavailable alert with blank
 * softkeys. start replaces any running timer with a new Timer thread, and stop cancels it. A
 * timeout of zero or less makes start only log.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.common.resources.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A timer for tracking a network is available after a timeout period.
 */
public class NetworkTimer {
	
    private static final boolean DEBUG = true;
    private static final Logger LOGGER = new Logger("NetworkTimer");
	private Timer mTimer;
	private TimerTask mTimerTask;
	private boolean isRunning = false;
	private long mTimeout;
	private Screen mScreen;

	/**
	 *  Construct an instance using the specified timeout value.
	 *  @param timeout the timeout in milliseconds.
	 */
	public NetworkTimer(long timeout) {
		mTimeout = timeout;	
		mScreen = null;
	}
	/**
	 *  Construct an instance using the specified timeout value.
	 *  @param timeout the timeout in milliseconds.
	 */
	public NetworkTimer(Screen screen, long timeout) {
		mTimeout = timeout;	
		mScreen = screen;
	}
	
	private ConnectivityManager m_conManager = null;
	
	/**
	 * Start the timer with the timeout in milliseconds.
	 */
	public void start() {
		logV("start " + toString());
		// Restarting cancels the pending timer first, so each instance has at most one check
		// waiting.
		if ( isRunning ) {
			logV("Start when already running.");
			stop();
		}
		
		if ( mTimeout > 0 ) {
			isRunning = true;
			// Each start creates a new Timer, because a cancelled java.util.Timer cannot schedule
			// further tasks.
			mTimer = new Timer("VSuite Idle Timer");
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Check whether the mobile or wifi network is available; if not, show a network not available popup
					m_conManager = (ConnectivityManager)VSuiteEnv.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
					if (m_conManager != null) {
						try{
							// If either lookup returns null, that network counts as not
							// connected.
							NetworkInfo netInfo = m_conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
							NetworkInfo wifiInfo =	m_conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
							LOGGER.logD("netInfo.getState() = " + (netInfo == null ? null : netInfo.getState()) + " wifiInfo.getState() = " + (wifiInfo == null ? null : wifiInfo.getState()));
							// The alert is shown only when neither network reports CONNECTED; one
							// connected network is enough to skip it.
							if ((netInfo == null || netInfo.getState() != NetworkInfo.State.CONNECTED) && 
								(wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED)) {
							    //simple popup show.
								SoftkeyBarInfo softkeys = newEmptySoftkeyBarInfo();
								Resources rs = VSuiteEnv.getApplication().getResources();
						        String title = rs.getString(android.R.string.dialog_alert_title);
						        String text = rs.getString(R.string.network_is_not_available);
						        GUIMaster master = GUIMaster.getMaster();
						        GridUiFactory factory = (GridUiFactory)UiFactory.newInstance();
						        
								master.displayText(8, title, text, 
						                null, softkeys, 10000);
							}
				        }catch(Exception e){
					        logD("Network check failed: " + e);
					    }
					}
				}
			};
			// Scheduled for a single run after mTimeout milliseconds and never repeated, so each
			// start gives at most one check.
			mTimer.schedule(mTimerTask, mTimeout);
			
		} else {
		    logD("Start when timeout is " + mTimeout);
		}
	}
	
	private SoftkeyBarInfo newEmptySoftkeyBarInfo()
    {
    	// Three softkeys, each with empty text and event 0. The value 3 for each is passed to
    	// SoftkeyBarInfo as given.
    	String text[] = { "", "", "" };
        int   event[] = { 0, 0, 0 };
        return new SoftkeyBarInfo(text, event, new int[] { 3, 3, 3 });
    }

	/**
	 * If the timer is currently running, stop it.
	 */
	public void stop() {
		// When no timer is running, this only resets the fields, so it can be called at any time,
		// including from start.
		Timer localTimer = mTimer;
		logV("stop " + toString());
		if ( localTimer != null ) {
			localTimer.cancel();
			mTimerTask = null;
		}
		mTimer = null;
		isRunning = false;
	}
	
	/**
	 * @return a debugging/display string representing the state of the 
	 * instance.
	 */
	public String toString() {
		return "mTimeout = " + mTimeout + ", mTimer = " + mTimer + ", mTimerTask = " + mTimerTask;
	}
	
	private void logD(String s) {
	    // DEBUG is a constant true, so both wrappers always forward to the logger.
	    if (DEBUG) {
	        LOGGER.logD(s);
	    }
	}

	private void logV(String s) {
	    if (DEBUG) {
	        LOGGER.logV(s);
	    }
	}
	
}
