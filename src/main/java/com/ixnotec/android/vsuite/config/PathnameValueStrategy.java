/*
 * Makes a path end with a slash, e.g. "/data/lang" becomes "/data/lang/"; a null input throws
 * NullPointerException.
 */
package com.ixnotec.android.vsuite.config;

import android.util.Log;

class PathnameValueStrategy extends ValueStrategy
{
	@Override
    public Object valueFromString (String inValue)
	{
		String result = inValue;

		if (!inValue.endsWith ("/")) {
			result += "/";
		}
		Log.d ("VST_ANDROID", "PathnameValueStrategy::valueFromString() " + result);
		
		return (result);
	}
}
