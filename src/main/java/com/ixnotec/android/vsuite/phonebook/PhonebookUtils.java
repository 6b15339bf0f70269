/*
 * Compares phone numbers with a platform phone number utility reached through reflection, and
 * falls back to separator-stripped string equality. The constructor resolves the utility's
 * singleton and its isNumberMatch method once. If any step fails, the method field stays null and
 * every comparison uses the fallback.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.telephony.PhoneNumberUtils;

import com.ixnotec.android.vsuite.env.ReflectionFactory;

import java.lang.reflect.Method;

public class PhonebookUtils {

  private Class<?> mUtilClass;
  private Object mUtilObject;
  private Method mIsNumberMatchMethod;

  public PhonebookUtils() {
    try {
      mUtilClass = ReflectionFactory.getClassForName("com.android.i18n.phonenumbers.PhoneNumberUtil");
      if (mUtilClass != null) {
        // Each lookup is guarded, so a missing class, method or instance leaves
        // mIsNumberMatchMethod null instead of throwing.
        Method method = ReflectionFactory.getMethod(mUtilClass, "getInstance");
        if (method != null) {
          mUtilObject = method.invoke(null);
        }
        if (mUtilObject != null) {
          mIsNumberMatchMethod = ReflectionFactory.getMethod(mUtilClass, "isNumberMatch", String.class, String.class);
        }
      }
    } catch (Exception e) {
    }
  }

  public boolean isNumberMatch(String number1, String number2) {
    boolean match = false;

    if (mIsNumberMatchMethod != null) {
      try {
        Object object = mIsNumberMatchMethod.invoke(mUtilObject, number1, number2);
        String name = ((Enum) object).name();
        // The result is an enum; only the constant names EXACT_MATCH and NSN_MATCH count as a
        // match, and any other name yields false.
        if ("EXACT_MATCH".equals(name) || "NSN_MATCH".equals(name)) {
          match = true;
        }
      } catch (Exception e) {
        match = isNumberExactMatch(number1, number2);
      }
    } else {
      match = isNumberExactMatch(number1, number2);
    }

    return match;
  }

  public boolean isNumberExactMatch(String number1, String number2) {
    // Example: "555-1234" and "555 1234" both strip to "5551234" and match; the result is false
    // whenever the first stripped number is null.
    number1 = PhoneNumberUtils.stripSeparators(number1);
    number2 = PhoneNumberUtils.stripSeparators(number2);
    return (number1 != null) && number1.equals(number2);
  }
}
