package com.ixnotec.android.vsuite.vsuiteapp;

import android.app.Application;
import android.content.res.Configuration;

import com.ixnotec.android.vsuite.bt.BTMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ProjectConfigBase;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;
import com.ixnotec.android.vsuite.play.PlayMaster;
import com.ixnotec.android.vsuite.shortcut.ShortcutManager;
import com.ixnotec.android.vsuite.status.StatusMaster;

import java.util.Locale;

public class VSuiteApplication extends Application {

	protected static final Logger LOGGER = new Logger("VSuiteApplication");

	public VSuiteApplication(ProjectConfigBase projectConfig) {
		VSuiteEnv.setProjectConfig(projectConfig);
	}

	// The current phone language is saved to detect locale change.
	private Locale mSavedLocale;
	
	@Override
	public void onCreate() {

		LOGGER.logI("onCreate()");
		
		VSuiteEnv.registerApplication(this);

		super.onCreate();
		
		// save the original language
		mSavedLocale = getResources().getConfiguration().locale;
		
		//Set the user's preferred locale
		VSuiteActivity.setLocaleForContext(this);
		
		boolean allInApk = false;
		LOGGER.logD("onCreate, allInApk = " + allInApk);
		if (allInApk) {
			VSuiteAssetManager assetManager = new VSuiteAssetManager();
			assetManager.unpackAssets(this);
		}

		if (!loadVSuiteLibrary()) {
			LOGGER.logE("Unable to load VSuite library!"); 
		}

		boolean applicationListensToSignalStrength = false;
		if (applicationListensToSignalStrength) {
			StatusMaster.getMaster().listenTelephonyManager();
		}

		// initialize the PhonebookMaster
		PhonebookMaster.getMaster().handleApplicationOnCreate();

		// initialize the Music & Videos master object
		PlayMaster.getMaster().handleApplicationOnCreate();

		// initialize the ShortcutManager object
		ShortcutManager.getInstance().handleApplicationOnCreate();

		// initialize the BTService
		BTMaster.getInstance().connectToService();
				
		// register headset status receiver
		WiredHeadsetStatusReceiver.getInstance().registerHeadsetReceiver(this);

		// register docking status receiver
		DockingStatusReceiver.getInstance().registerDockingStatusReceiver(this);
		
	}
	
    /*
     * Releases the application registered with VSuiteEnv.
     * This method is not guaranteed to be called.
     */
	@Override
	public void onTerminate() {
		VSuiteEnv.unregisterApplication();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LOGGER.logI("onConfigurationChanged");
		
		// Notify the shortcut manager when the system language changes
		if (!mSavedLocale.equals(newConfig.locale)) {
			ShortcutManager.getInstance().onLocaleChanged();
			mSavedLocale = newConfig.locale;
		}
		
		// Re-apply the locale set by the user
		VSuiteActivity.setLocaleForContext(this);
	}

	private boolean loadVSuiteLibrary() {

		LOGGER.logV("loadVSuiteLibrary");

		boolean result = true;

		final String library = "vsuite_mot_vs40_cmb";
		LOGGER.logD("Loading " + library);

		try {
			System.loadLibrary(library);
		} catch (UnsatisfiedLinkError ex) {
			LOGGER.logD("System loader did not find " + library);
			final String apkLibrary = VSuiteEnv.getLibDirectory() + library + ".so";
			result = loadLibrary(apkLibrary);
		}

		return result;
	}

	private boolean loadLibrary(final String path) {
		
		LOGGER.logD("loadLibrary(" + path + ")");
		try {
			System.load(path);
		} catch (Exception e) {
			LOGGER.logException("Problem loading " + path + " e:" + e.getMessage(), e);
			return false;
		} catch (UnsatisfiedLinkError e) {
			LOGGER.logE("Problem loading " + path + " e:" + e.getMessage());
			return false;
		}
		return true;

	}

}
