package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.Intent;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class VSuiteStartSession extends VoiceControlActivity
{
	private final String TAG="VSuiteStartSession";

	/**
	 * Starts a new voice session; callers start it from screens outside the session.
	 */
	public static Intent getLaunchIntent() {
		Intent intent = new Intent(VSuiteEnv.getApplication(), VSuiteStartSession.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

}
