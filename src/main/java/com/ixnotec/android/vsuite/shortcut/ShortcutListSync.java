/*
 * Holds the current app shortcut list and keeps it in step with a ShortcutListBuilder running on a
 * background HandlerThread. init seeds the list from ShortcutListCache and queues a first build.
 * When a build finishes, onBuildComplete replaces the list and saves it to the cache. onChange
 * queues a new build and deletes the cache file. init must run before onChange, onBuildComplete or
 * postToAppThread, because those use the handler and cache that init creates.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;

/**
 * Object is not thread safe
 * 
 */
public class ShortcutListSync implements ShortcutListBuildListener
{
   private static final Logger LOGGER = new Logger("ShortcutListSync");
   
   // //////////////////////////////////////////////////
   // Constants
   private static final boolean DEBUG = false;
   private static final boolean LOCAL_DEBUG = false;
   /**
    * Sleep step, in milliseconds, for getList's polling.
    */
   private static final int WAIT_INCREMENT = 20;
   
   // //////////////////////////////////////////////////
   // Local Members
   private ShortcutListCache mShortcutListCache;
   private ShortcutListBuilder mBuilder;
   private Handler mBuilderHandler;
   private HandlerThread mBuilderThread;  
   private ArrayList<AppShortcut> mShortcutList = new ArrayList<AppShortcut>();
   private Handler mAppHandler = null;
   /**
    * Counts onChange calls since the last finished build; onBuildComplete resets it to zero.
    */
   private int mNumTimesResyncStarted = 0;
   
   ShortcutListSync() {
   }   

   /**
    *   This goes to the list to get the latest on where it is.  It may have to wait
    *     if the list is currently being built.
    */
   ArrayList<AppShortcut> getList(int timeout) {
   	// Polls in 20 ms steps while the list is empty. For example, timeout 50 sleeps at 50, 30 and
   	// 10 left, which is about 60 ms. A timeout of zero or less does not wait, and the list can
   	// still come back empty.
   	int leftToWait = timeout;
   	
      if (mShortcutList.size() == 0) { 
      	while ((mShortcutList.size() == 0) && (leftToWait > 0)) {                        
             try {
                Thread.sleep(ShortcutListSync.WAIT_INCREMENT);             
             } catch (InterruptedException e) {
                LOGGER.logE("Problem while waiting for shortcut list", e);
             }
             
             leftToWait -= ShortcutListSync.WAIT_INCREMENT;
         }          
      }     
      
      return mShortcutList;   	
   }
   
   public void init() {
   	mShortcutListCache = new ShortcutListCache();
   	// The no-argument Handler binds to the calling thread's Looper, so init must run on a thread
   	// that has one; postToAppThread delivers to that thread.
   	mAppHandler = new Handler();   	
   	mShortcutList = mShortcutListCache.load();
   	   	
   	initBuilder();
   	// The first build runs on the background thread, and its result arrives through
   	// onBuildComplete.
   	mBuilderHandler.post(mBuilder);  	    	
   }
   
   private void initBuilder() {
   	mBuilder = new ShortcutListBuilder(this);
   	mBuilderThread = new HandlerThread("VSuiteShortcutListResyncThread",
          Process.THREAD_PRIORITY_BACKGROUND);
      mBuilderThread.start();
      mBuilderHandler = new Handler(mBuilderThread.getLooper());
      mBuilder.addShortcutListBuildListener(this);   
   }
   
   void postToAppThread(Runnable runnable) {
   	if (mAppHandler != null) {
   		mAppHandler.post(runnable);
   	}
   }
   
   public void onBuildComplete(ArrayList<AppShortcut> shortcutList) {
      mShortcutList = shortcutList;      
      mNumTimesResyncStarted = 0;      
   	// Posted to the cache thread, so this does not wait on file I/O.
   	mShortcutListCache.save(mShortcutList);   	
   }
   
   public void onChange() {      
      mNumTimesResyncStarted++;        
      // Removing before reposting keeps at most one build queued; a build already running is not
      // stopped.
      mBuilderHandler.removeCallbacks(mBuilder);
      mBuilderHandler.post(mBuilder);         

      // The cache is deleted so a restart does not load a list that is now out of date.
      mShortcutListCache.invalidate();   	
   }
   
   static void logShortcutList(String msg, ArrayList<AppShortcut> shortcutList) {
   	if (shortcutList == null) {
   		LOGGER.logI(msg + "The list is null");
   	}
   }      
}
