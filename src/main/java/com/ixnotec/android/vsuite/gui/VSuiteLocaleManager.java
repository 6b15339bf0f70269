/*
 * Holds a fixed list of eight language_REGION locale strings and answers questions about it. It
 * returns the raw list, each locale's display name written in that locale's own language, and
 * whether the application's current resource locale exactly equals one entry. A private variant
 * keeps only the locales whose language pack VSuiteEnv reports as present.
 */
package com.ixnotec.android.vsuite.gui;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VSuiteLocaleManager {
	private static final Logger LOGGER = new Logger("VSuiteLocaleManager", 3);

	/**
	 * Java allows the trailing comma, which adds no element, so the array has eight entries.
	 */
	private static final String[] mSupportedLocales = {
		"en_US"
		,"en_GB"
		,"fr_FR"
		,"it_IT"
		,"de_DE"
		,"es_ES"
		,"ko_KR"
		,"zh_CN"
		,
	};
	
	private static String[] getVerifiedSupportedLocales() {

		List<String> listVerifiedSupportedLocs = new ArrayList<String>();
		String[] supportedLocales = mSupportedLocales;
		for (String locale : supportedLocales) {
			if (VSuiteEnv.verifyLanguagePackPresent(locale)) {
				listVerifiedSupportedLocs.add(locale);
			}
		}
		// An empty list gives an empty array, not null.
		String[] verifiedLocales = listVerifiedSupportedLocs.toArray(new String[0]);
		return verifiedLocales;
	}

	public static String[] getSupportedLocales() {
		// This returns the shared static array itself, so a caller that writes into it changes it
		// for every later caller.
		String[] supportedLocales = mSupportedLocales;
		return supportedLocales;
	}

	public static String[] getSupportedLocaleNames() {
		String[] supportedLocales = getSupportedLocales();
		String[] localeNames = new String[supportedLocales.length];
		for (int n=0; n<supportedLocales.length; n++) {
			String localeString = supportedLocales[n];
			Locale locale = newLocaleFromString(localeString);
			// Passing the locale to itself gives its native name, for example fr_FR yields
			// "français (France)".
			String localeName = locale.getDisplayName(locale);
			localeNames[n] = localeName;
		}
		return localeNames;
	}

	private static Locale newLocaleFromString(String localeString) {
		// This expects a two-letter language, a separator at index 2 and the region after it, so
		// "en_US" becomes ("en", "US"). A string shorter than three characters throws
		// StringIndexOutOfBoundsException.
		String language = localeString.substring(0, 2);
		String region = localeString.substring(3);
		Locale locale = new Locale(language, region);
		return locale;
	}
	
	public static boolean isCurrentLocaleSupported() {
		String[] supportedLocales = getSupportedLocales();
		boolean result = false;
		String applicationLocale = 
			VSuiteEnv.getApplication().getResources().getConfiguration().locale.toString();
		for (String locale : supportedLocales) {
			if (locale.equals(applicationLocale)) {
				result = true;
			}
		}
		return result;
	}
}
