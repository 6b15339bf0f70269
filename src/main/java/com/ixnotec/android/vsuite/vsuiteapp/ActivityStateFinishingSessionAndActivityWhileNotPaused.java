/*
 * Activity state for when both the session and the activity must end before the activity pauses. A
 * newly created session or an aborted command leads to sessionDestroy. Once the session is
 * destroyed or revoked, only the activity remains, so control drops to the
 * FinishingActivityWhileNotPaused state. A pause hands over to the FinishingSessionAndActivity
 * state, the back key finishes at once, and a voice recognition stop is ignored.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateFinishingSessionAndActivityWhileNotPaused extends ActivityState {
	private static final String name = "ActivityState-FinishingSessionAndActivityWhileNotPaused";
	private static final Logger LOGGER = new Logger(name);

	public ActivityStateFinishingSessionAndActivityWhileNotPaused(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onSessionCommandAborted() throws VSuiteException {
		LOGGER.logI("OnSessionCommandAborted - destroy session");
		activity.sessionDestroy();
	}

	@Override
	public void onActivityPause() throws VSuiteException {
		LOGGER.logI("OnActivityPause - Change to FinishingSessionAndActivity.");
		activity.setState(activity.getFinishingSessionAndActivityState());
	}

	@Override
	public void onSessionCreated() throws VSuiteException {
		LOGGER.logI("OnSessionCreated - Destroy session.");
		// A session that arrives after finishing has begun is destroyed at once rather than used.
		activity.sessionDestroy();
	}

	@Override
	public void onSessionRevoked() throws VSuiteException {
		LOGGER.logI("OnSessionRevoked - Change to FinishingActivityWhileNotPaused.");
		// Revocation leaves no session to end, so it is handled just like a destroyed session.
		activity.setState(activity.getFinishingActivityWhileNotPausedState());
	}

	@Override
	public void onSessionDestroyed() throws VSuiteException {
		LOGGER.logI("OnSessionDestroyed - Change to FinishingActivityWhileNotPaused.");
		activity.setState(activity.getFinishingActivityWhileNotPausedState());
	}

	@Override
	public void onUiBackKey() throws VSuiteException {
		LOGGER.logI("OnUiBackKey send finsih.");
		// The state is not changed here, so session events that arrive afterwards are still
		// handled by this state.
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
