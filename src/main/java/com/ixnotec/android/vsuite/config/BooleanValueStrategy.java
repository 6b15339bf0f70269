/*
 * Converts text to a Boolean; only "true", in any case, gives TRUE.
 */
package com.ixnotec.android.vsuite.config;

class BooleanValueStrategy extends ValueStrategy
{
	public Object valueFromString (String inValue)
	{
		return (Boolean.valueOf (inValue));
	}
}
