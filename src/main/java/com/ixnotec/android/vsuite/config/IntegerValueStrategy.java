/*
 * Parses text as an Integer, e.g. "30" gives 30; malformed or null text throws
 * NumberFormatException.
 */
package com.ixnotec.android.vsuite.config;

class IntegerValueStrategy extends ValueStrategy
{
	public Object valueFromString (String inValue)
	{
		return (Integer.valueOf (inValue));
	}
}
