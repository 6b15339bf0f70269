/*
 * Handles events while a session is being destroyed and the activity is paused. Resuming returns
 * to the foreground destroying state, which recreates the session. When the destroy completes, the
 * activity is finished if the phone is in a call; otherwise it waits in the session-idle state for
 * a resume. Revocation, the back key or a VR stop finish the activity without another destroy
 * request.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateDestroyingWhilePaused extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-DestroyingWhilePaused");
	private static final String name = "ActivityState-DestroyingWhilePaused";

	public ActivityStateDestroyingWhilePaused(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityResume() throws VSuiteException {

		LOGGER.logI("OnActivityResume - Change to Destroying.");
		activity.setState(activity.getDestroyingState());
	}

	@Override
	public void onActivityDestroy() throws VSuiteException {

		LOGGER.logI("OnActivityDestroy - Change to FinishingSession.");
		// A destroy is already pending, so only the state changes; the finishing-session state
		// receives its completion.
		activity.setState(activity.getFinishingSessionState());
	}

	@Override
	public void onSessionDestroyed() throws VSuiteException {

		LOGGER.logI("OnSessionDestroyed - Check for phone call.");
		// During a phone call the activity is finished instead of being kept idle. Without a call,
		// SessionIdle creates a fresh session on the next resume.
		if (activity.isPhoneInCall()) {
			LOGGER.logI("In phone call. Change to FinishingActivity.");
			activity.setState(activity.getFinishingActivityState());
			activity.finish();
		} else {
			LOGGER.logI("No phone call. Change to SessionIdle.");
			activity.setState(activity.getSessionIdleState());
		}
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {

		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		// Revocation means no session remains, so only finish is needed.
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		// sessionDestroy is not repeated because a destroy is already pending.
		activity.finish();
	}

	@Override
	public void onVrStop() throws VSuiteException {

		LOGGER.logI("OnVrStop - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.finish();
	}

	@Override
	public String toString() {
		return name;
	}
}
