package com.ixnotec.android.vsuite.misc;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.gui.GUIMaster;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

import java.util.ArrayList;

public class AboutImpl implements About {

	private static final Logger LOGGER = new Logger("About");

	private LibraryVersionInfo libraryVersionInfo = null;

	private final String VSuiteCopyright = "VSuite \u00A92003-2011 Nuance Communications, Inc.";
	private final String SpeexCopyright = "Speex \u00A92002-2007, Jean-Marc Valin/Xiph.Org Foundation";
	private final String PCRECopyright = "PCRE \u00A91997-2004 University of Cambridge";
	private final String Url = "www.ixnotec.com/mobile";

	/**
	 * Kept in insertion order; a lookup returns the first entry with a matching locale, so for a
	 * duplicated locale the earlier entry wins.
	 */
	private ArrayList<AboutInfo> aboutInfoList = new ArrayList<AboutInfo>();

	public void addAboutInfo(String locale, String title, String majorVer, String fullVer,
			String elvisVer, String build, String device) {
		AboutInfo aboutInfo = new AboutInfo(locale, title, majorVer, fullVer, elvisVer, build,
				device);
		aboutInfoList.add(aboutInfo);
	}

	public AboutImpl() {
		// Field initializers run before the constructor body, so aboutInfoList already exists when
		// init() calls addAboutInfo on this object.
		libraryVersionInfo = new LibraryVersionInfo();
		libraryVersionInfo.init(this);
	}

	/**
	 * A linear scan comparing with locale.equals, so a null locale throws NullPointerException
	 * instead of returning null.
	 */
	private AboutInfo getLocalizedAboutInfo(String locale) {
		AboutInfo aboutInfo;
		for (int i = 0; i < aboutInfoList.size(); i++) {
			aboutInfo = aboutInfoList.get(i);
			if (locale.equals(aboutInfo.mLocale)) {
				return aboutInfo;
			}
		}
		LOGGER.logE("About info not found for locale:" + locale);
		return null;
	}

	public String getAboutText() {
		String aboutText;

		// make sure we have info for the current language
		AboutInfo aboutInfo = getLocalizedAboutInfo(VSuiteEnv.getVSuiteLocale().getString());
		if (null == aboutInfo) {
			// no about info for this language, try the default.
			aboutInfo = getLocalizedAboutInfo("en_US");
		}

		if (null == aboutInfo) {
			aboutText = "Full about info is not available for this device.";
		} else {

			boolean vocalizerHere = GUIMaster.getMaster().getVocalizerIncluded();

			String copyrights;

			// The vocalizer flag from GUIMaster decides whether the second library notice is added
			// after the first, with a blank line between them.
			if (vocalizerHere) {
				copyrights = SpeexCopyright + "\n\n" + PCRECopyright;
			} else {
				copyrights = SpeexCopyright;
			}
			aboutText = aboutInfo.mTitle + "\n\n" + aboutInfo.mVsuiteMajorVer + "\n"
					+ aboutInfo.mVsuiteFullVer + "\n" + aboutInfo.mBuild + " " + getAboutRevision()
					+ "\n" + aboutInfo.mElvisVer + "\n" + aboutInfo.mDevice + "\n\n"
					+ VSuiteCopyright + "\n\n" + copyrights + "\n\n" + Url;

		}
		return aboutText;
	}

	public String getAboutRevision() {
		String packageName = VSuiteEnv.getApplication().getApplicationInfo().packageName;

		String ver = null;

		// 0. Get package manager.
		// 1. Resolve package info from its name.
		PackageManager pm;

		try {
			pm = VSuiteEnv.getApplication().getPackageManager();

			// Flags 0 request the basic PackageInfo, which includes versionName.
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			ver = pi.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			LOGGER.logException("Fatal error in getAboutRevision()", e);
			throw new VSuiteRuntimeException(
					"Could not resolve package info for own package name, packageName = "
							+ packageName);
		}

		// A null or empty versionName is treated as fatal, just like a package that cannot be
		// found.
		if ((null == ver) || ("".equals(ver))) {
			// Invalid VSuite version cannot be used, stop app execution.
			throw (new VSuiteRuntimeException(
					"VSuite version is not defined in AndroidManifest.xml: '" + ver + "'"));
		}
		LOGGER.logD("getAboutRevision() returning " + ver);
		return ver;
	}

	/**
	 * A plain holder whose public fields getAboutText reads directly, with no defensive copies.
	 */
	public static class AboutInfo {
		public String mLocale;
		public String mTitle;
		public String mVsuiteMajorVer;
		public String mVsuiteFullVer;
		public String mElvisVer;
		public String mBuild;
		public String mDevice;

		public AboutInfo(String locale, String title, String majorVer, String fullVer,
				String elvisVer, String build, String device) {
			mLocale = locale;
			mTitle = title;
			mVsuiteMajorVer = majorVer;
			mVsuiteFullVer = fullVer;
			mElvisVer = elvisVer;
			mBuild = build;
			mDevice = device;
		}
	}

}
