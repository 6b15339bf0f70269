/*
 * Holds typed preference values in five maps keyed by string, one per value type. Each getPref
 * overload looks only in the map for its type and returns the given default when the key is
 * absent, so setPref("volume", 3) followed by getPref("volume", "low") returns "low". Null keys
 * are ignored on set, while null String or String[] values and defaults are rejected with
 * VSuiteNullPreferenceException.
 */
package com.ixnotec.android.vsuite.env;

import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

import java.util.HashMap;
import java.util.Map;

public class VSuitePreferences {

	private Map<String, String> stringPrefs = new HashMap<String, String>();
	private Map<String, Integer> intPrefs = new HashMap<String, Integer>();
	private Map<String, Boolean> boolPrefs = new HashMap<String, Boolean>();
	private Map<String, String[]> stringArrayPrefs = new HashMap<String, String[]>();
	private Map<String, Double> doublePrefs = new HashMap<String, Double>();

	public double getPref(String key, double def) {

		double result;
		Double objResult;

		// The lookup result is unboxed only after the null check, so a missing key yields def
		// instead of an exception.
		objResult = doublePrefs.get(key);

		if (objResult == null)
			result = def;
		else
			result = objResult;

		return result;
	}

	public String[] getPref(String key, String[] def) {
		String[] result;

		// The default is checked before the lookup, so a null def throws even when the key has a
		// stored value.
		if (def == null) {
			throw new VSuiteNullPreferenceException();
		}

		// The stored array itself is returned, so changes a caller makes to it are seen by later
		// reads.
		result = stringArrayPrefs.get(key);
		if (result == null) {
			result = def;
		}
		return result;
	}

	public String getPref(String key, String def) {
		String result;

		if (def == null) {
			throw new VSuiteNullPreferenceException();
		}

		result = stringPrefs.get(key);
		if (result == null) {
			result = def;
		}

		return result;
	}

	public int getPref(String key, int def) {
		int result;
		Integer objResult;

		objResult = intPrefs.get(key);
		if (objResult == null) {
			result = def;
		} else {
			result = objResult;
		}

		return result;
	}

	public boolean getPref(String key, boolean def) {
		boolean result;
		Boolean objResult;

		objResult = boolPrefs.get(key);
		if (objResult == null) {
			result = def;
		} else {
			result = objResult;
		}

		return result;
	}

	public void setPref(String key, double pref) {
		// A null key is dropped without error, and setting an existing key replaces its value.
		if (key != null)
			doublePrefs.put(key, pref);
	}

	public void setPref(String key, String[] pref) {
		// The value check comes before the key check, so a null value throws even when the key is
		// also null.
		if (pref == null) {
			throw new VSuiteNullPreferenceException();
		}

		if (key != null)
			stringArrayPrefs.put(key, pref);
	}

	public void setPref(String key, String pref) {
		if (pref == null) {
			throw new VSuiteNullPreferenceException();
		}

		if (key != null)
			stringPrefs.put(key, pref);
	}

	public void setPref(String key, int pref) {
		if (key != null)
			intPrefs.put(key, pref);
	}

	public void setPref(String key, boolean pref) {
		if (key != null)
			boolPrefs.put(key, pref);
	}

	/**
	 * Thrown by the String and String[] getters and setters when the value or default is null.
	 */
	static public class VSuiteNullPreferenceException extends VSuiteRuntimeException {

		private static final long serialVersionUID = 1L;

		public VSuiteNullPreferenceException() {
			super("Tried to set (or default to) a null preference.");
		}

	}
}
