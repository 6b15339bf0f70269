/*
 * Copies the manager's current map locations into parallel arrays indexed by list position, and
 * records its creation time. The constructor reads the singleton manager, so
 * MapLocationManager.init() must have run first; otherwise getMapLocations() returns null and
 * size() throws.
 */
package com.ixnotec.android.vsuite.mapLocation;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;
import java.util.Date;

public class VSuiteMapLocationState {

	/**
	 * VSuite logging official name.
	 */
	private static final Logger LOGGER = new Logger("VSuiteMapLocationState");

	private static final boolean DEBUG = false;
	private static final boolean LOCAL_DEBUG = false;

	/**
	 * Milliseconds since the epoch, taken from Date.getTime() when the snapshot is built.
	 */
	private long timestamp;

	private String destNames[];
	private String destProns[];

	/**
	 * synCount[i] holds the synonym count even when destSynonyms[i] is left null, so readers
	 * should check the count first.
	 */
	private int synCount[];
	private String destSynonyms[][];

	private int destContexts[];

	private boolean enabled[];

	protected VSuiteMapLocationState() {
		Date now = new Date();
		timestamp = now.getTime();
		initMapLocationState(MapLocationManager.getInstance());
	}

	@SuppressWarnings({ "nls", "unused" })
	protected void initMapLocationState(MapLocationManager mapLocationManager) {

		ArrayList<MapLocation> mapLocations = mapLocationManager.getMapLocations();
		int numMapLocations = mapLocations.size();
		// With no locations, the arrays stay null rather than empty, and the loop below does not
		// run.
		if (numMapLocations > 0) {
			destNames = new String[numMapLocations];
			destProns = new String[numMapLocations];
			synCount = new int[numMapLocations];
			destSynonyms = new String[numMapLocations][];
			destContexts = new int[numMapLocations];
			enabled = new boolean[numMapLocations];
		}

		for (int i = 0; i < mapLocations.size(); i++) {
			MapLocation mapLocation = mapLocations.get(i);
			destNames[i] = mapLocation.getName();
			destProns[i] = mapLocation.getPronunciation();
			// The context of each location is its index in the list
			destContexts[i] = i;
			synCount[i] = mapLocation.getSynonyms().length;

			if (synCount[i] > 0) {
				// Shares the MapLocation's array reference instead of copying it; entries with
				// zero synonyms stay null.
				destSynonyms[i] = mapLocation.getSynonyms();
			}

			enabled[i] = mapLocation.isEnabled();

		}
	}
}
