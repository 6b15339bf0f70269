/*
 * The state before the activity is created. onActivityCreate moves to the session-idle state, back
 * key and voice-recognition stop are ignored, and any other event throws through the base class.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityStateActivityIdle extends ActivityState {
	private final static Logger LOGGER = new Logger("ActivityState-ActivityIdle");
	
	// State name.
	private static final String name = "ActivityState-ActivityIdle";
	
	public ActivityStateActivityIdle(VoiceControlActivity activity) {
		super(activity);
	}
	
	@Override public void onActivityCreate() throws VSuiteException {
		LOGGER.logI("OnActivityCreate - Change to SessionIdle.");
		// This is the only transition out of this state.
		activity.setState(activity.getSessionIdleState());
	}
	
	@Override public void onUiBackKey() throws VSuiteException {
		LOGGER.logI("OnUiBackKey - Ignored.");
		// Do nothing.
	}
	
	@Override public void onVrStop() throws VSuiteException {
		LOGGER.logI("OnVrStop - Ignored.");
		// Do nothing.
	}
	
	// Debug use.
	public String toString() {
		return ActivityStateActivityIdle.name;
	}
	
}
