/*
 * Returns the text unchanged as the item's value, null included.
 */
package com.ixnotec.android.vsuite.config;

class StringValueStrategy extends ValueStrategy
{
	public Object valueFromString (String inValue)
	{
		return (inValue);
	}
}
