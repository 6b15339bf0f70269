/*
 * Handles events after both a session destroy and an activity finish have been requested. Each
 * transition into this state shown here has already called finish. Resume, pause, session
 * creation, command aborts and VR stop are ignored. Whichever half completes first decides the
 * next state: a destroyed activity leads to FinishingSession, while a revoked or destroyed session
 * leads to FinishingActivity.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateFinishingSessionAndActivity extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-FinishingSessionAndActivity");
	private static final String name = "ActivityState-FinishingSessionAndActivity";

	public ActivityStateFinishingSessionAndActivity(VoiceControlActivity startActivity) {

		super(startActivity);
	}

	@Override
	public void onActivityResume() throws VSuiteException {

		LOGGER.logI("OnActivityResume- Ignored.");
	}

	@Override
	public void onActivityPause() throws VSuiteException {

		LOGGER.logI("OnActivityPause- Ignored.");
	}

	@Override
	public void onActivityDestroy() throws VSuiteException {

		LOGGER.logI("OnActivityDestroy - Change to FinishingSession.");
		// The activity is gone but the session is not, so FinishingSession waits for the session
		// events.
		activity.setState(activity.getFinishingSessionState());
	}

	@Override
	public void onSessionCreated() throws VSuiteException {

		LOGGER.logI("OnSessionCreated- Ignored.");
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {

		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		// Finish was already requested before entering this state, so only the state changes and
		// FinishingActivity waits for the activity to be destroyed.
		activity.setState(activity.getFinishingActivityState());
	}

	@Override
	public void onSessionDestroyed() throws VSuiteException {

		LOGGER.logI("OnSessionDestroyed - Change to FinishingActivity.");
		// The session side is done; the same reasoning as for revocation applies, so finish is not
		// called again.
		activity.setState(activity.getFinishingActivityState());
	}

	@Override
	public void onSessionCommandAborted() throws VSuiteException {

		LOGGER.logI("OnSessionCommandAborted- Ignored.");
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey- send finish.");
		// Finish is repeated on the back key without changing state.
		activity.finish();

	}

	@Override
	public void onVrStop() throws VSuiteException {

		LOGGER.logI("OnVrStop- Ignored.");
	}

	@Override
	public String toString() {
		return name;
	}
}
