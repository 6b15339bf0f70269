/*
 * Handles events after the activity is gone while a session is still being ended. It is reached
 * only by way of a destroyed activity. A late session creation is destroyed, and revocation or a
 * completed destroy moves to ActivityIdle. A new activity created in this state is finished at
 * once, and command completion is ignored.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateFinishingSession extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-FinishingSession");
	private static final String name = "ActivityState-FinishingSession";

	public ActivityStateFinishingSession(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityCreate() throws VSuiteException {
		LOGGER.logI("OnActivityCreate - Change to FinishingSessionAndActivity.");
		// A new activity has started while the old session is still ending, so that activity is
		// finished too and both teardowns are tracked together.
		activity.setState(activity.getFinishingSessionAndActivityState());
		activity.finish();
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {

		LOGGER.logI("OnSessionRevoked - Change to ActivityIdle.");
		// Revocation ends the session, so nothing is left to wait for and the worker thread is
		// stopped.
		activity.setState(activity.getActivityIdleState());
		//Will terminate worker thread
		activity.quitWorkerThread();
	}

	@Override
	public void onSessionCreated() throws VSuiteException {

		LOGGER.logI("OnSessionCreated - Destroy the session.");
		// The session completed creation after teardown began, so it is destroyed right away
		// without leaving this state.
		activity.sessionDestroy();
		//Will terminate worker thread
		activity.quitWorkerThread();
	}

	@Override
	public void onSessionDestroyed() throws VSuiteException {

		LOGGER.logI("OnSessionDestroyed - Change to ActivityIdle.");
		// A completed destroy leaves nothing pending; the state becomes ActivityIdle.
		activity.setState(activity.getActivityIdleState());
		//Will terminate worker thread
		activity.quitWorkerThread();
	}

	@Override
	public void onSessionCommandFinished() throws VSuiteException {

		LOGGER.logI("OnSessionCommandFinished - Ignored.");
	}

	@Override
	public String toString() {
		return name;
	}
}
