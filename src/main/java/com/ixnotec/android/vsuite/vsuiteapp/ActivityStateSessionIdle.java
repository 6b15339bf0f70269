/*
 * Handles events when no session exists and the activity may be shown. A resume creates a new
 * session and moves to the creating state; if creation fails, the activity is finished. A
 * destroyed activity leads to ActivityIdle and stops the worker thread. The back key and a VR stop
 * finish the activity without any session teardown. enter and exit do nothing here.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateSessionIdle extends ActivityState {

	private static final Logger LOGGER = new Logger("ActivityState-SessionIdle");
	private static final String name = "ActivityState-SessionIdle";

	/**
	 * Built when the object is constructed. It runs this state's onVrStop, so an idle timeout
	 * would end the activity like a VR stop.
	 */
	private Runnable mIdleTimeoutRunnable = newIdleTimeoutRunnable();
	private static final int IDLE_TIMEOUT = 0;

	public ActivityStateSessionIdle(VoiceControlActivity startActivity) {
		super(startActivity);
	}

	@Override
	public void onActivityResume() throws VSuiteException {

		LOGGER.logI("OnActivityResume - Start creating the Session.");
		// sessionCreate returns false instead of throwing, so a failure is handled by finishing
		// the activity; no session exists that would need destroying.
		if (activity.sessionCreate()) {
			activity.setState(activity.getCreatingState());
		} else {
			LOGGER.logI("Unable to Create the VSuite Session!");
			activity.setState(activity.getFinishingActivityState());
			activity.finish();
		}
	}

	@Override
	public void onActivityDestroy() throws VSuiteException {

		LOGGER.logI("OnActivityDestroy - Change to ActivityIdle.");
		activity.setState(activity.getActivityIdleState());
		//Will terminate worker thread
		activity.quitWorkerThread();
	}

	@Override
	public void onUiBackKey() throws VSuiteException {

		LOGGER.logI("OnUiBackKey - Change to FinishingActivity.");
		// No session exists in this state, so the activity is finished without calling
		// sessionDestroy.
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}

	@Override
	public void onVrStop() throws VSuiteException {

		LOGGER.logI("OnVrStop - Change to FinishingActivity.");
		activity.setState(activity.getFinishingActivityState());
		activity.finish();
	}

	/**
	 * Any exception from onVrStop is caught and logged inside run, so it never escapes into the
	 * code that runs the task.
	 */
	private Runnable newIdleTimeoutRunnable() {
		return new Runnable() {

			@Override
			public void run() {
				LOGGER.logI("runnable(idleTimeoutRunnable)");
				try {

					onVrStop();
				} catch (Exception e) {
					LOGGER.logException(e.getMessage(), e);
				}
			}
		};
	}

	@Override
	void enter() {
	}

	@Override
	void exit() {
	}

	@Override
	public String toString() {
		return name;
	}
}
