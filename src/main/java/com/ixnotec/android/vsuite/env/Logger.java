/*
 * Wraps android.util.Log with a per-instance tag prefixed "VST-" and a minimum level. logD, logI,
 * logV and logException write only when their level is at least the instance level, while logW and
 * logE always write. KPI and QA messages go out at debug priority under their own tags and are
 * gated by the class-wide switches, not by the level. All fields are final and set in the
 * constructor, so one instance can be shared as a static field, as MemoryProfiler and
 * PathResolverImpl do.
 */
package com.ixnotec.android.vsuite.env;

import android.util.Log;

/**
 * Centralized place to handle all the Android logging calls.
 * <p> Public constants.
 * LOG_LEVEL_VERBOSE is the most verbosely noisy.
 * LOG_LEVEL_DEBUG develop debug log statements at the expense of performance
 * LOG_LEVEL_INFO   use the type used for production releases. Default
 * LOG_LEVEL_NONE   for very quiet releases
 * LOG_LEVEL_ALL
 * <p> There are quite a few Boolean constants to rapidly control logger behavior
 */
public class Logger {

	private static final boolean DEBUG = false;

	/** Set to true to enable debug logging. */
	public static final boolean DEBUG_LOGGING_ENABLED = false;

	/** Set to true to enable KPI logging. */
	public static final boolean KPI_LOGGING_ENABLED = false;

	/** Set to true to enable QA logging. */
	public static final boolean QA_LOGGING_ENABLED = true;

	/** Set to true to enable verbose logging. */
	public static final boolean VERBOSE_LOGGING_ENABLED = false;
	
	/** Set to a value controlling how much logging happens */
	public static final int LOG_LEVEL_ALL       = 0;
	/**
	 * allowed() passes when the call's level is at least mLogLevel; at LOG_LEVEL_INFO (4), logI
	 * passes while logD (3) and logV (2) are dropped; LOG_LEVEL_NONE (10) blocks every gated call,
	 * and LOG_LEVEL_ALL (0) lets all through.
	 */
	public static final int LOG_LEVEL_VERBOSE   = 2;
	public static final int LOG_LEVEL_DEBUG     = 3;
	public static final int LOG_LEVEL_INFO      = 4;
	public static final int LOG_LEVEL_NONE      = 10;

	//preference key for the global log level
	public static final String VSUITE_GLOBAL_LOG_LEVEL_KEY = "VSuiteGlobalLogLevel";
	/**
	 * Equal to LOG_LEVEL_INFO, 4, the same level the one-argument constructor uses.
	 */
	public static final int    VSUITE_GLOBAL_LOG_LEVEL_DEFAULT = LOG_LEVEL_INFO;

	/** Prefix for all tags, then non-tagged messages can be filtered */
	private static final String LOG_PREFIX = "VST-";

	/**
	 * Prefix string that gets prepended to each message logged by {@link #logKpi(String)}
	 */
	private static final String KPI_PREFIX = LOG_PREFIX + "KPI-";
	
	/**
	 * Simple prefix for use in ChatBox-related logs.
	 */
	private static final String QA_PREFIX = LOG_PREFIX + "QA-ChatBoxTest";
		
	/** Tag that shows up in the logcat if we have to add a tag */
	private static final String LOGGER_TAG = "Logger";

	/** Prefix string that gets prepended to each message logged */
	private final String mTag;

	/** Prefix string that gets prepended to each KPI message logged */
	private final String mKpiTag;
	
	/** Prefix string that gets prepended to each QA message logged */
	private final String mQaTag;

	/**
	 * The threshold for the gated calls: a lower value lets more messages through.
	 */
	private final int mLogLevel;

	/**
	 * Create a Logger object that writes messages tagged with
	 * the given "tag".
	 */
	public Logger(String tag) {
		// For example, new Logger("PathResolverImpl") gives the tags "VST-PathResolverImpl",
		// "VST-KPI-PathResolverImpl" and "VST-QA-ChatBoxTestPathResolverImpl", the last with no
		// separator.
		mTag = LOG_PREFIX + tag;
		mKpiTag = KPI_PREFIX + tag;
		mQaTag = QA_PREFIX + tag;
		// Fixed at INFO, so loggers made with this constructor never output logD or logV messages
		// or logException stack traces.
		mLogLevel = LOG_LEVEL_INFO;
	}

	/**
	 * Create a Logger object that writes messages tagged with
	 * the given "tag".
	 */
	public Logger(String tag, int level) {
		mTag = LOG_PREFIX + tag;
		mKpiTag = KPI_PREFIX + tag;
		mQaTag = QA_PREFIX + tag;
		// The level is stored without a range check; any value above 4, e.g. 5, also suppresses
		// logI.
		mLogLevel = level;
	}

	/**
	 * Log a message with log-level "DEBUG" if the log level allows it.
	 * Otherwise, don't do anything.
	 */
	public void logD(String msg) {
		if (allowed(LOG_LEVEL_DEBUG)) {
			Log.d(mTag, msg);
		}
	}


	/**
	 * Log a message with log-level "INFO".
	 */
	public void logI(String msg) {
	    if (allowed(LOG_LEVEL_INFO)) {
			Log.i(mTag, msg);
	    }
	}

	/**
     * Log a message with log-level "VERBOSE" if the log level allows it.
     * Otherwise, don't do it.
     */
	public void logV(String msg) {
		if (allowed(LOG_LEVEL_VERBOSE)) {
			Log.v(mTag, msg);
		}
	}


    /**
     * Log a message with log-level "DEBUG" if KPI logging is enabled.
     * Otherwise, don't do anything.
     */
    public void logKpi(String msg) {
        // KPI_LOGGING_ENABLED is a compile-time false, so this branch is dropped and logKpi writes
        // nothing.
        if (KPI_LOGGING_ENABLED) {
            Log.d(mKpiTag, msg);
        }
    }

	/**
     * Log a message with log-level "DEBUG" if QA logging is enabled.
     * Otherwise, don't do it.
     */
    public void logQa(String msg) {
        // QA_LOGGING_ENABLED is true, so logQa writes at debug priority whatever mLogLevel is.
        if (QA_LOGGING_ENABLED) {
            Log.d(mQaTag, msg);
        }
    }
	
	public void logW(String msg) {
		// Not gated by allowed(), so warnings are written even under LOG_LEVEL_NONE; logE below
		// behaves the same way.
		Log.w(mTag, msg);
	}

	public void logE(String msg){
	    Log.e(mTag, msg);
	}

	public void logE(String msg, Throwable e){
        // Passing the Throwable to Log.e makes Android append its stack trace after the message.
        Log.e(mTag, msg, e);
    }

	/**
	 * Logs the message at INFO level and the stack trace at VERBOSE level.
	 */
	public void logException(String msg, Throwable e) {
	    // At the default INFO level the message is written but the stack trace is not, since the
	    // trace needs a level of 2 or lower.
	    if (allowed(LOG_LEVEL_INFO)) {
	        Log.i(mTag, msg);
	    }
	    if (allowed(LOG_LEVEL_VERBOSE)) {
	        Log.v(mTag, Log.getStackTraceString(e));
	    }
	}

	private boolean allowed(int level) {
	    return level >= mLogLevel;
	}

}
