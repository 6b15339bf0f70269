/*
 * Base session that drives a numeric state machine (UNINITIALIZED, INITIALIZING, READY, RUNNING,
 * STOPPING, CLEANING) and tells SessionObserver listeners about begin, end and command results.
 * connect asks SessionBroker for the session; when it is granted, beginSession runs init, which
 * sets up audio, Bluetooth, JNI and phonebook services, and then doStartSession. Callbacks from
 * the native side (notifySessionCreated, notifyCommandDone, notifyCommandAborted,
 * notifySessionDestroyed), from Bluetooth (onBtReady) and from ALM audio move the state on.
 * NOTIFY_SESSION_BEGUN is sent only once the session is READY and both audio flags are set.
 * Subclasses override doStartSession, doStop and doStopSession to drive the actual native
 * commands.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.ContentResolver;
import android.content.Intent;

import com.ixnotec.android.vsuite.DriverMode.AlmAudioReserverProxy;
import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;
import com.ixnotec.android.vsuite.audio.VSuitePlayback;
import com.ixnotec.android.vsuite.audio.VolumeManager;
import com.ixnotec.android.vsuite.bt.BTMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.jni.JNI_C_APIs;
import com.ixnotec.android.vsuite.jni.JNI_Java_APIs;
import com.ixnotec.android.vsuite.jni.JniVSuiteSession;
import com.ixnotec.android.vsuite.jni.JniVrThread;
import com.ixnotec.android.vsuite.network.ContactUpload;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base class for VSuiteSessions: handles all the negotiations with
 * SessionBroker and BtMaster
 */
public class Session implements BTMaster.BtInitCallback, SessionRequester, AlmAudioReserverProxy.Callback {
    
    protected Intent mIntent;
    

    private static final Logger LOGGER = new Logger("SessionBaseClass");

    // Session states
    public static final int VSUITE_SESSION_STATE_UNINITIALIZED = 0;
    public static final int VSUITE_SESSION_STATE_INITIALIZING = 1;
    public static final int VSUITE_SESSION_STATE_READY = 2;
    public static final int VSUITE_SESSION_STATE_RUNNING = 3;
    public static final int VSUITE_SESSION_STATE_STOPPING = 4;
    public static final int VSUITE_SESSION_STATE_CLEANING = 5;
    
    /**
     * Indexed by sessionState in log messages, so its order must match the state constants 0 to 5.
     */
    public static final String[] sessionStateLogString = {
        "UNINITIALIZED",
        "INITIALIZING",
        "READY",
        "RUNNING",
        "STOPPING",
        "CLEANING"
    };

    // Notification codes
    public static final int NOTIFY_SESSION_BEGUN = 0;
    /**
     * SessionBroker reacts only to NOTIFY_SESSION_ENDED. The other codes matter only to other
     * observers.
     */
    public static final int NOTIFY_SESSION_ENDED = 1;
    public static final int NOTIFY_COMMAND_DONE = 2;
    public static final int NOTIFY_COMMAND_CANCELED = 3;

    public static final String VSUITE_SUPPRESS_NOTIFICATION_SOUNDS_KEY = "VSuiteSuppressNotificationSounds";
    public static final boolean VSUITE_SUPPRESS_NOTIFICATION_SOUNDS_DEFAULT = false;
    

    // Command codes
    public static final int CMD_RECOGNIZE = 0;
    public static final int CMD_PLAYTTS = 1;
    public static final int CMD_PICKFROMLIST = 2;
    public static final int CMD_VSAPIFAILED = 3;

    private ContentResolver content = null;
    private int notificationSound = 0;

    protected JniVSuiteSession jniVSuiteSession = null;
    
    private JniVrThread        jniVrThread = null;
    
    private VolumeManager mVolumeManager = null;
    
    public JNI_C_APIs cAPIs = null;
    public JNI_Java_APIs jAPIs = null;

    protected int sessionState;
    /**
     * Set by the first endSession call and reset only in beginSession. While it is set,
     * READY-state callbacks stop the session instead of reporting success.
     */
    private boolean endRequested;
    /**
     * Set by onBtReady, and both this and audioIsFree must be true before onResourceReady sends
     * NOTIFY_SESSION_BEGUN.
     */
    private boolean audioIsReady = false;
    private boolean audioIsFree = false;
    private AudioRoutingStrategy mRoutingStrategy = null;
    private AlmAudioReserverProxy mAlmAudioReserverProxy;

    /**
     * Not synchronized. It is emptied on every NOTIFY_SESSION_ENDED, so observers must register
     * again for each new session.
     */
    private ArrayList<SessionObserver> observers = new ArrayList<SessionObserver>(); 

