/*
 * Represents one spoken destination: a name, a pronunciation, a synonym list and an enabled flag,
 * all set by the constructors or setters. As a VSuiteCommand, its execute() starts a fixed maps
 * activity from the application object and reports whether the start call threw. Both constructors
 * go through init, so every new location starts enabled.
 */
package com.ixnotec.android.vsuite.mapLocation;

import android.content.ComponentName;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.VSuiteCommand;

public class MapLocation implements VSuiteCommand {

	/**
	 * VSuite logging official name.
	 */
	private static final Logger LOGGER = new Logger("MapLocation");

	private String mName;
	private String mPronunciation;
	/**
	 * Defaults to an empty array rather than null, because VSuiteMapLocationState reads
	 * getSynonyms().length for every location.
	 */
	private String[] mSynonyms = new String[0];
	private boolean mEnabled;

	public MapLocation(String name) {
		init(name, "", null);
	}

	public MapLocation(String name, String pronunciation) {
		init(name, pronunciation, null);
	}

	/**
	 * A null synonyms argument keeps the empty-array default; both public constructors pass null.
	 */
	private void init(String name, String pronunciation, String[] synonyms) {
		mName = name;
		mPronunciation = pronunciation;
		mEnabled = true;

		if (synonyms != null) {
			mSynonyms = synonyms;
		}
	}

	/**
	 * Sets the new synonyms array.
	 * 
	 * @param synonyms
	 *            the new synonyms array to be set.
	 */
	public void setSynonyms(String[] synonyms) {
		// Stores the given reference without copying, so later changes to the caller's array show
		// through getSynonyms().
		mSynonyms = synonyms;
	}

	public String[] getSynonyms() {
		return mSynonyms;
	}

	public String getName() {
		return mName;
	}

	protected void setName(String name) {
		mName = name;
	}

	public String getPronunciation() {
		return mPronunciation;
	}

	protected void setPronunciation(String pronunciation) {
		mPronunciation = pronunciation;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public String toString() {
		return "name = " + mName;
	}

	@SuppressWarnings({ "nls", "unused" })
	public boolean execute() {

		// The intent carries nothing from this object, so every location opens the same activity;
		// the name only appears in the log.
		LOGGER.logD("execute() for  map location =" + getName());

		boolean result = false;

		try {
			Intent intent = new Intent();

			intent.setComponent(new ComponentName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity"));
			// Starting an activity from the application object rather than from an Activity
			// requires FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.MAIN");

			VSuiteEnv.getApplication().startActivity(intent);
			// Reached only if startActivity returned without throwing; any exception, such as a
			// missing component, is logged at info level and false is returned.
			result = true;
		} catch (Exception e) {
			LOGGER.logI("Failed to execute map location: " + getName() + ", exception message = "
					+ e.getMessage());
		}

		return result;
	}

}
