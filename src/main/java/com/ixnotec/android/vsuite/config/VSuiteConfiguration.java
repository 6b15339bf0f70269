/*
 * Declares the read-only view of the built configuration that VSuiteConfigurationFactory.newConfig
 * returns: typed getters for numbers, flags, strings and locale data, with no setters, so holders
 * of this type cannot change values through it.
 */
package com.ixnotec.android.vsuite.config;

import java.util.Map;

public interface VSuiteConfiguration
{
	public abstract String getDialingRegion ();
	public abstract String getCheckBalanceNumber ();
	public abstract boolean isCheckBalanceEnabled ();
	public abstract String getCheckMinutesNumber ();
	public abstract boolean isCheckMinutesEnabled ();
	public abstract String getCheckPaymentNumber ();
	public abstract boolean isCheckPaymentEnabled ();
	public abstract boolean isProximitySensorEnabled ();
    public abstract boolean isSignalStrengthCustomEnabled();
    public abstract boolean isCheckMissedCallsCustomEnabled();
	public abstract String getLanguageDataDir ();
	public abstract int getPbResyncDelay ();
	public abstract String getDefaultLocale ();
   	/**
   	 * The one getter returning a map; in the factory's rule table the locale override is the only
   	 * item whose value is kept as a map.
   	 */
   	public abstract Map<String, String> getLocaleOverrides ();
	public abstract int getAudioBufferSize();
	public abstract boolean isRecordToFileEnabled ();
	public abstract int getAudioRecordBufferSkip();
	public abstract boolean isWakeLockUseOnAfterReleaseEnabled ();
	public abstract boolean isSendMessageAllowed ();
	public abstract String getPlayListPickerIntent ();
	public abstract String getBtStopIntent ();
	public abstract int getPbRebuildTimeout ();
}
