/*
 * Reports the app's current locale in VSuite form and checks it against the locales the library
 * supports. The constructor copies the library language list once. getString reads the Android
 * configuration locale of the application registered in VSuiteEnv and converts it with
 * VSuiteEnv.convertToVSuiteLocale, and isValid looks that result up in the copied list. All
 * methods except getApplicationLocale can be overridden.
 */
package com.ixnotec.android.vsuite.env;

import android.content.res.Configuration;

import com.ixnotec.android.vsuite.misc.LibraryLanguageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class VSuiteLocale {

	private static final boolean LOCAL_DEBUG = false;
	private static final Logger LOGGER = new Logger("VSuiteLocale");
	private static final boolean DEBUG;

	private ArrayList<String> mSupportedLocaleList = new ArrayList<String>();

	static {
		DEBUG = false;
	}

	public VSuiteLocale() {
		// initialize list with locales supported by the Toolkit
		Iterator<String> langIterator = new LibraryLanguageInfo().iterator();

		while (langIterator.hasNext())
			mSupportedLocaleList.add(langIterator.next());
	}

	/**
	 * Returns a string that contains the language + country codes specified in this locale.
	 * 
	 * @return current locale string
	 */
	public String getString() {
		String localeString;

		// Locale.toString gives forms such as "en_US", which the conversion either maps or
		// replaces with the project default.
		localeString = VSuiteEnv.convertToVSuiteLocale(getApplicationLocale().toString());

		if (DEBUG)
			LOGGER.logD("getString() returns localeString = " + localeString);

		return localeString;
	}

	/**
	 * Verify that the current locale is supported.
	 * 
	 * @return true if the current locale is supported, false otherwise
	 */
	public boolean isValid() {
		String currentLocale = getString();

		// Because conversion falls back to the default, this is false only when the resulting
		// string, possibly the default, is absent from the library list.
		return getLibrarySupportedLocalesList().contains(currentLocale);
	}

	/**
	 * Determines what to do in the event where assigned VSuiteLocale is not valid (i.e. not supported).
	 * Default behaviour is to log an error.
	 */
	public void handleInvalid() {
		String currentLocale = getString();
		LOGGER.logE("Locale [" + currentLocale + "] is not supported");
	}

	public void invalidate() {
		if (DEBUG)
			LOGGER.logD("invalidate cached Locale");

	}

	protected final Locale getApplicationLocale() {
		// Requires an application registered with VSuiteEnv, since getApplication is dereferenced
		// directly.
		final Configuration config = VSuiteEnv.getApplication().getResources().getConfiguration();
		final Locale locale = config.locale;
		if (DEBUG)
			LOGGER.logD("System returned locale: locale = " + locale +
				", getCountry= " + locale.getCountry() + 
				", getLanguage= " + locale.getLanguage());
		return locale;
	}

	protected ArrayList<String> getLibrarySupportedLocalesList() {
		return mSupportedLocaleList;
	}
}
