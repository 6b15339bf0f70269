/*
 * Builds a VSuiteConfiguration by reading a fixed XML file and checking each item it reports.
 * newConfig creates an empty implementation object, then hands this factory to the parser, which
 * calls back the add methods for each entry. Each add finds the item's rule by name, turns text or
 * a map into a typed value, validates it, and only then stores it in the object being built.
 * Unknown names and rejected values throw unchecked exceptions, aborting the build.
 */
package com.ixnotec.android.vsuite.config;

import com.ixnotec.android.vsuite.env.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

public class VSuiteConfigurationFactory
{
    private static final Logger LOGGER = new Logger("VSuiteConfigurationFactory");
    private final String CONFIG_FILENAME = "/system/etc/nuance/vsuite_config.xml";
	/**
	 * One rule per item name; getInfo returns the first match, so with duplicate names only the
	 * earlier entry is used. Boolean items convert first and validate after: "yes" becomes FALSE
	 * and passes. The record-to-file item keeps its text, so "Enabled" fails the case-sensitive
	 * check. Integer items fail in conversion, with NumberFormatException, before validation is
	 * reached.
	 */
	private ConfigItemInfo[] configItemInfo =
		new ConfigItemInfo[]
			{
				new ConfigItemInfo ("VSUITE_FEATURE_DIALING_REGION",
									new ArrayValidationStrategy (new Object [] {
										"North American",
										"Other"
									}),
									new StringValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_CHECK_BALANCE_ENABLED",
									new ArrayValidationStrategy (new Object [] {
										Boolean.TRUE,
										Boolean.FALSE
									}),
									new BooleanValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_CHECK_MINUTES_ENABLED",
									new ArrayValidationStrategy (new Object [] {
										Boolean.TRUE,
										Boolean.FALSE
									}),
									new BooleanValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_CHECK_PAYMENT_ENABLED",
									new ArrayValidationStrategy (new Object [] {
										Boolean.TRUE,
										Boolean.FALSE
									}),
									new BooleanValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_PROXIMITY_SENSOR_ENABLED",
									new ArrayValidationStrategy (new Object [] {
										Boolean.TRUE,
										Boolean.FALSE
									}),
									new BooleanValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_LANGUAGE_DATA_DIR",
									new PathnameValidationStrategy (),
									new PathnameValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_CHECK_BALANCE",
									new NonNullValidationStrategy (),
									new StringValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_CHECK_MINUTES",
									new NonNullValidationStrategy (),
									new StringValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_CHECK_PAYMENT",
									new NonNullValidationStrategy (),
									new StringValueStrategy ()),
				                    new ConfigItemInfo ("VSUITE_FEATURE_DEFAULT_LOCALE",
												new LocaleValidationStrategy (),
												new StringValueStrategy ()),								
				new ConfigItemInfo ("VSUITE_FEATURE_LOCALE_OVERRIDE",
													new LocaleOverrideValidationStrategy (),
													new MapValueStrategy ()),
				new ConfigItemInfo ("VSUITE_FEATURE_RECORD_TO_FILE",
									new ArrayValidationStrategy (new Object [] {
										"enabled",
										"disabled"
									}),
									new StringValueStrategy ()),
                new ConfigItemInfo ("VSUITE_FEATURE_CHECK_MISSED_CALLS_CUSTOM_ENABLED",
                        new ArrayValidationStrategy (new Object [] {
                            Boolean.TRUE,
                            Boolean.FALSE
                        }),
                        new BooleanValueStrategy ()),
                new ConfigItemInfo ("VSUITE_FEATURE_PHONEBOOK_RESYNC_DELAY",
                                    new NonNullValidationStrategy (),
                                    new IntegerValueStrategy ()),
                new ConfigItemInfo ("VSUITE_DEBUG_AUDIO_PLAYBACK_BUFFER_SIZE",
                                    new NonNullValidationStrategy (),
                                    new IntegerValueStrategy ()),
			    new ConfigItemInfo ("VSUITE_FEATURE_AUDIO_RECORD_BUFFER_SKIP",
			                  new NonNullValidationStrategy (),
			                  new IntegerValueStrategy ()),
			    new ConfigItemInfo ("VSUITE_FEATURE_WAKELOCK_USE_ON_AFTER_RELEASE",
			                  new ArrayValidationStrategy (new Object [] {
			                      Boolean.TRUE,
			                      Boolean.FALSE
			                  }),
			                  new BooleanValueStrategy ()),
                new ConfigItemInfo ("VSUITE_FEATURE_SEND_MESSAGE_ALLOWED",
                        new ArrayValidationStrategy (new Object [] {
                            Boolean.TRUE,
                            Boolean.FALSE
                        }),
                        new BooleanValueStrategy ()),
                new ConfigItemInfo ("VSUITE_FEATURE_PLAYLIST_PICKER_INTENT",
                        new NonNullValidationStrategy (),
                        new StringValueStrategy ()),
                new ConfigItemInfo ("VSUITE_FEATURE_SIGNAL_STRENGTH_CUSTOM",
                        new ArrayValidationStrategy (new Object [] {
                            Boolean.TRUE,
                            Boolean.FALSE
                        }),
                        new BooleanValueStrategy ()),
			    new ConfigItemInfo ("VSUITE_FEATURE_BT_STOP_INTENT",
			            new NonNullValidationStrategy (),
			            new StringValueStrategy ()),
			    new ConfigItemInfo ("VSUITE_FEATURE_PHONEBOOK_REBUILD_TIMEOUT",
	                    new NonNullValidationStrategy (),
	                    new IntegerValueStrategy ())
			};
	
