/*
 * Holds the program's configuration values with built-in defaults, lets code in the same package
 * change them by key name, and exposes them through the VSuiteConfiguration getters. setConfigItem
 * maps each recognised key to one typed setter and casts the value to the type that setter
 * expects. The balance, minutes and payment checks share one rule: a single string decides both
 * the enabled flag and the number, through calcCheckFeatureEnabled and calcCheckFeatureNumber.
 * Locale overrides build up in a map, and callers only ever receive a copy of it.
 */
package com.ixnotec.android.vsuite.config;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class VSuiteConfigurationImpl implements VSuiteConfiguration
{
	private static final Logger 		LOGGER = new Logger(VSuiteConfigurationImpl.class.getSimpleName());
	
	private String						mDialingRegion;
	private boolean						mCheckBalanceEnabled;
	private boolean						mCheckMinutesEnabled;
	private boolean						mCheckPaymentEnabled;
	private String						mCheckBalanceNumber;
	private String						mCheckMinutesNumber;
	private String						mCheckPaymentNumber;
	private String						mLanguageDataDir;
	private boolean						mProximitySensorEnabled;
	private String 						mDefaultLocale;
	private boolean						mRecordToFileEnabled;
	private boolean						mMissedCallsCustomEnabled;
	private int							mPhonebookResyncDelay;
	private int							mAudioBufferSize;
	private int 						mAudioRecordBufferSkip;
	private boolean						mWakeLockUseOnAfterRelease;
	private boolean						mSendMessageAllowed;
	private String						mPlayListPickerIntent;
	private boolean						mSignalStrengthCustom;
	private String						mBtStopIntent;
	private int							mPhonebookRebuildTimeout;
	
	
	/**
	 * Maps an old locale string to its replacement, filled one pair at a time by
	 * addLocaleOverride; adding an existing old key replaces its earlier replacement.
	 */
	private Map<String, String> mLocaleOverrides;
 	
	
	/**
	 * These defaults stay in effect until setConfigItem overrides them; each check feature starts
	 * enabled with its default number, the same state setCheckX("ENABLED") would produce.
	 */
	VSuiteConfigurationImpl()
	{
		mDialingRegion = "Other";
		
		mCheckBalanceEnabled 		= true;
		mCheckMinutesEnabled 		= true;
		mCheckPaymentEnabled 		= true;
		mCheckBalanceNumber			= "#225";
		mCheckMinutesNumber			= "#646";
		mCheckPaymentNumber			= "#768";
		
		mLanguageDataDir = "/system/tts/nuance/";
		mProximitySensorEnabled = true;
		mDefaultLocale = "en_US";
		mRecordToFileEnabled = false;
		mMissedCallsCustomEnabled = false;
		mPhonebookResyncDelay = 5000;
		mAudioBufferSize = 0;
		mAudioRecordBufferSkip = 0;	
		mWakeLockUseOnAfterRelease = false;
		
		mSendMessageAllowed = true;
		mPlayListPickerIntent = "android.intent.action.PICK";		
		mSignalStrengthCustom = false;
		mBtStopIntent = "com.motorola.internal.intent.action.VOICE_COMMAND_STOP";

		mPhonebookRebuildTimeout = 5000;
		
		mLocaleOverrides = new HashMap<String, String>();
	}	
	
	/**
	 * Only "ENABLED" in any letter case gives true; null, "DISABLED" and any other text such as
	 * "yes" give false.
	 */
	private boolean enabledFlagFromString(String aEnabledNotDisabled)
	{
		boolean enabledFlag = false;
		if (aEnabledNotDisabled != null)
		{
			if (aEnabledNotDisabled.toUpperCase(Locale.ENGLISH).equals("ENABLED"))
				enabledFlag = true;
		}
		
		return enabledFlag;
	}
	
	/**
	 * The Integer is auto-unboxed on assignment, so a null argument throws NullPointerException.
	 */
	void setAudioRecordBufferSkip(Integer audioRecordBufferSkip){
		mAudioRecordBufferSkip = audioRecordBufferSkip;
	}
	
	void setRecordToFileEnabled(String aEnabledNotDisabled)
	{
		mRecordToFileEnabled = enabledFlagFromString(aEnabledNotDisabled);
	}
	
	void setDialingRegion(String region)
	{
		mDialingRegion = region;
	}

	/**
	 * Cases in order: null gives false; "DISABLED" in any case gives false; "ENABLED" in any case
	 * gives true only when defaultNumber is non-null and non-empty; any other non-empty string is
	 * taken as a custom number and gives true; the empty string gives false. Example: ("*99",
	 * "#225") is true, ("", "#225") is false.
	 */
	static boolean calcCheckFeatureEnabled(String checkNumber, String defaultNumber)
	{
		boolean isEnabled = false;

		if (checkNumber != null)
		{
			if (checkNumber.toUpperCase(Locale.ENGLISH).equals("DISABLED") == false)
			{
				if (checkNumber.toUpperCase(Locale.ENGLISH).equals("ENABLED"))
				{
					if (defaultNumber != null && defaultNumber.equals("") == false)
					{
						isEnabled = true;
					}
				}
				else
				{
					if (checkNumber.equals("") == false)
					{
						isEnabled = true;
					}						
				}						
			}
		}
		
		return isEnabled;
	}

	/**
	 * Returns "" whenever the feature is disabled, the default number for "ENABLED" in any case,
	 * and otherwise the input unchanged. Example: ("enabled", "#225") gives "#225", ("*99",
	 * "#225") gives "*99", ("Disabled", "#225") gives "". checkNumber cannot be null inside the
	 * branch, because a null input is already reported as disabled.
	 */
	static String calcCheckFeatureNumber(String checkNumber, String defaultNumber)
	{
		String calcNumber = "";
		
		boolean enabled = VSuiteConfigurationImpl.calcCheckFeatureEnabled(checkNumber, defaultNumber);
		if (enabled)
		{
			if (checkNumber.toUpperCase(Locale.ENGLISH).equals("ENABLED"))
			{
				calcNumber = defaultNumber;
			}
			else
			{
				calcNumber = checkNumber;
			}
		}
		
		return calcNumber;
	}

	/**
	 * Both fields come from the same input, so an enabled flag always comes with a non-empty
	 * number and a disabled one with "".
	 */
	void setCheckBalance(String checkBalanceNumber)
	{
		mCheckBalanceEnabled = VSuiteConfigurationImpl.calcCheckFeatureEnabled(checkBalanceNumber, "#225");
		mCheckBalanceNumber = VSuiteConfigurationImpl.calcCheckFeatureNumber(checkBalanceNumber, "#225");
		LOGGER.logD("setCheckBalance() mCheckBalanceEnabled = "+mCheckBalanceEnabled+" mCheckBalanceNumber = "+mCheckBalanceNumber);
	}

	void setCheckMinutes(String checkMinutesNumber)
	{
		mCheckMinutesEnabled = VSuiteConfigurationImpl.calcCheckFeatureEnabled(checkMinutesNumber, "#646");
		mCheckMinutesNumber = VSuiteConfigurationImpl.calcCheckFeatureNumber(checkMinutesNumber, "#646");
		LOGGER.logD("setCheckMinutes() mCheckMinutesEnabled = "+mCheckMinutesEnabled+" mCheckMinutesNumber = "+mCheckMinutesNumber);
	}
	
	void setCheckPayment(String checkPaymentNumber)
	{
		mCheckPaymentEnabled = VSuiteConfigurationImpl.calcCheckFeatureEnabled(checkPaymentNumber, "#768");
		mCheckPaymentNumber = VSuiteConfigurationImpl.calcCheckFeatureNumber(checkPaymentNumber, "#768");
		LOGGER.logD("setCheckPayment() mCheckPaymentEnabled = "+mCheckPaymentEnabled+" mCheckPaymentNumber = "+mCheckPaymentNumber);
	}
	
	/**
	 * Clears both fields first so that false leaves the feature off with an empty number; true
	 * goes through the string overload with the default number, giving enabled plus that number.
	 */
	void setCheckBalance(boolean aBalanceCheckEnabled)
	{
		LOGGER.logD("Setting VSUITE_FEATURE_CHECK_BALANCE_ENABLED has been deprecated. Use VSUITE_FEATURE_CHECK_BALANCE instead.");
		mCheckBalanceEnabled = false;
		mCheckBalanceNumber = "";
		if (aBalanceCheckEnabled) {
			setCheckBalance("#225");
		}
	}

	/**
	 * Same reset-then-reuse pattern as the boolean setCheckBalance, with the minutes default
	 * number.
	 */
	void setCheckMinutes(boolean aMinutesCheckEnabled)
	{
		LOGGER.logD("Setting VSUITE_FEATURE_CHECK_MINUTES_ENABLED has been deprecated. Use VSUITE_FEATURE_CHECK_MINUTES instead.");		
		mCheckMinutesEnabled = false;
		mCheckMinutesNumber = "";
		if (aMinutesCheckEnabled) {
			setCheckMinutes("#646");
		}
	}
		
	/**
	 * Same reset-then-reuse pattern as the boolean setCheckBalance, with the payment default
	 * number.
	 */
	void setCheckPayment(boolean aPaymentCheckEnabled)
	{
		LOGGER.logD("Setting VSUITE_FEATURE_CHECK_PAYMENT_ENABLED has been deprecated. Use VSUITE_FEATURE_CHECK_PAYMENT instead.");
		mCheckPaymentEnabled = false;
		mCheckPaymentNumber = "";
		if (aPaymentCheckEnabled) {
			setCheckPayment("#768");
		}
	}

	void setLanguageDataDir(String aLanguageDataDir)
	{
		mLanguageDataDir = aLanguageDataDir;
	}

	void setProximitySensor(boolean aProximitySensorEnabled)
	{
		mProximitySensorEnabled = aProximitySensorEnabled;
	}

	void setDefaultLocale(String aDefaultLocale)
	{
		mDefaultLocale = aDefaultLocale;
	}

	void setMissedCallsCustom(boolean aMissedCallsCustomEnabled)
	{
		mMissedCallsCustomEnabled = aMissedCallsCustomEnabled;
	}

	void setPbResyncDelay(int aPhonebookResyncDelay)
	{
		mPhonebookResyncDelay = aPhonebookResyncDelay;
	}

	void setAudioBufferSize(int aAudioBufferSize)
	{
		mAudioBufferSize = aAudioBufferSize;
	}

	/**
	 * Reads the "OLD" and "NEW" entries of the given map; a missing entry stores a null key or
	 * value, which HashMap allows, and a null map throws NullPointerException at get.
	 */
	void addLocaleOverride(Map<String, String> aLocaleOverride)
	{
		LOGGER.logD("Adding "+aLocaleOverride+" to mLocaleOverrides");
		mLocaleOverrides.put(aLocaleOverride.get("OLD"),aLocaleOverride.get("NEW"));
	}
	
	void setWakeLockUseOnAfterRelease(boolean enabled)
	{
		mWakeLockUseOnAfterRelease = enabled;
	}	
	
	void setSendMessageAllowed(boolean flag)
	{
		mSendMessageAllowed = flag;
		LOGGER.logD("setSendMessageAllowed" + mSendMessageAllowed);
	}	

	void setPlayListPickerIntent(String playListPickerIntent)
	{
		mPlayListPickerIntent = playListPickerIntent;
		LOGGER.logD("setPlayListPickerIntent = " + mPlayListPickerIntent);
	}	
	
	void setSignalStrengthCustom(boolean signalStrengthCustom)
	{
		mSignalStrengthCustom = signalStrengthCustom;
	}

	void setBtStopIntent(String btStopIntent)
	{
		mBtStopIntent = btStopIntent;
		LOGGER.logD("setBtStopIntent = "+mBtStopIntent);
	}
	
	void setPhonebookRebuildTimeout(int timeout)
	{
		mPhonebookRebuildTimeout = timeout;
		LOGGER.logI("setPhonebookRebuildTimeout = "+mPhonebookRebuildTimeout);
	}
	
	
	
	
	@Override
	public int getAudioRecordBufferSkip() {
		LOGGER.logI("getAudioRecordBufferSkip() returning "+mAudioRecordBufferSkip);
		return mAudioRecordBufferSkip;
	}
	
	@Override	
	public boolean isRecordToFileEnabled()
	{
		LOGGER.logD("isRecordToFileEnabled() returning "+mRecordToFileEnabled);
		return mRecordToFileEnabled;
	}
	
	@Override
	public String getDialingRegion() 
	{
		LOGGER.logI("getDialingRegion() returning " + mDialingRegion);
		return mDialingRegion;
	}
	@Override
	public String getLanguageDataDir() 
	{
		LOGGER.logD("getLanguageDataDir() returning "+mLanguageDataDir);
		return mLanguageDataDir;
	}
	@Override
	public boolean isProximitySensorEnabled() 
	{
		LOGGER.logI("isProximitySensorEnabled() returning "+mProximitySensorEnabled);
		return mProximitySensorEnabled;
	}

	
	@Override
	public boolean isCheckBalanceEnabled()
	{
		LOGGER.logI("isCheckBalanceEnabled() returning "+mCheckBalanceEnabled);
		return mCheckBalanceEnabled;
	}

	@Override
	public String getCheckBalanceNumber() 
	{
		LOGGER.logI("getCheckBalanceNumber() returning "+mCheckBalanceNumber);
		return mCheckBalanceNumber;
	}

	
	@Override
	public boolean isCheckMinutesEnabled()
	{
		LOGGER.logI("isCheckMinutesEnabled() returning "+mCheckMinutesEnabled);
		return mCheckMinutesEnabled;
	}

	
	
	@Override
	public String getCheckMinutesNumber()  
	{
		LOGGER.logI("getCheckMinutesNumber() returning "+mCheckMinutesNumber);
		return mCheckMinutesNumber;
	}
	
	
	@Override
	public boolean isCheckPaymentEnabled()
	{
		LOGGER.logI("isCheckPaymentEnabled() returning "+mCheckPaymentEnabled);
		return mCheckPaymentEnabled;
	}


	@Override
	public String getCheckPaymentNumber()  
	{
		LOGGER.logI("getCheckPaymentNumber() returning "+mCheckPaymentNumber);
		return mCheckPaymentNumber;
	}
	
	@Override
	public String getDefaultLocale() 
	{
		LOGGER.logD("getDefaultLocale() returning "+mDefaultLocale);
		return mDefaultLocale;
	}

	@Override
	public boolean isCheckMissedCallsCustomEnabled() 
	{
		LOGGER.logI("isCheckMissedCallsCustomEnabled() returning "+mMissedCallsCustomEnabled);
		return mMissedCallsCustomEnabled;
	}

	@Override
	public boolean isSendMessageAllowed() {
		return mSendMessageAllowed;
	}

	@Override
	public int getPbRebuildTimeout()
	{
		return mPhonebookRebuildTimeout;
	}

	@Override
	public String getPlayListPickerIntent() {
		LOGGER.logI("getPlayListPickerIntent() returning "+mPlayListPickerIntent);
		return mPlayListPickerIntent;
	}
	
	/**
	 * Returns a fresh HashMap, so a caller may change it without touching the stored overrides,
	 * and overrides added later do not show up in copies already returned.
	 */
	@Override
	public Map<String, String> getLocaleOverrides()
	{
		LOGGER.logI("getLocaleOverrides() returning "+mLocaleOverrides);
		HashMap<String, String> result = new HashMap<String, String>();
		result.putAll(mLocaleOverrides);
		return result;
	}
	
	@Override
	public int getPbResyncDelay()
	{
		return mPhonebookResyncDelay;
	}

	@Override
	public int getAudioBufferSize()
	{
		return mAudioBufferSize;	
	}

	@Override
	public boolean isWakeLockUseOnAfterReleaseEnabled()
	{
		return mWakeLockUseOnAfterRelease;
	}

	@Override
	public boolean isSignalStrengthCustomEnabled() {
		return mSignalStrengthCustom;
	}

	@Override
	public String getBtStopIntent() {
		LOGGER.logI("getBtStopIntent() returning "+mBtStopIntent);
		return mBtStopIntent;
	}	
	

	/**
	 * Does nothing for a null name or an unrecognised name. The cast of value must match the
	 * setter: another type throws ClassCastException, and null for a Boolean or Integer key throws
	 * NullPointerException on unboxing. A null String is stored as is, except for the check keys,
	 * where it disables the feature. A check feature's old *_ENABLED key and its string key write
	 * the same fields, so whichever is applied last decides the result.
	 */
	protected void setConfigItem(String name, Object value)
	{	
		if (name != null) 
		{

		    if (name.equals("VSUITE_FEATURE_DIALING_REGION")) {
				setDialingRegion((String) value);
			}
			else if (name.equals("VSUITE_FEATURE_CHECK_BALANCE_ENABLED"))
			{
				// The *_ENABLED keys take a Boolean and call the boolean overloads, which can only
				// select the default number or turn the feature off.
				setCheckBalance(((Boolean) value).booleanValue());
			}
			else if (name.equals("VSUITE_FEATURE_CHECK_MINUTES_ENABLED"))
			{
				setCheckMinutes(((Boolean) value).booleanValue());
			}
			else if (name.equals("VSUITE_FEATURE_CHECK_PAYMENT_ENABLED"))
			{
				setCheckPayment(((Boolean) value).booleanValue());
			}
			else if (name.equals("VSUITE_FEATURE_LANGUAGE_DATA_DIR"))
			{
				setLanguageDataDir((String) value);
			}
			else if (name.equals("VSUITE_FEATURE_PROXIMITY_SENSOR_ENABLED"))
			{
				setProximitySensor((Boolean) value);
			}
			else if (name.equals("VSUITE_FEATURE_CHECK_BALANCE"))
			{
				// The string keys accept "ENABLED", "DISABLED" or a custom number, as decoded by
				// calcCheckFeatureEnabled.
				setCheckBalance((String) value);
			}
			else if (name.equals("VSUITE_FEATURE_CHECK_MINUTES"))
			{
				setCheckMinutes((String) value);
			}
			else if (name.equals("VSUITE_FEATURE_CHECK_PAYMENT"))
			{
				setCheckPayment((String) value);
			}
			else if (name.equals("VSUITE_FEATURE_DEFAULT_LOCALE"))
			{
				setDefaultLocale((String) value);
			}
			else if (name.equals("VSUITE_FEATURE_LOCALE_OVERRIDE"))
			{
				// Unchecked cast; the map is expected to carry "OLD" and "NEW" entries, and each
				// call adds one pair instead of replacing the whole set.
				addLocaleOverride((Map<String,String>) value);
			}
			else if  (name.equals("VSUITE_FEATURE_RECORD_TO_FILE"))
			{
				// Unlike the other flags this one expects a String and goes through
				// enabledFlagFromString, so a Boolean value throws ClassCastException.
				setRecordToFileEnabled((String) value);
			}
			else if  (name.equals("VSUITE_FEATURE_CHECK_MISSED_CALLS_CUSTOM_ENABLED"))
			{
				setMissedCallsCustom((Boolean) value);
			}
			else if  (name.equals("VSUITE_FEATURE_PHONEBOOK_RESYNC_DELAY"))
			{
				setPbResyncDelay((Integer) value);
			}
			else if  (name.equals("VSUITE_DEBUG_AUDIO_PLAYBACK_BUFFER_SIZE"))
			{
				setAudioBufferSize((Integer) value);
			}
			else if  (name.equals("VSUITE_FEATURE_AUDIO_RECORD_BUFFER_SKIP"))
			{
				setAudioRecordBufferSkip((Integer) value);
			}
			else if  (name.equals("VSUITE_FEATURE_WAKELOCK_USE_ON_AFTER_RELEASE"))
			{
				setWakeLockUseOnAfterRelease((Boolean) value);
			}
			else if  (name.equals("VSUITE_FEATURE_SEND_MESSAGE_ALLOWED"))
			{
				setSendMessageAllowed((Boolean) value);
			}			
			else if  (name.equals("VSUITE_FEATURE_PLAYLIST_PICKER_INTENT"))
			{
				setPlayListPickerIntent((String) value);
			}
			else if  (name.equals("VSUITE_FEATURE_SIGNAL_STRENGTH_CUSTOM"))
			{
				setSignalStrengthCustom((Boolean) value);
			}
			else if  (name.equals("VSUITE_FEATURE_BT_STOP_INTENT"))
			{
				setBtStopIntent((String) value);
			}
			else if  (name.equals("VSUITE_FEATURE_PHONEBOOK_REBUILD_TIMEOUT"))
			{
				// Integer keys such as this one are unboxed when passed to an int parameter.
				setPhonebookRebuildTimeout((Integer) value);
			}

		}
	}	

}
