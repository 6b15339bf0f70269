/*
 * Keeps an in-memory contact name list in step with the contacts provider, and reports each result
 * to a static listener list shared by every instance. A single builder runnable does the work on a
 * low-priority background thread. Contact changes and locale changes raise a resync counter and
 * queue that runnable with a delay, so a burst of changes collapses into one run. init must run
 * first, because it creates the handlers, the observer and the receiver that the other paths post
 * through. When a build finishes, the new list replaces the old one only if it differs, listeners
 * get onPhonebookChanged or onPhonebookReady, and the counter and the growing delay are reset.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.provider.ContactsContract;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.LinkedList;
import java.util.List;

public class PhonebookSync {

  private final static boolean LOCAL_DEBUG = false;
  private final static boolean DEBUG = false;
  private final Logger LOGGER = new Logger("PhonebookSync");

  /**
   * Static, so every PhonebookSync instance shares one listener list; each read or write locks the
   * list object itself.
   */
  private static List<PhonebookListener> mPhonebookListeners = new LinkedList<PhonebookListener>();

  /**
   * Posts to the background builder thread; removeCallbacks works because the same mBuilder
   * instance is always posted, so a pending run can be dropped before it is queued again.
   */
  private Handler mBuilderHandler;
  private PhonebookBuilder mBuilder;

  private ContentResolver mConRes = null;
  private ChangeObserver mChangeObserver;
  private ContactNameList mCurrentContactList = new ContactNameList();

  /**
   * Bound to the thread that calls init; while it is still null, postToAppThread silently drops
   * its runnable.
   */
  private Handler mAppHandler = null;

  /**
   * All three are milliseconds: mResyncDelay is the configured base, and mResyncDelayNext starts
   * there and grows by mResyncDelayStep (5000) on every contact change until a build completes.
   */
  private int mResyncDelay;
  private int mResyncDelayStep;
  private int mResyncDelayNext;
  /**
   * In seconds, since onChange divides the elapsed milliseconds by 1000 before comparing against
   * it.
   */
  private int mBuildDelay;
  /**
   * Wall-clock milliseconds of init or of the last immediate build, used to decide whether a
   * change may trigger an undelayed build.
   */
  private long lastBuildTime;

  /**
   * Counts resync requests since the last completed build; a nonzero value tells rebuildPhonebook
   * that the current list may be stale.
   */
  private int mNumTimesResyncStarted = 0;

  private HandlerThread mBuilderThread;

  void init() {
    LOGGER.logD("init");
    synchronized (this) {
      mConRes = VSuiteEnv.getApplication().getContentResolver();
      // Must be created before the ChangeObserver, whose constructor hands this handler to
      // ContentObserver so that onChange runs on this thread.
      mAppHandler = new Handler();

      initBuilder();

      mResyncDelay = VSuiteEnv.getVSuiteConfiguration().getPbResyncDelay();
      mResyncDelayNext = mResyncDelay;
      mResyncDelayStep = 5 * 1000;

      // Thirty minute min gap between two syncs
      mBuildDelay = 30 * 60;
      // Starting the clock here means any change within the first 1800 seconds after init takes
      // the delayed path in onChange.
      lastBuildTime = System.currentTimeMillis();

      LOGGER.logD("start registerContentObserver");
      mChangeObserver = new ChangeObserver();
      // Listen to changes on contacts and their descendants
      mConRes.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mChangeObserver);
      LOGGER.logD("end registerContentObserver");

      //At the start of vsuite run do a initial sync
      mBuilderHandler.post(mBuilder);
      // Counting the initial build means a rebuildPhonebook call that arrives before it completes
      // requeues the build instead of reporting ready on an empty list.
      mNumTimesResyncStarted++;

      // Register to listen the locale change so that the phonebook is resynced
      final IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
      // The receiver is a field initialised at construction, so it already exists here; it only
      // counts the request and requeues the builder.
      VSuiteEnv.getApplication().registerReceiver(mBroadcastReceiver, filter);
    }

  }

  /**
   * Creates the builder and its HandlerThread; the handler takes the started thread's looper, so
   * this must run before anything posts mBuilder.
   */
  private void initBuilder() {
    mBuilder = new PhonebookBuilder(this);

    // start with a thread with very low priority
    mBuilderThread = new HandlerThread("VSuitePhonebookResyncThread", Process.THREAD_PRIORITY_BACKGROUND);
    mBuilderThread.start();
    mBuilderHandler = new Handler(mBuilderThread.getLooper());
  }

  /**
   * If a resync is pending, drops the queued run and posts the builder with no delay; otherwise
   * the list is already current, and ready is fired at once on the caller's thread.
   */
  void rebuildPhonebook() {
    //Wait if sync is ongoing
    //Queue the next sync
    synchronized (this) {
      if (mNumTimesResyncStarted != 0) {
        mBuilderHandler.removeCallbacks(mBuilder);
        mBuilderHandler.post(mBuilder);
      } else {
        fireOnPhonebookReady();
      }
    }
  }

  /**
   * Lets the builder run work on the init thread; the runnable is dropped if init has not run.
   */
  void postToAppThread(Runnable arg) {
    if (mAppHandler != null) {
      mAppHandler.post(arg);
    }
  }

  /**
   * Compares lists with ContactNameList.equals, then resets the counter and the delay; listeners
   * are called while this object's lock is held, so they should not block on it.
   */
  void onBuildComplete(ContactNameList newContactList) {
    LOGGER.logD("Rebuild complete, mNumTimesResyncStarted = " + mNumTimesResyncStarted);

    //Trigger the update notifications only if the compiled contact list
    //is different from earlier contact list
    synchronized (this) {
      if (!mCurrentContactList.equals(newContactList)) {
        mCurrentContactList = newContactList;
        fireOnPhonebookChanged();
      } else {
        fireOnPhonebookReady();
      }
      //Reset the event counter to indicate that the last sync 
      //occurred after the initial event was delivered
      mNumTimesResyncStarted = 0;
      //Reset the sync delay to initial delay value at end of
      //sync processing
      mResyncDelayNext = mResyncDelay;
    }

  }

  /**
   * Returns the held instance itself; onBuildComplete swaps in a new reference rather than
   * changing the old list.
   */
  synchronized ContactNameList getContactNameList() {
    return mCurrentContactList;
  }

  /**
   * Built with mAppHandler, so change callbacks are delivered on the thread that ran init.
   */
  private final class ChangeObserver extends ContentObserver {

    public ChangeObserver() {
      super(mAppHandler);
    }

    @Override
    public boolean deliverSelfNotifications() {
      // Declines notifications caused by this process's own writes.
      return false;
    }

    @Override
    public void onChange(boolean selfChange) {
      if (selfChange) {
        LOGGER.logD("onChange - selfchange");
        return;
      }

      // Update to the Contact database
      // Defer the phonebook sync
      synchronized (this) {
        LOGGER.logD("onChange, mNumTimesResyncStarted = " + mNumTimesResyncStarted + " mResyncDelayNext " + mResyncDelayNext);
        mNumTimesResyncStarted++;
        long timeStamp = System.currentTimeMillis();

        // Example: a change 600 s after lastBuildTime gives 600 < 1800, so the build is delayed by
        // mResyncDelayNext; a change 2400 s after it queues an immediate build and resets
        // lastBuildTime; a zero lastBuildTime or mBuildDelay always takes the delayed path.
        if (lastBuildTime == 0 || mBuildDelay == 0 || (timeStamp - lastBuildTime) / 1000 < mBuildDelay) {
          //Dont be too frequent with builder
          mBuilderHandler.removeCallbacks(mBuilder);
          mBuilderHandler.postDelayed(mBuilder, mResyncDelayNext);
        } else {
          //Perform contact build now
          lastBuildTime = System.currentTimeMillis();
          mBuilderHandler.removeCallbacks(mBuilder);
          mBuilderHandler.post(mBuilder);
        }

        //Increase the resync delay
        mResyncDelayNext += mResyncDelayStep;

      }
    }

  }

  /***************************
   * listener management
   ***************************/

  /**
   * Add an listener for Phonebook updates
   * @param listener phonebook listener
   */
  public void addPhonebookListener(PhonebookListener listener) {
    LOGGER.logD("Adding Phonebook listener: " + listener);
    // Guards against concurrent add, remove and the snapshot copy in the fire methods.
    synchronized (mPhonebookListeners) {
      mPhonebookListeners.add(listener);
    }
    LOGGER.logD("Num Audio Playback listeners is " + mPhonebookListeners.size());
  }

  /**
   * Remove a previously registered Phonebook update listener
   * @param listener phonebook listener
   */
  public void removePhonebookListener(PhonebookListener listener) {
    LOGGER.logD("Removing Audio Playback listener: " + listener);
    synchronized (mPhonebookListeners) {
      mPhonebookListeners.remove(listener);
    }
    LOGGER.logD("Num Phonebook listeners is " + mPhonebookListeners.size());
  }

  /**
   * Fire off an onPhonebookChanged event to the listeners
   */
  private static void fireOnPhonebookChanged() {
    // first make a copy of the listeners
    List<PhonebookListener> listeners;
    // The snapshot lets listeners add or remove themselves during a callback without disturbing
    // iteration, and keeps the list lock free while the callbacks run.
    synchronized (mPhonebookListeners) {
      listeners = new LinkedList<PhonebookListener>(mPhonebookListeners);
    }

    // fire off the event
    for (PhonebookListener l : listeners) {
      l.onPhonebookChanged();
    }
  }

  private static void fireOnPhonebookReady() {
    // first make a copy of the listeners
    List<PhonebookListener> listeners;
    synchronized (mPhonebookListeners) {
      listeners = new LinkedList<PhonebookListener>(mPhonebookListeners);
    }
    // fire off the event
    for (PhonebookListener l : listeners) {
      l.onPhonebookReady();
    }
  }

  private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {

      String action = intent.getAction();
      if (action != null) {
        if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
          // Runs on the main thread, since the receiver is registered without a handler; it queues
          // the builder after the base delay, not the grown one.
          mNumTimesResyncStarted++;
          mBuilderHandler.removeCallbacks(mBuilder);
          mBuilderHandler.postDelayed(mBuilder, mResyncDelay);
        }
      }
    }

  };
}
