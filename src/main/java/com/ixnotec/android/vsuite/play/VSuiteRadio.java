/*
 * Default Radio created by PlayMaster.newRadio: it reports zero stations, returns empty names,
 * synonyms and pronunciations for any index, and ignores session and play calls.
 */
package com.ixnotec.android.vsuite.play;

import com.ixnotec.android.vsuite.env.Logger;

public class VSuiteRadio implements Radio {

	private static final Logger LOGGER = new Logger("VSuiteRadio");

	private String[] TEST_RADIO_STATIONS = { "Boston Public Radio", "Classic Rock", "Country" };
	private boolean	LOG_STATIONS = false;
	
	public void onSessionStart() {
	}
	
	public void onSessionStop() {
	}
	
	/**
	 * With zero stations, callers that loop up to this count never reach the per-index getters.
	 */
	public int getNumberOfStations() {
		return 0;
	}
	
	public String getStationName(int nIndex) {
		return "";
	}
	
	public String[] getStationSynonims(int nIndex) {
	    	return new String[0];
	}

	public String getStationPron(int nIndex)
	{
        return "";
	}
	
	public void play(int index) {
	}

   
}
