/*
 * Accepts any String, including an empty one, and rejects null and every other type; it has no
 * fixed list.
 */
package com.ixnotec.android.vsuite.config;

class PathnameValidationStrategy implements ValidationStrategy
{
	public PathnameValidationStrategy ()
	{
	}

	public Object [] getAllowedValues ()
	{
		return (null);
	}

	public boolean validate (Object inValue)
	{
		boolean result = false;
		
		if (inValue instanceof String) {
			result = true;
		}
		
		return (result);
	}
}
