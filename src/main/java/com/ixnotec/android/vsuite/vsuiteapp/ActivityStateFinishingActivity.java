/*
 * Handles the last phase, when no session is left and only the activity's own teardown remains.
 * Resume, pause and VR stop are ignored, and a back key repeats the finish request. When the
 * activity is destroyed, the state becomes ActivityIdle and the worker thread is stopped.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateFinishingActivity extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-FinishingActivity");
	private static final String name = "ActivityState-FinishingActivity";

	public ActivityStateFinishingActivity(VoiceControlActivity startActivity) {

		super(startActivity);
	}

	@Override
	public void onActivityResume() throws VSuiteException {

		LOGGER.logI("OnActivityResume - Ignore it.");
	}

	@Override
	public void onActivityPause() throws VSuiteException {

		LOGGER.logI("OnActivityPause - Ignore it.");
	}

	@Override
	public void onActivityDestroy() throws VSuiteException {

		LOGGER.logI("OnActivityDestroy - Change to ActivityIdle.");
		// The state is set before the worker thread is stopped, so whatever runs during that
		// shutdown sees ActivityIdle.
		activity.setState(activity.getActivityIdleState());
		//Will terminate worker thread
		activity.quitWorkerThread();
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey send finish.");
		// Finish is requested again instead of changing state, because this state is already the
		// one that waits for the activity to be destroyed.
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
