/*
 * Acts as the process-wide static environment through which the app reaches its project
 * configuration, preferences, locale data, directories and project-specific factories.
 * setProjectConfig must run before most calls: it installs the ProjectConfigBase that the
 * delegating methods call, builds the preferences and fills the supported-locale set, and
 * getBinFilesPrefix, getSupportedLocales and the locale map all dereference what it sets.
 * registerApplication supplies the Application used for file paths and by VSuiteLocale. The
 * VSuiteConfiguration, locale map, path resolver and VSuiteLocale are created on first request and
 * then cached in static fields. Locale conversion combines the locale map with a check that the
 * matching language-pack files exist on disk.
 */
package com.ixnotec.android.vsuite.env;

import android.app.Application;
import android.content.Context;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.ixnotec.android.vsuite.config.VSuiteConfiguration;
import com.ixnotec.android.vsuite.config.VSuiteConfigurationFactory;
import com.ixnotec.android.vsuite.helpTopics.HelpTopic;
import com.ixnotec.android.vsuite.jni.MissedCallsCommand;
import com.ixnotec.android.vsuite.mapLocation.MapLocation;
import com.ixnotec.android.vsuite.phonebook.location.LocationMap;
import com.ixnotec.android.vsuite.shortcut.Shortcut;
import com.ixnotec.android.vsuite.status.SignalStrengthLevel;
import com.ixnotec.android.vsuite.vsuiteapp.ActivityMonitor;
import com.ixnotec.android.vsuite.vsuiteapp.SecurityLock;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VSuiteEnv {

	private static final boolean LOCAL_DEBUG = false;
	private static final boolean DEBUG = false;
	private static final Logger LOGGER = new Logger("VSuiteEnv");

	// Defines for language pack files
	public static final String VSUITE_BIN_FILES_PREFIX_KEY = "VSuiteBinFilesPrefix";
	/**
	 * Used when the preferences lack VSUITE_BIN_FILES_PREFIX_KEY; each prefix names one file that
	 * must exist for a locale's language pack to count as present.
	 */
	public static final String[] VSUITE_BIN_FILES_PREFIX_DEFAULT = { "lvr", "str", "img", "prm" };

	private static Application application = null;
	private static ActivityMonitor mActivityMonitor = null;
	private static VSuitePreferences prefs = null;
	/**
	 * Built once on the first getLocaleMap call and kept even if setProjectConfig later installs
	 * another config.
	 */
	private static LocaleMap localeMap = null;
	/** Used for UI purposes. This should contain all supported VSuite 'short' locales regardless if a local language pack exists. */
	private static Set<String> supportedLocales = null;

	/** Defines for Project Configurations files */
	private static ProjectConfigBase projectConfig = null;

	/** Project's VSuiteConfiguration instance */
	private static VSuiteConfiguration vsuiteConfig = null;

	/**
	 * Copies the locale overrides into the given locale map, replacing any
	 * existing entries with the same keys.
	 */
	private static void addLocaleOverrides(Map<String, String> map,
			LocaleMap locales) {
		// Keys are copied to an array before iterating, and entries with a null key are skipped.
		String[] keys = map.keySet().toArray(new String[0]);
		for (int i = 0; i < keys.length; ++i) {
			if (keys[i] == null)
				continue;
			locales.put(keys[i], map.get(keys[i]));
		}
	}

	/**
	 * Project locales are loaded first and configuration overrides applied after, so an override
	 * wins for any key both define. projectConfig is dereferenced here, so setProjectConfig must
	 * have run.
	 */
	private static LocaleMap getLocaleMap() {
		if (localeMap == null) {
			localeMap = new LocaleMap();
			projectConfig.loadLocales(localeMap);

			addLocaleOverrides(getVSuiteConfiguration().getLocaleOverrides(),
					localeMap);
		}
		return localeMap;
	}

	/**
	 * Get list of supported locales (short string format). The list Will
	 * contain all supportedLocales as defined in the app even though some
	 * languages might not be installed on the device.
	 */
	public static Set<String> getSupportedLocales() {
		// Returns a fresh copy so callers cannot change the cached set; before setProjectConfig
		// the field is null and addAll throws NullPointerException.
		HashSet<String> result = new HashSet<String>();
		result.addAll(supportedLocales);

		return result;
	}

	/** Obtains the VSuiteConfiguration instance */
	public static VSuiteConfiguration getVSuiteConfiguration() {
		if (vsuiteConfig == null) {
			// Created through the factory on the first call and reused by every later call.
			vsuiteConfig = new VSuiteConfigurationFactory().newConfig();
		}
		return vsuiteConfig;
	}

	public static void registerActivityMonitor(
			ActivityMonitor config) {
		mActivityMonitor = config;
	}

	public static void unregisterActivityMonitor() {
		mActivityMonitor = null;
	}

	public static ActivityMonitor getActivityMonitor() {
		return mActivityMonitor;
	}

	/**
	 * Indicates whether the XML config screen should be shown in the UI.
	 * 
	 * @return true means enabled, false means disabled.
	 */
	public static boolean isXmlConfigEnabled() {
		return true;
	}

	public static void setProjectConfig(
			ProjectConfigBase config) {
		// Each call creates a new, empty preferences object for the config to fill, replacing any
		// earlier one.
		prefs = new VSuitePreferences();
		projectConfig = config;
		projectConfig.loadPrefs(prefs);

		// Create a list of short locale strings.
		// This is for populating the UI only.
		supportedLocales = new HashSet<String>();
		// A separate map is used here, so the supported set holds only the project's own locales,
		// without the configuration overrides that getLocaleMap adds.
		LocaleMap lMap = new LocaleMap();
		projectConfig.loadLocales(lMap);

		supportedLocales.addAll(lMap.getSupportedLocales());
	}

	private VSuiteEnv() {
	}

	public static void registerApplication(Application app) {
		application = app;
	}

	public static void unregisterApplication() {
		application = null;
	}

	public static Application getApplication() {
		return application;
	}

	public static String getFilesDirectory() {
		String result = "";
		// With no registered application the result is the empty string; otherwise the files path
		// gets a trailing slash.
		if (application != null) {
			result = getApplication().getFilesDir().getPath() + "/";
		}
		return result;
	}

	public static String getLibDirectory() {
		// The regex matches "files/" only at the very end, so "/data/data/app/files/" becomes
		// "/data/data/app/lib/", and an empty files directory stays empty.
		String result = getFilesDirectory().replaceAll("files/$", "lib/");
		return result;
	}

	public static double getPref(String key, double def) {
		// Each getPref overload returns the caller's default and logs a warning while prefs is
		// still null, so preferences read before setProjectConfig silently fall back to defaults.
		double value = def;
		if (prefs != null) {
			value = prefs.getPref(key, def);
		} else {
			LOGGER.logW("Attempt to access " + key
					+ " before Prefs have been initialized.!");
		}
		return value;
	}

	public static String getPref(String key, String def) {
		String value = def;
		if (prefs != null) {
			value = prefs.getPref(key, def);
		} else {
			LOGGER.logW("Attempt to access " + key
					+ " before Prefs have been initialized.!");
		}
		return value;
	}

	public static int getPref(String key, int def) {
		int value = def;
		if (prefs != null) {
			value = prefs.getPref(key, def);
		} else {
			LOGGER.logW("Attempt to access " + key
					+ " before Prefs have been initialized.!");
		}
		return value;
	}

	public static boolean getPref(String key, boolean def) {
		boolean value = def;
		if (prefs != null) {
			value = prefs.getPref(key, def);
		} else {
			LOGGER.logW("Attempt to access " + key
					+ " before Prefs have been initialized.!");
		}
		return value;
	}

	/**
	 * Converts the given locale (app standard locale) to the related VSuite
	 * locale string. If no match was found, we return the project's default
	 * locale. The project should support the default locale by having it's
	 * language pack included in the build.
	 */
	public static String convertToVSuiteLocale(String locale) {
		// A null input starts from the default; otherwise the map's value for the locale is used,
		// and an unmapped locale gives null.
		final String defaultLocale = getVSuiteConfiguration().getDefaultLocale();
		String result = defaultLocale;
		if (locale != null) {
			result = getLocaleMap().get(locale);
		}
		// A mapped value survives only if its language pack is on disk. When the pack for the
		// default itself is missing, the result is cleared here and restored below, so the default
		// is returned regardless.
		if (result != null && !verifyLanguagePackPresent(result)) {
			result = null;
		}
		if (result == null) {
			// Not found or not supported
			result = defaultLocale;
		}
		return result;
	}

	public static String[] getBinFilesPrefix() {
		// Unlike getPref, this dereferences prefs without a null check, so it needs
		// setProjectConfig first.
		return prefs.getPref(VSUITE_BIN_FILES_PREFIX_KEY,
				VSUITE_BIN_FILES_PREFIX_DEFAULT);
	}

	public static void loadLocationMap(LocationMap map) {
		projectConfig.loadLocationMap(map);
	}

	/**
	 * Verifies if the language pack files are present based on the valid locale
	 * string given. Returns success if all the language files exist, otherwise,
	 * returns failure.
	 */
	public static boolean verifyLanguagePackPresent(String locale) {
		boolean result = false;
		if (locale != null) {
			result = true;
			String[] prefix = VSuiteEnv.getBinFilesPrefix();
			// Underscores are removed and the result lower-cased, so "en_US" becomes "enus" and
			// the default prefixes require lvr_enus.bin, str_enus.bin, img_enus.bin and
			// prm_enus.bin.
			String vsuiteLocale = locale.replace("_", "").toLowerCase();
			for (int i = 0; i < prefix.length; i++) {
				String filename = prefix[i] + "_"
						+ vsuiteLocale + ".bin";
				File binFile = new File(
						getVSuiteConfiguration().getLanguageDataDir() + filename);
				if (!binFile.exists()) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/*
	 * Gives the custom MissedCallsCommand for a project
	 */
	public static MissedCallsCommand newMissedCallsCommand() {
		// This and the other delegating methods below call the installed project config and need
		// setProjectConfig first.
		return projectConfig.newMissedCallsCommand();
	}

	public static SecurityLock getSecurityLock() {
		return projectConfig.newSecurityLock();
	}

	public static SignalStrength getCustomSignalStrength(
			TelephonyManager telephonyManager) {
		return projectConfig.getCustomSignalStrength(telephonyManager);
	}

	public static SignalStrengthLevel newSignalStrengthLevel() {
		return projectConfig.newSignalStrengthLevel();
	}

	public static ArrayList<Shortcut> getCustomShortcuts() {
		return projectConfig.getCustomShortcuts();
	}

	public static ArrayList<HelpTopic> getCustomHelpTopics() {
		return projectConfig.getCustomHelpTopics();
	}

	public static ArrayList<MapLocation> getCustomMapLocations() {
		return projectConfig.getCustomMapLocations();
	}

	/**
	 * Lets the project determine if it is OK to resume VSuite This can be used to lock VSuite until another
	 * action is performed, for example entering a pin on the system lock
	 */
	public static boolean isOkToResume(Context context) {
		return projectConfig.isOkToResume(context);
	}

	/**
	 * Lets the project determine if the screen orientation should be forced to a specific one.
	 * 
	 * @return The ActivityInfo screen orientation value (i.e. SCREEN_ORIENTATION_UNSPECIFIED,
	 *         SCREEN_ORIENTATION_LANDSCAPE, etc.)
	 */
	public static int forceOrientation() {
		return projectConfig.forceOrientation();
	}

	/* Path resolver */
	static private com.ixnotec.android.vsuite.env.PathResolver sPathResolver;

	/* The application locale */
	static private com.ixnotec.android.vsuite.env.VSuiteLocale sVSuiteLocale;

	public static PathResolver getPathResolver() {
		// Created on the first request and cached. With className null, PathResolverImpl is
		// instantiated, and the check below throws VSuiteRuntimeException rather than return null.
		if (sPathResolver == null) {
			// No onCreate ... so have to do the instanciation here.
			String className = null;
			if (className == null || className.equals("")) {
				sPathResolver = new com.ixnotec.android.vsuite.env.PathResolverImpl();
			} else {
				sPathResolver = (com.ixnotec.android.vsuite.env.PathResolver) ReflectionFactory
						.newObject(className);
			}

			LOGGER.logI("getPathResolver, created new sPathResolver = "
					+ sPathResolver);
		}
		if (sPathResolver == null) {
			String msg = "could not instantiate a path resolver class";
			LOGGER.logE("getPathResolver, " + msg);
			com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException rte = new com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException(
					msg);
			throw rte;
		}
		return sPathResolver;
	}

	public static VSuiteLocale getVSuiteLocale() {
		// Uses the same create-once-and-cache pattern as getPathResolver, throwing instead of
		// returning null.
		if (sVSuiteLocale == null) {
			// No onCreate ... so have to do the instanciation here.
			String className = null;
			if (className == null || className.equals("")) {
				sVSuiteLocale = new com.ixnotec.android.vsuite.env.VSuiteLocale();
			} else {
				sVSuiteLocale = (com.ixnotec.android.vsuite.env.VSuiteLocale) ReflectionFactory
						.newObject(className);
			}

			LOGGER.logI("getVSuiteLocale, created new sVSuiteLocale = "
					+ sVSuiteLocale);
		}
		if (sVSuiteLocale == null) {
			String msg = "could not instantiate a vsuite locale class";
			LOGGER.logE("getVSuiteLocale, " + msg);
			com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException rte = new com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException(
					msg);
			throw rte;
		}
		return sVSuiteLocale;
	}

	public static int getGateCommandIndex(String Command) {
		return projectConfig.getGateCommandIndex(Command);
	}

}
