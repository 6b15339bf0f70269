/*
 * Saves the app shortcut list to a file in the application files directory using Java object
 * serialization, and reads it back. Each file starts with a format tag and the system locale, and
 * a read that finds either one different yields an empty list. Writes and background reads run on
 * a dedicated HandlerThread, so save and load return without waiting on file I/O. A failed write
 * deletes the file. An empty read result also deletes the file, so the same stale file is not read
 * again.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.ArrayList;

public class ShortcutListCache {
	private static final Logger LOGGER = new Logger("ShortcutListCache");
	
	// ////////////////////////////////////////////////////////////
	// Local constants
	
	private static final boolean DEBUG = false;
	private static final boolean LOCAL_DEBUG = false;
	
	/**
	 * Written first to the cache file and compared on every read; any other stored value makes
	 * readData return an empty list, so changing this constant discards all existing cache files.
	 */
	private static final String FORMAT_VERSION = "0x01234567";
		
	// ///////////////////////////////////////////////////////////
	// Local members
	
	private HandlerThread mCacheThread = null;
	/**
	 * Bound to mCacheThread's looper; runnables posted here run one at a time, in posting order,
	 * off the caller's thread.
	 */
	private Handler mCacheHandler = null;
	/**
	 * List handed out by load; reassigned on the cache thread when a posted read finishes.
	 */
	private volatile ArrayList<AppShortcut> mShortcuts = new ArrayList<AppShortcut>();
	
	/**
	 * The file name is appended with no separator, so the directory string must already end with
	 * one.
	 */
	private String mFilePath = VSuiteEnv.getFilesDirectory() + "vst_applist_cache.dat";		
	/**
	 * When false, no thread is created, and save, load and invalidate do nothing.
	 */
	private boolean mCacheEnabled = true;
		
	public ShortcutListCache() {		
		if (mCacheEnabled) {
			mCacheThread = new HandlerThread("Shortcut list cache thread");
			mCacheThread.start();
			mCacheHandler = new Handler(mCacheThread.getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
				}
			};
		}
	}
	
	/**
	 * Deletes the file right away on the caller's thread, not through the cache thread.
	 */
	public void invalidate() {
		if (mCacheEnabled) {
			deleteCache();
		}
	}
	
	public void save(ArrayList<AppShortcut> shortcutList) {
		if (mCacheEnabled) {
			// Only the reference is captured, so changes made to the list before the posted write
			// runs end up in the file.
			final ArrayList<AppShortcut> shortcuts = shortcutList;
			mCacheHandler.post(new Runnable() {			
				public void run() {
					// Removes a partly written file so a later read does not pick it up.
					if (!doSave(shortcuts)) {
						deleteCache();
					}				
				}
			});
		}
	}
	
	/**	
	 *  Loading is posted to the cache thread, so this does not block; it returns
	 *   the list currently held.
	 */
	public ArrayList<AppShortcut> load() {
		if (mCacheEnabled) {
			mCacheHandler.post(new Runnable() {
				public void run() {
					File f = new File(mFilePath);
					if (f.exists()) {
						// doLoad returns an empty list on a format or locale mismatch and on any
						// read error.
						mShortcuts = doLoad();
						// Any such empty result deletes the file so the next load does not retry
						// it.
						if (mShortcuts.size() == 0) {
							invalidate();
						}
					}			
				}
			});
		}
		// Returned before the posted read runs, so on a new instance the first call gets the
		// initial empty list; a later call gets whatever the read stored.
		return mShortcuts;
	}
	
	private void deleteCache() {
		File f = new File(mFilePath);
		// The boolean result is ignored, so a missing file is not an error here.
		f.delete();
	}
	
   private boolean doSave(ArrayList<AppShortcut> shortcutList) {
    	boolean result = false;
    	File f = new File(mFilePath);
    	    	
    	FileOutputStream fileOutputStream = null;
    	ObjectOutputStream objOutStream = null;
    	
		try {
	    	// Opening the file truncates any previous contents before anything is written.
	    	fileOutputStream = new FileOutputStream(f);
	    	objOutStream = new ObjectOutputStream(fileOutputStream);
	    	// The result is false if writeData fails, and stays false if the file or stream cannot
	    	// be opened.
	    	result = writeData(objOutStream, shortcutList);
		} catch (Exception e) {
			LOGGER.logE("could not save the Shortcut list, msg=" + e.getMessage());
		} finally {
			if (objOutStream != null) {
				try {
					// Flushes buffered object data before closing; closing the object stream also
					// closes the file stream beneath it, so the second close below has no effect.
					objOutStream.flush();
					objOutStream.close();
				} catch (IOException e) {
					LOGGER.logE("could not close the objOutStream, message = " + e.getMessage());
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					LOGGER.logE("could not close the fileOutputStream, message = " + e.getMessage());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Runs synchronously on the calling thread; it is not posted like load.
	 */
	public ArrayList<AppShortcut> doLoad() {		
		ArrayList<AppShortcut> result = new ArrayList<AppShortcut>();
		File f = new File(mFilePath);
		
		FileInputStream fileInputStream = null;
		ObjectInputStream objInputStream = null;
		
		try {
			fileInputStream = new FileInputStream(f);
			objInputStream = new ObjectInputStream(fileInputStream);						
			result = readData(objInputStream);			
		} catch (Exception e) {
			LOGGER.logE("could not read Shortcut list from the file system, msg=" + e.getMessage());
		} finally {
			if (objInputStream != null) {
				try {
					objInputStream.close();
				} catch (IOException e) {
					LOGGER.logE("could not close the objInputStream", e);
				}
			}
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {					
					LOGGER.logE("could not close the fileInputStream", e);
				}
			}
		}

		return result;
	}
	
	/**
	 * Writes three objects in a fixed order: format tag, locale string, list. readData must read
	 * them back in exactly this order.
	 */
	private boolean writeData(ObjectOutputStream objOutStream, ArrayList<AppShortcut> shortcutList) {
		boolean result = true;
		
		try {									
			objOutStream.writeObject(FORMAT_VERSION);
			objOutStream.writeObject(getSystemLocaleString());
			objOutStream.writeObject(shortcutList);					
		} catch (Exception e) {
			result = false;
			LOGGER.logE("Exception in writeData(), message = " + e.getMessage(), e);
		}
		
		return result;
	}
	
	private ArrayList<AppShortcut> readData(ObjectInputStream objInputStream) {
		ArrayList<AppShortcut> result = new ArrayList<AppShortcut>();
		boolean cacheValid = true;
		
		try {									
			// Read the version, it must match the current version
			String formatVersion = (String)objInputStream.readObject();
			if (!(FORMAT_VERSION.equals(formatVersion))) {
				cacheValid = false; // we have found an invalid format
			}
			
			if (cacheValid) {				
				String locale = (String) objInputStream.readObject();
				// A list built under another locale is treated as invalid. For example, "en_US"
				// stored but "fr_FR" current gives an empty list.
				if (!(locale.equals(getSystemLocaleString()))) {
					cacheValid = false;
				}
			}
			
			if (cacheValid) {
				result = castDataToShortcutList(objInputStream);			   
			   // Logs only when the list read is null.
			   ShortcutListSync.logShortcutList("readData:", result);
			}
		} catch (Exception e) {
			LOGGER.logE("Exception in readData(), msg = " + e.getMessage(), e);
		}
		
		return result;
	}
	
   /* 
    * Casting to a dynamically discovered class type is not allowed, so we are:
    *   a) casting to ArrayList<AppShortcut>
    *   b) every element is the dynamically discovered class.
    */    
   @SuppressWarnings("unchecked")
	private ArrayList<AppShortcut> castDataToShortcutList(ObjectInputStream objInputStream) 
   	throws OptionalDataException, ClassNotFoundException, IOException {
      // Only the outer cast is checked at runtime; a wrong element type shows up later, when an
      // element is used as an AppShortcut.
      return (ArrayList<AppShortcut>)objInputStream.readObject();
   }
	
	private String getSystemLocaleString() {
		return VSuiteEnv.getApplication().getResources().getConfiguration().locale.toString();
	}
}
