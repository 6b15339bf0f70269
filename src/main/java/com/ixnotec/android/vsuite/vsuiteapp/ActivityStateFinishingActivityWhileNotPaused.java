/*
 * Activity state for when the activity must finish but has not yet paused. A pause hands over to
 * the activity's finishing state, the back key finishes at once, and a voice recognition stop is
 * ignored.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateFinishingActivityWhileNotPaused extends ActivityState {
	private static final String name = "ActivityState-FinishingActivityWhileNotPaused";
	private static final Logger LOGGER = new Logger(name);

	public ActivityStateFinishingActivityWhileNotPaused(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityPause() throws VSuiteException {
		LOGGER.logI("OnActivityPause - Change to FinishingActivity.");
		// This state object is replaced, so later events go to the finishing state instead.
		activity.setState(activity.getFinishingActivityState());
	}

	@Override
	public void onUiBackKey() throws VSuiteException {
		LOGGER.logI("OnUiBackKey send finsih.");
		activity.finish();
	}

	@Override
	public void onVrStop() throws VSuiteException {
		LOGGER.logI("OnVrStop - Ignore it.");
	}

	@Override
	public String toString() {
		return name;
	}
}