    public Session() {
        LOGGER.logI("Session()");
        sessionState = VSUITE_SESSION_STATE_UNINITIALIZED;
        endRequested = false;
    }

    /**
     * Only an UNINITIALIZED session can start. In any other state, status stays false and
     * observers get NOTIFY_SESSION_ENDED. For example, calling this while READY ends up notifying
     * failure and clearing the observer list.
     */
    public void beginSession() {
        LOGGER.logI("beginSession(), sessionState = " + sessionStateLogString[sessionState]);
        boolean status = false;
        if (sessionState == VSUITE_SESSION_STATE_UNINITIALIZED) {
            sessionState = VSUITE_SESSION_STATE_INITIALIZING;
            endRequested = false;
            status = init();
            if (status) {
                LOGGER.logI("beginSession(), calling doStartSession()");
                status = doStartSession();
            }
        }

        if (!status) {
            // NOTIFY failure
            LOGGER.logW("beginSession FAILED");
            notifyObservers(NOTIFY_SESSION_ENDED);
        }
    }
    
    public void endSession() {
        LOGGER.logI("endSession(), sessionState = " + sessionStateLogString[sessionState] +
                                                       " endRequested = " + endRequested +
                                                       " this = " + this);
        // Only the first request acts. In INITIALIZING nothing happens now; the stop is deferred
        // until notifySessionCreated moves the state to READY and onResourceReady sees
        // endRequested. CLEANING and STOPPING need no action because shutdown is already under
        // way.
        if (endRequested == false) {
            endRequested = true;
            LOGGER.logI("endSession(), setting endRequested = " + endRequested);
            if (sessionState == VSUITE_SESSION_STATE_UNINITIALIZED) {
                // notify observers
                LOGGER.logI("endSession calling notifyObservers(NOTIFY_SESSION_ENDED) this = " + this);
                notifyObservers(NOTIFY_SESSION_ENDED);
            } else if (sessionState == VSUITE_SESSION_STATE_INITIALIZING) {
                LOGGER.logI("endSession, state = VSUITE_SESSION_STATE_INITIALIZING, this = " + this);
            } else if (sessionState == VSUITE_SESSION_STATE_READY) {
                doStopSession();
            } else if (sessionState == VSUITE_SESSION_STATE_RUNNING) {
                doStop();
            } else {
                // nothing to do here
            }
        } else {
            // A repeat request on an UNINITIALIZED session tells the broker directly. The earlier
            // NOTIFY_SESSION_ENDED has already cleared the observer list, so the broker is no
            // longer among the observers.
            if (sessionState == VSUITE_SESSION_STATE_UNINITIALIZED ) {
                LOGGER.logI("endSession() called with endRequested == true!!! sessionState = " + sessionStateLogString[sessionState]);
                SessionBroker.getInstance().onNewSessionState(NOTIFY_SESSION_ENDED);
            }
        }
    }
    
    public void stop() {
        if (sessionState == VSUITE_SESSION_STATE_RUNNING) {
            doStop();
        }
    }

    /**
     * Always returns true. audioIsReady is cleared before BTMaster.initialize so that a later
     * onBtReady decides it. Native objects are created only once and reused, but are initialised
     * on every call. cAPIs and jAPIs must exist before AudioMaster, PhonebookMaster and
     * VSuitePlayback are initialised with them.
     */
    protected boolean init() {
        LOGGER.logI("init()");
        mRoutingStrategy = AudioRoutingStrategy.getAudioRoutingStrategy();
        mRoutingStrategy.onSessionStart();
        audioIsFree = true;
        AudioMaster.getAudioFocusReserver().reserve();

        audioIsReady = false;
        BTMaster.getInstance().initialize(this);
        
        if (jniVSuiteSession == null) {
        	jniVSuiteSession = new JniVSuiteSession(this);
        	jniVrThread = new JniVrThread();     	
        }
        jniVrThread.init();
        jniVSuiteSession.init();
        
        cAPIs = new JNI_C_APIs();
        jAPIs = JNI_Java_APIs.create(this);
        AudioMaster.getMaster().init(cAPIs, jAPIs);
        PhonebookMaster.getMaster().init(this);
        VSuitePlayback.getMaster().init(cAPIs);
        mVolumeManager = AudioMaster.getVolumeManager();
        mVolumeManager.onSessionInit();
        ContactUpload.getContactUpload().onSessionInit();
        return true;
    }

