/*
 * Accepts a value only if it equals one entry of a fixed list, copying the array in and out so
 * later writes to either array cannot change the rule.
 */
package com.ixnotec.android.vsuite.config;

class ArrayValidationStrategy implements ValidationStrategy
{
	private Object [] validValues = null;

	public ArrayValidationStrategy (Object [] inValues)
	{
		if (inValues != null) {
			validValues = inValues.clone ();
		}
	}

	public boolean validate (Object inValue)
	{
		boolean result = false;

		if (validValues != null && inValue != null) {
			for (int i = 0; i < validValues.length; ++i) {
				// Matching uses equals, so it is exact: "Other" passes but "other" fails.
				if (inValue.equals(validValues [i])) {
					result = true;
					break;
				}
			}
		}

		return (result);
	}

	public Object [] getAllowedValues ()
	{
		Object [] result = null;

		if (validValues != null) {
			result = validValues.clone ();
		}

		return (result);
	}
}
