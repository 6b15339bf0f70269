/*
 * Waits for a running command to end after a cancel. If the command finishes, the user backs out,
 * or recognition is stopped, the session is destroyed and the activity finished. If the command is
 * aborted, a new recognition command is tried. A pause moves to the paused variant of this state.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateCanceling extends ActivityState {
	private final static Logger LOGGER = new Logger("ActivityState-Canceling");
	
	// State name.
	private static final String name = "ActivityState-Canceling";
	
	public ActivityStateCanceling(VoiceControlActivity activity) {
		super(activity);
	}
	
	@Override public void onActivityPause() throws VSuiteException {
		LOGGER.logI("OnActivityPause - Change to CancelingWhilePaused.");
		// No session call is made here; the cancel already in progress continues while the
		// activity is paused.
		activity.setState(activity.getCancelingWhilePausedState());
	}
	
	@Override public void onSessionCommandFinished() throws VSuiteException {
		LOGGER.logI("OnSessionCommandFinished - Change to CancelingWhilePaused.");
		// The state is set before sessionDestroy() and finish() run, so any event reaching the
		// activity during those calls finds the finishing state in place.
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}
	
	@Override public void onSessionCommandAborted() throws VSuiteException {
		LOGGER.logI("OnSessionCommandAborted - Restart Recog Command.");
		// If the restart succeeds, the command-running state is entered. If it fails, the activity
		// takes the same destroy-and-finish path as a finished command.
		boolean okay = activity.sessionStartCommand();
		if (okay) {
			LOGGER.logI("Recog Command started.");
			activity.setState(activity.getCommandRunningState());
		} else {
			LOGGER.logI("Unable to start Recog command.");
			activity.setState(activity.getFinishingSessionAndActivityState());
			activity.sessionDestroy();
			activity.finish();
		}
	}
	
	@Override public void onSessionRevoked() throws VSuiteException {
		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		// Because the session is already revoked, only the activity is finished and
		// sessionDestroy() is not called.
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}
	
	// Operator shut-down.
	@Override public void onUiBackKey() throws VSuiteException {
		LOGGER.logI("OnUiBackKey - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}
	
	// Operator shut-down.
	@Override public void onVrStop() throws VSuiteException {
		LOGGER.logI("OnVrStop - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}
	
	// Debug use.
	public String toString() {
		return ActivityStateCanceling.name;
	}
	
}
