/*
 * Accepts a map only if it holds both "OLD" and "NEW" keys and the "NEW" value is a supported
 * locale; the "OLD" value is not checked.
 */
package com.ixnotec.android.vsuite.config;

import java.util.Map;

class LocaleOverrideValidationStrategy extends LocaleValidationStrategy
{
	@Override
    public boolean validate (Object inValue)
	{
        boolean result = false;
		
		if (inValue instanceof Map) {
			Map<String, String> mapEntry = (Map<String, String>) inValue;

			if (mapEntry.containsKey ("OLD") && mapEntry.containsKey ("NEW")) {
				result = super.validate (mapEntry.get ("NEW"));
			}
		}

		return (result);
	}
}
