package com.ixnotec.android.vsuite.misc;

/**
 * 
 * Information dialog about VSuite-based application.
 * 
 * Instances of AboutImpl should return information about the version of VSUite
 * and the main application, plus other information such as the software title
 * and copyright.
 * 
 */
public interface About {

	/**
	 * Add a localized about information
	 * 
	 * @param locale
	 * @param title
	 * @param majorVer
	 * @param fullVer
	 * @param elvisVer
	 * @param build
	 * @param device
	 */
	public void addAboutInfo(String locale, String title, String majorVer, String fullVer,
			String elvisVer, String build, String device);

	/**
	 * Return a String containing the VSuite-based application's About
	 * information.
	 * 
	 * @return The About information string.
	 */
	public String getAboutText();
}
