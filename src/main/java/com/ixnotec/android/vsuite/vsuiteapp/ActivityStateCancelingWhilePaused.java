/*
 * Cancel handling while the activity is paused. Resume returns to the canceling state, and a
 * destroy keeps only the session teardown. An aborted command is not restarted here: it moves to a
 * destroying state and tears down the session.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateCancelingWhilePaused extends ActivityState {
	private final static Logger LOGGER = new Logger("ActivityState-CancelingWhilePaused");
	
	// State name.
	private static final String name = "ActivityState-CancelingWhilePaused";
	
	public ActivityStateCancelingWhilePaused(VoiceControlActivity activity) {
		super(activity);
	}
	
	@Override public void onActivityResume() throws VSuiteException {
		LOGGER.logI("OnActivityResume - Change to Canceling.");
		// No session call is made; the cancel still in progress is simply handed back to the
		// canceling state.
		activity.setState(activity.getCancelingState());
	}
	
	@Override public void onActivityDestroy() throws VSuiteException {
		LOGGER.logI("OnActivityDestroy - Change to FinishingSession.");
		// The activity is already being destroyed, so only the session is torn down and finish()
		// is not called.
		activity.setState(activity.getFinishingSessionState());
		activity.sessionDestroy();
	}
	
	@Override public void onSessionCommandFinished() throws VSuiteException {
		LOGGER.logI("OnSessionCommandFinished - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}
	
	@Override public void onSessionCommandAborted() throws VSuiteException {
		LOGGER.logI("OnSessionCommandAborted - Change to DestroyingWhilePaused.");
			// Unlike the canceling state, which restarts the command, the paused path destroys the
			// session without finishing the activity.
			activity.setState(activity.getDestroyingWhilePausedState());
		activity.sessionDestroy();
	}
	
	@Override public void onSessionRevoked() throws VSuiteException {
		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		// As in the other states, a revoked session skips sessionDestroy() and only finishes the
		// activity.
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
		return ActivityStateCancelingWhilePaused.name;
	}
	
}
