/*
 * Preference screen inflated from R.xml.settings, with prompt-mode and confirm-mode lists plus
 * About and adaptation entries that launch other activities. The two list values are stored as
 * integers in VoiceControlSettings. updateUiState, run on every resume and after each handled
 * change, copies them into the lists as strings and shows the chosen entry as the summary.
 * saveVcPrefs parses both values back and commits them. Audio focus is reserved while the screen
 * is resumed. Both Back and the action-bar home button start VSuiteStartSession and finish this
 * activity.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteActivity;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteStartSession;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlActivity;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlSettings;
import com.ixnotec.common.resources.R;

public class SettingsActivity extends PreferenceActivity
implements Preference.OnPreferenceChangeListener
,Preference.OnPreferenceClickListener
,DialogInterface.OnCancelListener
{
	
	private static final Logger LOGGER = new Logger("SettingsActivity");
	
	/**
	 * Boolean extra key that getLaunchIntentToShowLanguages sets to true.
	 */
	private static final String BOOLEAN_EXTRA_SHOW_LANGUAGES = "SHOW_LANGUAGES";
	
	// Preference objects that we want to manually handle:
	private ListPreference mAudioModes;
	private ListPreference mConfirmation;
	private Preference mAbout;
	private Preference mAdaptation;
	
	private VoiceControlSettings mVcSettings;

	public static Intent getLaunchIntent() {
		Intent intent = new Intent(VSuiteEnv.getApplication().getApplicationContext(), SettingsActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		return intent;
	}
	
	public static Intent getLaunchIntentToShowLanguages() {
		Intent intent = getLaunchIntent();
		intent.putExtra(BOOLEAN_EXTRA_SHOW_LANGUAGES, true);
		return intent;
	}

	/******************************************************************
	 * CONSTANT
	 ******************************************************************/
	
	public static final String EXTRA_ENABLE = "ENABLE";	
	public static final String ACTION_ENABLE_MESSAGE_READOUT = "com.ixnotec.vsuite.action.ENABLE_MESSAGE_READOUT";
	public static final String ACTION_ENABLE_DRIVER_MODE = "com.ixnotec.vsuite.action.ENABLE_DRIVER_MODE";
	
	

	/******************************************************************
	 * UI: ANDROID
	 ******************************************************************/

	@Override
	protected void onCreate(Bundle icicle) {
		LOGGER.logD("onCreate");
		super.onCreate(icicle);
		
		VSuiteActivity.setLocaleForContext(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		addPreferencesFromResource(R.xml.settings);

		// Get our ListPreference objects so that we can manually populate them
		// from the voice control settings:
		mVcSettings = new VoiceControlSettings();

		// Runs after addPreferencesFromResource, because findPreference can only find preferences
		// that have already been inflated.
		initPreferenceObjects();
	}
	
	@Override
	protected void onResume() {
		LOGGER.logD("onResume");
		// Reserved here and released in onPause, so the reservation spans exactly the resumed
		// period.
		AudioMaster.getAudioFocusReserver().reserve();
		super.onResume();

		updateUiState();
	}

	@Override
	protected void onPause() {
		LOGGER.logD("onPause");
		AudioMaster.getAudioFocusReserver().release();
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LOGGER.logI("onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	/******************************************************************
	 * UI: PREFERENCES
	 ******************************************************************/
	
	private void initPreferenceObjects() {
		
		// These keys must match R.xml.settings. findPreference returns null for an unknown key,
		// and the listener call would then throw.
		mAudioModes = (ListPreference) findPreference("vst_oem_settings_PromptMode");
		mAudioModes.setOnPreferenceChangeListener(this);
		
		mConfirmation = (ListPreference) findPreference("vst_oem_settings_ConfirmMode");
		mConfirmation.setOnPreferenceChangeListener(this);
		
		mAbout = findPreference("about");
		mAbout.setOnPreferenceClickListener(this);

		mAdaptation = findPreference("adaptation");
		mAdaptation.setOnPreferenceClickListener(this);
	}

	private void updateUiState() {
		LOGGER.logD("updateUiState()");
		// VC related prefs:
		
		loadListPreference(mAudioModes);
		// getEntry gives the label whose entry value equals the current value, or null if none
		// matches.
		mAudioModes.setSummary(mAudioModes.getEntry());
		loadListPreference(mConfirmation);
		mConfirmation.setSummary(mConfirmation.getEntry());
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object objValue) {
		
		LOGGER.logD("onPreferenceChange()");
		
		boolean handled = false;
		
		String key = preference.getKey();
		String value = objValue.toString();
		
		LOGGER.logD("onPreferenceChange(), key = " + key + ", value = " + value);
		
		// VoiceControl related prefs:
		if ((preference == mAudioModes) 
				|| (preference == mConfirmation)) {
			
			ListPreference listPreference = (ListPreference) preference;
			// The value is set explicitly because getValue still returns the old value until this
			// listener returns. saveVcPrefs reads getValue, so without this it would store the old
			// value. For example, choosing "2" for prompt mode stores 2 under its key, and
			// updateUiState then reloads "2" and its label.
			listPreference.setValue(value);

			saveVcPrefs();
			
			handled = true;
		}
		
		if (handled) {
			updateUiState();
		}

		// Returning false for any other preference rejects its change.
		return handled;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		boolean handled = false;
		
		LOGGER.logD("onPreferenceClick(), preference = " + preference);
		
		if (preference == mAbout) {
			
			startActivity(AboutActivity.getLaunchIntent());
			
			handled = true;
		}
		
		// These checks are independent ifs, but at most one can match because the two preferences
		// are distinct objects.
		if (preference == mAdaptation) {
			
			startActivity(VoiceControlActivity.getAdaptationIntent());			
			handled = true;
		}
		
		return handled;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		LOGGER.logD("onCancel");
		// Any dialog that reports cancellation to this listener closes the whole settings screen.
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		LOGGER.logI("onOptionsItemSelected: ");
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			launchVsuiteStartSession();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Other keys, and Back after the session launch, still reach the default key handling
		// below.
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_BACK:
			launchVsuiteStartSession();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/******************************************************************
	 * MODEL
	 ******************************************************************/
	
	private void launchVsuiteStartSession() {
		Intent intent = VSuiteStartSession.getLaunchIntent();
		startActivity(intent);
		// Finishing removes settings from the back stack, so the start session is what remains.
		finish();
	}

	private void loadListPreference(ListPreference pref) {
		// Unset keys default to 0. Prefixing "" turns the int into the list's string form, for
		// example 1 becomes "1".
		String prefValue = "" + mVcSettings.getInt(pref.getKey(), 0);
		pref.setValue(prefValue);
	}
	
	private void saveVcPrefs() {

		// new Integer(String) throws NumberFormatException for a null or non-numeric list value.
		mVcSettings.setInt(mAudioModes.getKey(),
				new Integer(mAudioModes.getValue()));
		mVcSettings.setInt(mConfirmation.getKey(),
				new Integer(mConfirmation.getValue()));
		// Both values are set before a single commit.
		mVcSettings.commit();
	}

}
