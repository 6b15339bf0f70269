package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

/**
 * A class to handle preference data
 */
public class VoiceControlSettings {
	// Name under which configuration data will be stored
	private static final String PREF_FILE = "nuance_voice_control";

	// Keys for sharedPreferences
	public static final String USER_LOCALE = "user_selected_locale";

	// Get a shared preferences editor
	SharedPreferences.Editor mEditor = getPrefs().edit();

	public int getInt(String key, int defValue) {
		return getPrefs().getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		mEditor.putInt(key, value);
	}

	public String getString(String key, String defValue) {
		return getPrefs().getString(key, defValue);
	}

	public void setString(String key, String value) {
		mEditor.putString(key, value);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return getPrefs().getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		mEditor.putBoolean(key, value);
	}

	public void commit() {
		if (mEditor != null) {
			mEditor.commit();
		}
	}

	// Always get the SharedPreferences instance from the VSuiteEnv
	// class' application object.
	private SharedPreferences getPrefs() {
		return VSuiteEnv.getApplication().getSharedPreferences(PREF_FILE,
				Context.MODE_PRIVATE); // only accessible to voice control
	}

}