    /**
     * Releases what init acquired, mostly in reverse. It assumes init has run, since
     * mVolumeManager is dereferenced without a check.
     */
    protected void cleanup() {
        // NOTE: A Session Implementation Sub-Class can override this method 
    	LOGGER.logI("cleanup()");
        mVolumeManager.onSessionCleanup();
        mVolumeManager = null;
        AudioMaster.getMaster().cleanup();
        VSuitePlayback.getMaster().cleanup();        
        LOGGER.logI("VSuite cleanup called, Notify BT to stop VR");
        BTMaster.getInstance().cleanup();
        audioIsReady = false;
        AudioMaster.getAudioFocusReserver().release();
        PhonebookMaster.getMaster().cleanup();
        audioIsFree = true;
    }

    public void notifyVolumeChangedByTheUser() {
        if (mVolumeManager != null){
            mVolumeManager.notifyVolumeChangedByTheUser();
        }
    }

    // NOTE: A Session Implementation Sub-Class can override this method
    // and invoke it before performing its own STOP cleanup operations
    protected void doStop() {
        
        LOGGER.logI("doStop()");
        // Only sets the state. The native command is stopped by the subclass override, and its
        // completion arrives through notifyCommandDone or notifyCommandAborted.
        sessionState = VSUITE_SESSION_STATE_STOPPING;

    }

    // NOTE: A Session Implementation Sub-Class may override this method but 
    // MUST invoke it before performing its own Session Start actions
    protected boolean doStartSession() {
        // Keeps the state at INITIALIZING. READY is reached only through the notifySessionCreated
        // callback.
        sessionState = VSUITE_SESSION_STATE_INITIALIZING;
        return true;
    }

    // NOTE: A Session Implementation Sub-Class may override this method
    protected void doStopSession() {
        LOGGER.logI("doStopSession()");
        sessionState = VSUITE_SESSION_STATE_CLEANING;
        if (mRoutingStrategy != null){
            mRoutingStrategy.onSessionStop();
        }
    }
    
    public void setIntent(Intent intent) {
        mIntent = intent;
    }
    
    public Intent getIntent() {
        return mIntent;
    }

    public void connect() {
        LOGGER.logI("connect() this = " + this);
        // The session passes itself as the requester, so the broker's grant comes back to
        // onSessionAvailable and then to beginSession.
        SessionBroker.getInstance().requestSession(this, this);
    }

    public void disconnect() {
        LOGGER.logI("disconnect()");
        SessionBroker.getInstance().releaseSession(this);
    }

    public void onSessionAvailable(Session s) {
        LOGGER.logI("onSessionAvailable");
        beginSession();
    }

    public void onSessionDenied() {
    }
    
    public void registerSessionObserver(SessionObserver sObsvr) {
        LOGGER.logI("registerSessionObserver " + sObsvr);
        observers.add(sObsvr);
    }

    /**
     * For NOTIFY_SESSION_ENDED, the list is copied and cleared before any callback runs. A
     * registration made during that callback goes into the now-empty live list, as
     * SessionBroker.onSessionEnded does, and survives. Other codes iterate the live ArrayList, so
     * observers must not register from inside those callbacks, or the iterator fails.
     */
    protected void notifyObservers(int notification) {
         ArrayList<SessionObserver> observersCopy = new ArrayList<SessionObserver>();
         Iterator<SessionObserver> i = null;
         LOGGER.logI("notifyObservers() notification = " + notification + " observers = " + observers);
         if (notification == NOTIFY_SESSION_ENDED) {
             observersCopy.addAll(observers);
             observers.clear();
             i = observersCopy.iterator();
         } else {
             i = observers.iterator();
         }
         while (i.hasNext()) {
             SessionObserver o = i.next();
             LOGGER.logI("notifyObservers() o = " + o);
             o.onNewSessionState(notification);
         }
     }


    // JNI callbacks
    public void notifySessionCreated() {
        LOGGER.logI("The Session is now CREATED = this = " + this);
        // Moving to READY here is what lets onResourceReady act on a start that was waiting in
        // INITIALIZING.
        sessionState = VSUITE_SESSION_STATE_READY;
        
        onResourceReady();
    }
    
