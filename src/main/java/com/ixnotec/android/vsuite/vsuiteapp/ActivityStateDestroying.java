/*
 * Handles events while the old session is being destroyed with the activity in the foreground.
 * Once the destroy completes, a new session is created and control passes to the creating state. A
 * pause moves to the paused variant. Revocation, the back key or a VR stop finish the activity.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateDestroying extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-Destroying");
	private static final String name = "ActivityState-Destroying";

	public ActivityStateDestroying(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityPause() throws VSuiteException {

		LOGGER.logI("OnActivityPause - Change to DestroyingWhilePaused.");
		// The destroy keeps running; only the state changes, so the completion event reaches the
		// paused variant.
		activity.setState(activity.getDestroyingWhilePausedState());
	}

	@Override
	public void onSessionDestroyed() throws VSuiteException {

		LOGGER.logI("OnSessionDestroyed - Start Creating the Session.");
		// On success the creating state takes over, and its onSessionCreated starts the command;
		// on failure only the activity is finished, since no session exists.
		if (activity.sessionCreate()) {
			activity.setState(activity.getCreatingState());
		} else {
			LOGGER.logI("Problem creating VSuite Session!");
			activity.setState(activity.getFinishingActivityState());
			activity.finish();
		}
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {

		LOGGER.logI("OnSessionRevoked - Change to FinishingActivity.");
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey - Change to FinishingSessionAndActivity.");
		// sessionDestroy is not called again because a destroy is already under way; the finishing
		// state handles its completion.
		activity.setState(activity.getFinishingSessionAndActivityState());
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
