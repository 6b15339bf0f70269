/*
 * Bound service that owns one PhonebookSync and relays its events to its own static listener list.
 * onCreate registers the service as a sync listener before init, then starts the initial build.
 * Clients bind, get the service through the binder, register listeners, read the current name
 * list, and can ask for a rebuild with onVSuiteStarted. Sync events arrive through
 * onPhonebookChanged and onPhonebookReady and are fanned out to copies of the listener list.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.LinkedList;
import java.util.List;

public class VSuitePhonebookService extends Service implements PhonebookListener {

  private static final Logger LOGGER = new Logger(VSuitePhonebookService.class.getSimpleName());
  /**
   * Static, so it outlives any one service instance; onDestroy empties it.
   */
  private static List<PhonebookListener> mPhonebookListeners = new LinkedList<PhonebookListener>();

  private PhonebookSync mPhonebookSync = null;

  private final IBinder mVSuitePhonebookBinder = new VSuitePhonebookBinder();

  @Override
  public void onCreate() {
    LOGGER.logD("onCreate");

    mPhonebookSync = new PhonebookSync();
    // Registered before init, because init queues the first build on another thread, and its
    // result could otherwise arrive before this service is listening.
    mPhonebookSync.addPhonebookListener(this);
    mPhonebookSync.init();
  }

  /* (non-Javadoc)
   * @see android.app.Service#onBind(android.content.Intent)
   */
  @Override
  public IBinder onBind(Intent arg0) {
    LOGGER.logD("onBind");
    // Always returns the same binder instance.
    return mVSuitePhonebookBinder;
  }

  @Override
  public void onRebind(Intent arg0) {
    LOGGER.logD(": onRebind called");
    super.onRebind(arg0);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    LOGGER.logD("onStartCommand called");
    super.onStart(intent, startId);
    // Not sticky: the system does not recreate the service after killing it just to redeliver this
    // start.
    int response = START_NOT_STICKY;
    LOGGER.logI("onStartCommand returning " + response);
    return response;
  }

  @Override
  public void onDestroy() {
    LOGGER.logD("onDestroy called");
    // Make sure the listeners are removed
    mPhonebookListeners.clear();
    super.onDestroy();
  }

  /**
   * Either requeues a pending build at once or, if nothing is pending, fires ready straight away
   * on the caller's thread.
   */
  void onVSuiteStarted() {
    //Perform the startup phonebook initialization
    //that was scheduled earlier
    mPhonebookSync.rebuildPhonebook();
  }

  /**
   * Returns the current list of all the contact names.
   * 
   * @return the current contact name list
   */
  public synchronized ContactNameList getNewNameList() {
    LOGGER.logD("updating the contact name list");
    // Hands back the list instance that the sync currently holds.
    return mPhonebookSync.getContactNameList();
  }

  /**
   * A callback when the phonebook is changed (from database update). Pass along to listeners.
   */
  @Override
  public synchronized void onPhonebookChanged() {
    LOGGER.logD("onPhonebookChanged");
    // Relayed on whatever thread delivered the sync event.
    fireOnNewPhonebook();
  }

  /**
   * A callback to indicate phonebook is ready for query
   * after performing initialization at vsuite startup
   */
  @Override
  public synchronized void onPhonebookReady() {
    LOGGER.logD("onPhonebookReady");
    fireOnPhonebookReady();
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
    synchronized (mPhonebookListeners) {
      mPhonebookListeners.add(listener);
    }
    LOGGER.logD("Num Phonebook listeners is " + mPhonebookListeners.size());
  }

  /**
   * Remove a previously registered Phonebook update listener
   * @param listener phonebook listener
   */
  public void removePhonebookListener(PhonebookListener listener) {
    LOGGER.logD("Removing Phonebook listener: " + listener);
    synchronized (mPhonebookListeners) {
      mPhonebookListeners.remove(listener);
    }
    LOGGER.logD("Num Phonebook listeners is " + mPhonebookListeners.size());
  }

  /**
   * Fire off an onPhonebookChanged event to the listeners
   */
  private synchronized void fireOnNewPhonebook() {
    // first make a copy of the listeners
    List<PhonebookListener> listeners;
    synchronized (mPhonebookListeners) {
      // The copy keeps the list lock free during callbacks and tolerates listeners that unregister
      // while being notified.
      listeners = new LinkedList<PhonebookListener>(mPhonebookListeners);
    }

    // fire off the event
    for (PhonebookListener l : listeners) {
      l.onPhonebookChanged();
    }
  }

  /**
   * Fire off an onPhonebookReady event to the listeners
   */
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

  /***************************
   * IBinder declaration
   ***************************/
  public class VSuitePhonebookBinder extends Binder {

    /**
     * Get the parent service instance
     * @return parent service instance
     */
    VSuitePhonebookService getService() {
      // Lets a client in the same process reach the service object directly.
      return VSuitePhonebookService.this;
    }

  }

}
