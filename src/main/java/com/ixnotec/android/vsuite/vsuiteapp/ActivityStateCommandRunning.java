/*
 * The state while a recognition command runs. A pause stops the command and waits in
 * canceling-while-paused, and a finished command destroys the session and finishes the activity.
 * Back key and recognition stop are passed on to the session as events without changing state.
 * Barge-in is forwarded to the GUI.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.gui.GUIMaster;

public class ActivityStateCommandRunning extends ActivityState {
	private final static Logger LOGGER = new Logger("ActivityState-CommandRunning");
	
	// State name.
	private static final String name = "ActivityState-CommandRunning";
	
	public ActivityStateCommandRunning(VoiceControlActivity activity) {
		super(activity);
	}
	
	@Override public void onActivityPause() throws VSuiteException {
		LOGGER.logI("OnActivityPause - Change to CancelingWhilePaused.");
		activity.setState(activity.getCancelingWhilePausedState());
		// The state is switched before the stop request, so the command's end is handled by the
		// canceling-while-paused state.
		activity.sessionStopRecogCommand();
	}
	
	@Override public void onSessionCommandFinished() throws VSuiteException {
		LOGGER.logI("OnSessionCommandFinished - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}
	
	@Override public void onSessionRevoked() throws VSuiteException {
		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}
	
	// Operator shut-down.
	@Override public void onUiBackKey() throws VSuiteException {
		LOGGER.logI("OnUiBackKey - Send it to the Session.");
		// The back key is passed to the session as an event, and the state does not change here;
		// the session's later callback decides what follows.
		activity.sessionUiBackEvent();
	}
	
	// Operator shut-down.
	@Override public void onVrStop() throws VSuiteException {
		LOGGER.logI("OnVrStop - Send it to the Session.");
		activity.sessionUiEndEvent();
	}
	
	/*
	 * onBargeIn is called on a barge-in event.
	 * This does not change the state.
	 */
	@Override public void onBargeIn() throws VSuiteException {
		LOGGER.logI("onBargeIn()");
		
		// This is the only state that acts on barge-in; the state does not change.
		GUIMaster.getMaster().onUiBargeInEvent();
	}
	
	// Debug use.
	public String toString() {
		return ActivityStateCommandRunning.name;
	}
	
}
