/*
 * Handles events while a session is still being created but the activity is paused. Resuming
 * returns to the foreground creating state. If the session finishes creating now, it is destroyed
 * at once instead of starting a command. Destroying the activity tears down only the session,
 * while revocation, the back key and a VR stop end the activity too.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateCreatingWhilePaused extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-CreatingWhilePaused");
	private static final String name = "ActivityState-CreatingWhilePaused";

	public ActivityStateCreatingWhilePaused(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityResume() throws VSuiteException {

		LOGGER.logI("OnActivityResume - Change to Creating.");
		activity.setState(activity.getCreatingState());
	}

	@Override
	public void onActivityDestroy() throws VSuiteException {

		LOGGER.logI("OnActivityDestroy - Change to FinishingSession.");
		// The activity is already being destroyed, so finish is not called; only the pending
		// session is torn down, and the finishing-session state waits for it.
		activity.setState(activity.getFinishingSessionState());
		activity.sessionDestroy();
	}

	@Override
	public void onSessionCreated() throws VSuiteException {

		LOGGER.logI("OnSessionCreated - Change to DestroyingWhilePaused.");
		// A session that arrives while paused is not used; the destroying-while-paused state waits
		// for the destroy to complete, then decides between idling and finishing.
		activity.setState(activity.getDestroyingWhilePausedState());
		activity.sessionDestroy();
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {

		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		// Revocation leaves no session to destroy, so only finish is requested.
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey - Change to FinishingSessionAndActivity.");
		// Both the session and the activity are ended, so the session is destroyed as well as the
		// activity finished.
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}

	@Override
	public void onVrStop() throws VSuiteException {

		LOGGER.logI("OnVrStop - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}

	@Override
	public String toString() {
		return name;
	}
}
