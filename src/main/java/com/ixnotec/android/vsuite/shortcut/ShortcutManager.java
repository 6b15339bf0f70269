/*
 * Keeps a single shared list of shortcuts that merges app shortcuts, taken through
 * ShortcutListSync, with custom shortcuts from a ShortcutBuilder. The list is sorted, duplicates
 * are removed, and disabled ids saved by DisabledShortcuts are applied. getShortcuts rebuilds that
 * list, and isEnabled, setEnabled and gotoCommand take positions in the most recent build.
 * handleApplicationOnCreate must run before the change handlers, and init before gotoCommand.
 * Enabling or disabling a shortcut is written back to DisabledShortcuts immediately.
 */
package com.ixnotec.android.vsuite.shortcut;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

import java.util.ArrayList;
import java.util.Arrays;

public class ShortcutManager {
	private static final Logger LOGGER = new Logger("ShortcutManager");

	// ////////////////////////////////////////////////////////////
	// Class Method
	private static ShortcutManager mShortcutManager = new ShortcutManager();

	public static ShortcutManager getInstance() {
		return mShortcutManager;
	}

	// ////////////////////////////////////////////////////////////
	// Instance Members

	private ShortcutBuilder sShortcutBuilder;
	private DisabledShortcuts mDisabledShortcuts = new DisabledShortcuts();
	/**
	 * Null until handleApplicationOnCreate; onLocaleChanged and onChangeForInstalledPackages
	 * dereference it.
	 */
	private ShortcutListSync mShortcutListSync = null;

	/**
	 * Null before init and after cleanup; buildCombinedList recreates it when needed.
	 */
	private ArrayList<Shortcut> mCombinedList = null;

	private ShortcutManager() {
		LOGGER.logV("ShortcutManager()");
		sShortcutBuilder = newShortuctBuilder();
	}
	
	/**
	 * Returns the internal list itself, and every call rebuilds it, so positions from an earlier
	 * call may no longer match.
	 */
	ArrayList<Shortcut> getShortcuts() {
		return updateShortcutList();
	}

	public void handleApplicationOnCreate() {
		LOGGER.logV("handleApplicationOnCreate()");
		mShortcutListSync = new ShortcutListSync();
		mShortcutListSync.init();
	}

	/**
	 * Synchronized so two rebuilds cannot interleave their clear and add steps. Trimming comes
	 * after merging so duplicates across both source lists are removed, and disabled state is
	 * applied only to the surviving entries.
	 */
	private synchronized ArrayList<Shortcut> updateShortcutList() {
		LOGGER.logI("Start updateShortcutList");
		buildCombinedList(); // First create the list
		trimCombinedList(); // Then trim it down
		applyDisabledState(); // And apply current state
		LOGGER.logI("end updateShortcutList");

		return mCombinedList;
	}

	public void init() {
		LOGGER.logV("init()");
		
		mCombinedList = new ArrayList<Shortcut>();
		mDisabledShortcuts.load();		
	}

	public void cleanup() {
		LOGGER.logV("cleanup()");
		
		if (null != mCombinedList) {
			mCombinedList.clear();
			mCombinedList = null;
		}
		mDisabledShortcuts.save();
	}

	// Called after the locale changes
	public void onLocaleChanged() {
		mShortcutListSync.onChange();		
	}
	
	public void onChangeForInstalledPackages() {
		mShortcutListSync.onChange();
	}
	
	// Merge and update the list
	private void buildCombinedList() {
		if (null == mCombinedList) {
			mCombinedList = new ArrayList<Shortcut>();
		}
		mCombinedList.clear();

		ArrayList<AppShortcut> listOne = sShortcutBuilder.buildAppShortcuts(mShortcutListSync);
		ArrayList<Shortcut> listTwo = sShortcutBuilder.buildCustomShortcuts();

		for (Shortcut e : listOne) {
			mCombinedList.add(e);
		}

		for (Shortcut e : listTwo) {
			mCombinedList.add(e);
		}
	}

