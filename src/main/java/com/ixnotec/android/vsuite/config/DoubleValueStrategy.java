/*
 * Parses text as a Double; malformed text throws NumberFormatException, null throws
 * NullPointerException.
 */
package com.ixnotec.android.vsuite.config;

class DoubleValueStrategy extends ValueStrategy
{
	public Object valueFromString (String inValue)
	{
		return (Double.valueOf (inValue));
	}
}
