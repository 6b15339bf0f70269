/*
 * Handles lifecycle and session events while a session is being created and the activity is in the
 * foreground. Each callback logs, then makes the activity switch to another state through
 * setState, sometimes also asking it to destroy the session and finish. When the session comes up,
 * this state tries to start the command and moves to the command-running state. A failed start, a
 * back key or a VR stop tears down both the session and the activity.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateCreating extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-Creating");
	private static final String name = "ActivityState-Creating";

	public ActivityStateCreating(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityPause() throws VSuiteException {

		LOGGER.logI("OnActivityPause- Change to CreatingWhilePaused.");
		// A pause only changes state and leaves creation in progress, so the paused variant
		// decides what to do once the session arrives.
		activity.setState(activity.getCreatingWhilePausedState());
	}

	@Override
	public void onSessionCreated() throws VSuiteException {

		LOGGER.logI("OnSessionCreated - Start Recog Command.");
		// sessionStartCommand reports success as a boolean rather than throwing, so both outcomes
		// are handled here.
		if (activity.sessionStartCommand()) {
			activity.setState(activity.getCommandRunningState());
		} else {
			LOGGER.logI("Unable to start Recog command.");
			// The finishing state is set before sessionDestroy and finish, so the events those
			// calls lead to are handled by that state and not by this one.
			activity.setState(activity.getFinishingSessionAndActivityState());
			activity.sessionDestroy();
			activity.finish();
		}
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {

		LOGGER.logI("OnSessionRevoked- Change to FinishingActivity.");
		// The session was revoked, so there is no session to destroy and only the activity is
		// finished.
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey- Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}

	@Override
	public void onVrStop() throws VSuiteException {

		LOGGER.logI("OnVrStop- Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.sessionDestroy();
		activity.finish();
	}

	@Override
	public String toString() {
		return name;
	}
}
