/*
 * Holds the process-wide list of map locations, copied from VSuiteEnv.getCustomMapLocations() by
 * init(). The single instance is created when the class loads. The list is null until init() runs
 * and again after cleanup(), so mapLocationCommand, setEnabled and getMapLocations depend on
 * init() having been called first. The indexes used here are list positions, the same numbers
 * VSuiteMapLocationState exposes as contexts.
 */
package com.ixnotec.android.vsuite.mapLocation;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.ArrayList;

public class MapLocationManager {

	/**
	 * VSuite logging official name.
	 */
	private static final Logger LOGGER = new Logger("MapLocationManager");

	private static MapLocationManager mMapLocationManager;

	private ArrayList<MapLocation> mMapLocationList = null;

	static {
		// The static initializer runs when the class loads, so getInstance() never returns null.
		mMapLocationManager = new MapLocationManager();
	}

	private MapLocationManager() {
		LOGGER.logV("MapLocationManager()");
	}

	public static MapLocationManager getInstance() {
		return mMapLocationManager;
	}

	/**
	 * Returns the live list, not a copy; it is null before init() or after cleanup().
	 */
	ArrayList<MapLocation> getMapLocations() {
		return mMapLocationList;
	}

	public void init() {
		LOGGER.logV("init()");
		buildMapLocationList();
	}

	public void cleanup() {
		LOGGER.logV("cleanup()");
		if (mMapLocationList != null) {
			mMapLocationList.clear();
			mMapLocationList = null;
		}
	}

	private void buildMapLocationList() {

		if (mMapLocationList == null) {
			mMapLocationList = new ArrayList<MapLocation>();
		}
		// Clearing the reused list means a second init() replaces the entries rather than
		// appending duplicates.
		mMapLocationList.clear();

		ArrayList<MapLocation> customMapLocationList = VSuiteEnv.getCustomMapLocations();
		// Adds the same objects VSuiteEnv returned, so setEnabled here changes them for every
		// holder. A null return would throw here on the for-each.
		for (MapLocation entry : customMapLocationList) {
			mMapLocationList.add(entry);
		}

	}

	public void mapLocationCommand(int index) {

		LOGGER.logD("mapLocationCommand, index =" + index);

		// With three locations, only indexes 0 to 2 pass; -1 or 3 are ignored without any log
		// beyond the debug line.
		boolean isValidIndex = ((index >= 0) && (index < mMapLocationList.size()));
		if (isValidIndex) {
			MapLocation mapLocationToLaunch = mMapLocationList.get(index);
			mapLocationToLaunch.execute();
		}
	}

	public void setEnabled(int index, boolean enabled) {
		LOGGER.logV("setEnabled(" + index + ", " + enabled + ")");
		boolean isValidIndex = ((index >= 0) && (index < mMapLocationList.size()));
		if (isValidIndex) {
			MapLocation MapLocation = mMapLocationList.get(index);
			MapLocation.setEnabled(enabled);
		}
	}
}