    /**
     * Called by the native, Bluetooth and ALM callbacks, so whichever of the three arrives last
     * while READY triggers the outcome. A pending end request wins over sending
     * NOTIFY_SESSION_BEGUN.
     */
    public void onResourceReady(){
        LOGGER.logI("onResourceReady() endRequested = " + endRequested);
        if (sessionState == VSUITE_SESSION_STATE_READY) {
            if (endRequested) {
                doStopSession();
            } else if(audioIsReady && audioIsFree) {
                //notify observers
                LOGGER.logI("onResourceReady(), audioIsReady &&  audioIsFree-- sending NOTIFY_SESSION_BEGUN!!!");
                notifyObservers(NOTIFY_SESSION_BEGUN);
            }
            else{
                LOGGER.logI("onResourceReady(), but !audioIsReady or !audioIsFree -- not sending NOTIFY_SESSION_BEGUN!!!");
            }
        }
    }

    /**
     * The order matters: the Java-side cleanup runs first, then the native objects and jAPIs are
     * cleaned up and released. The state goes back to UNINITIALIZED before observers hear
     * NOTIFY_SESSION_ENDED, so the broker or a requester can begin again from inside that
     * callback.
     */
    public void notifySessionDestroyed() {
        LOGGER.logI("The Session is now DESTROYED");

        // when notifySessionDestroyed is called start the cleanup process.
        cleanup();

        // cleanup the C session object
        jniVSuiteSession.cleanup();

        // cleanup the vr_sparams object
        jniVrThread.cleanup();
        
        // Null the references to the session and vr_params objects.
        jniVSuiteSession = null;
        jniVrThread = null;

        // Cleanup the JAPIs object.
        jAPIs.cleanup();

        // Null the reference to the JAPIs object.
        jAPIs = null;
        cAPIs = null;

        sessionState = VSUITE_SESSION_STATE_UNINITIALIZED;
        // notify observers
        notifyObservers(NOTIFY_SESSION_ENDED);
    }

    public void notifyCommandDone(int cmdType) {
        LOGGER.logI("The Session has completed the Command " + cmdType + " endRequested = " + endRequested + " this = " + this);
        // Any finished command returns the session to READY. If an end was requested meanwhile,
        // the command is reported as canceled and the session is stopped.
        sessionState = VSUITE_SESSION_STATE_READY;

        //notify observers
        if (endRequested) {
            notifyObservers(NOTIFY_COMMAND_CANCELED);
            doStopSession();
        } else {
            notifyObservers(NOTIFY_COMMAND_DONE);
        }
    }

    public void notifyCommandAborted() {
        LOGGER.logI("The Session is now Aborted this = " + this +
                                             " endRequested = " + endRequested +
                                             " sessionState = " + sessionState);

        // Only RUNNING or STOPPING fall back to READY, so other states are left alone. Both
        // branches report NOTIFY_COMMAND_CANCELED; an end request also stops the session.
        if (sessionState == VSUITE_SESSION_STATE_RUNNING || sessionState == VSUITE_SESSION_STATE_STOPPING) {
            sessionState = VSUITE_SESSION_STATE_READY;
        }

        if (endRequested) {
            notifyObservers(NOTIFY_COMMAND_CANCELED);
            doStopSession();
        } else {
           notifyObservers(NOTIFY_COMMAND_CANCELED);
        }
    }
    
    public void setUserActivity(){
        LOGGER.logV("Session: calling setUserActivity");
        //no-op
    }

    public JniVSuiteSession getJniSession() {

        return jniVSuiteSession;
    }

    // ---------------------------------------------------------
    // BtInitCallback interface methods

    public void onBtReady(boolean ok) {
        LOGGER.logI("OnBtReady, status=" + ok);
        audioIsReady = ok;
        onResourceReady();
    }

    // ---------------------------------------------------------
    // ALM interface methods

    public void onAlmAudioAquired() {
        LOGGER.logI("onAlmAudioAquired");
        audioIsFree = true;
        onResourceReady();
    }

    public void onAlmAudioAquireTimeout() {
        LOGGER.logW("onAlmAudioAquireTimeout");
        // A timeout is treated like a successful acquisition, so the session still proceeds
        // without waiting any longer.
        audioIsFree = true;
        onResourceReady();
    }

    public void setImageSizeClass(boolean screenIsPortrait) {
        if (jniVSuiteSession != null) {
            jniVSuiteSession.setImageSizeClass(screenIsPortrait);
        } else {
            LOGGER.logI("jniVSuiteSession is null");
        }
    }

    public int getRestoreVolumeOnCleanup() {
        // Valid only between init and cleanup, because cleanup sets mVolumeManager to null.
        return mVolumeManager.getRestoreVolumeOnCleanup();
    }

    public void onSessionKilled() {
        // Runs cleanup without changing sessionState or notifying observers.
        if (sessionState != VSUITE_SESSION_STATE_UNINITIALIZED){
            cleanup();
        }
    }
    
    public int getSessionState() {
        return sessionState;
    }

}