    /**
     * Set only while newConfig runs; the add methods depend on it, so calling them outside a build
     * throws NullPointerException at setConfigItem.
     */
    private VSuiteConfigurationImpl configuration = null;

	/**
	 * Linear search by exact, case-sensitive name; a null name or no match gives null, and null
	 * table slots are skipped.
	 */
	private ConfigItemInfo getInfo(String inName) {
		ConfigItemInfo result = null;

		if (inName != null) {
			for (int i = 0; i < configItemInfo.length; ++i) {
				if (configItemInfo [i] != null && inName.equals(configItemInfo [i].getName())) {
					result = configItemInfo [i];
					break;
				}
			}
		}

		return (result);
	}

	/**
	 * Map-valued entries go through the item's valueFromMap; for the locale override item that is
	 * the map itself, which must then hold OLD and NEW keys to pass.
	 */
	void add(String inName, Map<String, String> inValue) {
		LOGGER.logV("VSuiteConfigurationFactory::add(String, Map) name = " + inName + " value = " + inValue);

		ConfigItemInfo info = getInfo(inName);
		if (info == null) {
			throw new ConfigItemNotFoundException("Couldn't find rules for config item '" + inName + "'");
		}

		Object valueObject = info.convert(inValue);
		// valueObject has static type Object, so this resolves to the validating overload below
		// rather than back to this method.
		add (inName, valueObject);
	}

	/**
	 * Text entries are converted by the item's converter, e.g. "30" for the resync delay becomes
	 * Integer 30 and "/data/lang" for the data directory becomes "/data/lang/".
	 */
	void add(String inName, String inValue) {
		LOGGER.logV("VSuiteConfigurationFactory::add(String, String) name = " + inName + " value = " + inValue);

		ConfigItemInfo info = getInfo(inName);
		if (info == null) {
			throw new ConfigItemNotFoundException("Couldn't find rules for config item '" + inName + "'");
		}

		Object valueObject = info.convert(inValue);
		add (inName, valueObject);
	}

	/**
	 * Looks the rule up again rather than reusing the caller's, so it also guards direct calls
	 * made with already typed values.
	 */
	void add(String inName, Object inValue) {
		LOGGER.logV("VSuiteConfigurationFactory::add(String, Object) name = " + inName + " value = " + inValue);

		ConfigItemInfo info = getInfo(inName);
		if (info == null) {
			throw new ConfigItemNotFoundException("Couldn't find rules for config item '" + inName + "'");
		}

		// Validation comes before storage, so a rejected value is never written; a null from
		// conversion fails every rule in this package.
		if (!info.validate(inValue)) {
			throw new InvalidConfigException("Tried to add/update an invalid config entry: {" + inName + "," + inValue + "}");
		}

		configuration.setConfigItem (inName, inValue);
	}

    public VSuiteConfiguration newConfig()
    {
        // The object must exist before parsing, because the parser's callbacks into add write
        // straight into it.
        configuration = new VSuiteConfigurationImpl();

		try {
			LOGGER.logD ("Reading XML configuration file.");
			VSuiteConfigurationParser parser = new VSuiteConfigurationParser();
			File inputFile = new File(CONFIG_FILENAME);
			FileInputStream fis = new FileInputStream(inputFile);
			parser.parse(fis, this);
		}
		catch (FileNotFoundException ex) {
			throw new ConfigFileNotFoundException ("Error! " + CONFIG_FILENAME + " not found!");
		}

		VSuiteConfiguration result = configuration;

        // Clearing the field ends the build: the caller keeps the filled object, and each
        // newConfig call starts from an empty one.
        configuration = null;

		return (result);
    }

    /**
     * Thrown when add gets a name absent from the rule table; like the two exceptions below it is
     * unchecked, so callers need not declare it.
     */
    public static class ConfigItemNotFoundException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

		ConfigItemNotFoundException (String inExceptionMessage)
		{
			super (inExceptionMessage);
		}
	}
	
	public static class ConfigFileNotFoundException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

		ConfigFileNotFoundException (String inExceptionMessage)
		{
			super (inExceptionMessage);
		}
	}

	/**
	 * Thrown when a converted value fails its item's rule.
	 */
	public static class InvalidConfigException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;

		InvalidConfigException (String inExceptionMessage)
		{
			super (inExceptionMessage);
		}
	}
}
