/*
 * Accepts any non-null value and offers no list of allowed values.
 */
package com.ixnotec.android.vsuite.config;

class NonNullValidationStrategy implements ValidationStrategy
{
	public NonNullValidationStrategy ()
	{
	}

	public boolean validate (Object inValue)
	{
		return (inValue != null);
	}

	public Object [] getAllowedValues ()
	{
		return (null);
	}

}
