package com.ixnotec.android.vsuite.vsuiteapp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.Locale;

public class VSuiteActivity extends Activity {

	private static final boolean LOCAL_DEBUG = false;
	private static final boolean DEBUG = false;
	
	private static final Logger LOGGER = new Logger("VSuiteActivity");

	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setLocaleForContext(this);
	}

	protected void onResume() {
		super.onResume();
		setLocaleForContext(this);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setLocaleForContext(this);
	}

	public static void setLocaleForContext(Context context) {
		String locale = "";  //setting it to the default
		// Get the user's preference for locale
		VoiceControlSettings settings = new VoiceControlSettings();
		String userPrefLocale = settings.getString(VoiceControlSettings.USER_LOCALE, "");
		if (!"".equals(userPrefLocale)) {
			locale = userPrefLocale;
		}
		//Change locale only if it is not equivalent to the default
		LOGGER.logD("locale is " + locale);
		if (!"".equals(locale)) {
			
			Resources resources = context.getResources();
			Configuration config = new Configuration();
			config.locale = newLocaleFromString(locale);
			resources.updateConfiguration(config, resources.getDisplayMetrics());
		}      
	}

	// constructs a Locale object from a locale string of format "lg-CO"
	private static Locale newLocaleFromString(String localeString) {
		String language = localeString.substring(0,2);
		String region = localeString.substring(3);
		return new Locale(language, region);
	}
}