	public boolean isEnabled(int i) {
		// An out-of-range index gives false rather than throwing.
		return indexValidOnCombinedList(i) && mCombinedList.get(i).isEnabled();
	}

	public void setEnabled(int i, boolean isEnabled) {
		LOGGER.logV("setEnabled(" + i + ", " + isEnabled + ")");

		// An out-of-range index is ignored, and nothing is saved.
		if (indexValidOnCombinedList(i)) {
			Shortcut s = mCombinedList.get(i);
			s.setEnabled(isEnabled);

			if (isEnabled) {
				mDisabledShortcuts.remove(s.getId());
			} else {
				mDisabledShortcuts.add(s.getId());
			}

			// Persists after every change, not only at cleanup.
			mDisabledShortcuts.save();
		}
	}

	public void gotoCommand(int surrogateId) {
		LOGGER.logD("gotoCommand, index =" + surrogateId);
		// Throws if called while mCombinedList is null, which is before init or after cleanup.
		final boolean indexInRange = (surrogateId >= 0 && surrogateId < mCombinedList.size());
		if (indexInRange) {
			final Shortcut s = mCombinedList.get(surrogateId);
			s.execute();
		}
	}

	private void applyDisabledState() {
		// Only sets entries to disabled; every other entry keeps the state the builder gave it.
		if (mDisabledShortcuts.size() > 0) {
			for (Shortcut e : mCombinedList) {
				if (mDisabledShortcuts.contains(e.getId())) {
					e.setEnabled(false);
				}
			}
		}
	}

	private void trimCombinedList() {
		LOGGER.logD("trimCombinedList");
		Shortcut[] a = new Shortcut[mCombinedList.size()];
		for (int i = 0; i < a.length; ++i) {
			a[i] = mCombinedList.get(i);
		}

		// Shortcut's natural ordering puts equal entries next to each other. Object sorting in
		// Arrays is stable, so among equals the one added first, an app shortcut before a custom
		// one, stays first.
		Arrays.sort(a);

		for (int i = 0; i < a.length; ++i) {			
			if (a[i] != null) {				
				// Nulls each following entry that compares equal and stops at the first one that
				// differs. For example, sorted [A, A, B] becomes [A, null, B] and then the list
				// [A, B].
				for (int j = i + 1; j < a.length; ++j) {					
					if (a[j] != null) {																		
						if (a[i].compareTo(a[j]) == 0) {							
							a[j] = null;
						} else {
							break;
						}
					}									
				}
			}
		}

		mCombinedList.clear();

		for (int i = 0; i < a.length; ++i) {
			if (a[i] != null) {
				mCombinedList.add(a[i]);				
			}
		}
		
	}

	private boolean indexValidOnCombinedList(int i) {
		return i >= 0 && i < mCombinedList.size() ? true : false;
	}
		
	// This is to allow us to easily alter the builder	
	private static com.ixnotec.android.vsuite.shortcut.ShortcutBuilder newShortuctBuilder() {
		com.ixnotec.android.vsuite.shortcut.ShortcutBuilder result = null;
		// An empty name selects direct construction; any other name is instantiated through
		// ReflectionFactory.
		String builderClassName = "";
		
		if ("".equals(builderClassName)) {
			result = new com.ixnotec.android.vsuite.shortcut.ShortcutBuilder();
		} else {
			result = (ShortcutBuilder) ReflectionFactory.newObject(builderClassName);
		}
		
		// Throwing here, inside the constructor, makes creation of the singleton fail.
		if (result == null) {
			final String msg = "could not instantiate a new ShortcutBuilder class";
			LOGGER.logE("newShortcutBuilder(), "  + msg);
			final VSuiteRuntimeException rte = new VSuiteRuntimeException(msg);
			throw rte;
		}
		
		LOGGER.logI("newShortcutBuilder(), result = " + result);	
		
		return result;		
	}
}
