/*
 * Accepts a string only if it is in the supported locale set that VSuiteEnv supplies at validation
 * time, logging that set on every check.
 */
package com.ixnotec.android.vsuite.config;

import android.util.Log;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.Set;

class LocaleValidationStrategy implements ValidationStrategy
{
    /**
     * No fixed list exists, since the allowed locales come from the environment on each call.
     */
    public Object [] getAllowedValues ()
    {
        return null;
    }

    public boolean validate (Object inValue)
    {
        boolean result = false;

        if (inValue instanceof String) {
            String newLanguage = (String) inValue;

            Set<String> supportedLocales = VSuiteEnv.getSupportedLocales();
            Log.d ("VST_ANDROID", "LocaleValidationStrategy.validate(): supportedLocales = " +supportedLocales);

            // A null set rejects every locale.
            if (supportedLocales != null) {
                result = supportedLocales.contains (newLanguage);
            }
        }

        return (result);
    }
}
