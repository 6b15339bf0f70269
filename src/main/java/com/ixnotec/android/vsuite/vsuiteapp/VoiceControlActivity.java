/*
 * Hosts a voice control session in an Android activity and drives it through a set of reusable
 * ActivityState objects. Lifecycle callbacks, session-state codes, Bluetooth and headset events
 * and key presses are each wrapped in a Runnable and posted to one worker HandlerThread, where the
 * current state handles them in arrival order. The protected session* methods, which nothing in
 * this class calls, create, command and destroy the VoiceControlSession. A static flag lets only
 * one instance do setup between onCreate and onDestroy. A wake lock is taken on create and resume
 * and released one second after pause, and a VSuiteException from any state handler moves the
 * activity to a finishing state and calls finish().
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;
import com.ixnotec.android.vsuite.audio.VSuitePlayback;
import com.ixnotec.android.vsuite.bt.BTMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.env.VSuiteLocale;
import com.ixnotec.android.vsuite.gui.GUIMaster;
import com.ixnotec.android.vsuite.gui.VSuitePopup;
import com.ixnotec.android.vsuite.misc.AboutImpl;

/**
 * Implements the observer interfaces so that session, Bluetooth, wired headset and proximity
 * callbacks arrive directly on the activity.
 */
public class VoiceControlActivity extends VSuiteActivity implements SessionObserver, BTMaster.BtObserver,
        WiredHeadsetObserver, ProximityObserver {

    private static final Logger LOGGER = new Logger("VoiceControlActivity");
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;
    @SuppressWarnings("unused")
    private static final boolean LOCAL_DEBUG = false;
    /**
     * Null until sessionCreate() connects one and null again after sessionDestroy(); most session*
     * methods throw VSuiteException while it is null.
     */
    private VoiceControlSession session = null;
    private KeyguardManager keyGuardMgr = null;
    /**
     * Stops sessionCreate() from requesting a second session while one is pending; cleared on the
     * worker thread in each onPause().
     */
    private boolean sessionRequested = false;
    /**
     * True only after onCreate registered btStopReceiver, so onDestroy unregisters it only in that
     * case.
     */
    private boolean btStopReceiverRegistered = false;
    private VSuiteWakeLock vsuitewakelock = null;
    /**
     * Handler on workerThread. It stays null when onCreate bails out because another instance is
     * alive, and the postToWorkerThread helpers then drop every runnable.
     */
    private Handler workerHdr = null;
    private HandlerThread workerThread = null;
    private ProximityStatusReceiver mProximityReceiver = null;
    /**
     * Pending delayed wake lock release posted by onPause. onResume and onDestroy remove it, so a
     * short pause and resume keeps the lock held.
     */
    private Runnable mWakelockReleaseRunnable = null;
    /**
     * Cleared on the first okToStartSession() call, so the in-call toast can appear at most once
     * per instance.
     */
    private boolean mShouldShowInCallPopup = true;
    /**
     * True for about one second after an ACTION_VOICE_COMMAND intent arrives; onResume requires it
     * when the keyguard is locked.
     */
    private boolean mIsVoiceCommandIntent = false;
    /**
     * Shared across instances: set at the end of a full onCreate and cleared in onDestroy, so an
     * instance created while another is still alive finishes itself.
     */
    private static boolean vsuiteActivityRunning = false;
    /**
     * Started in onResume and stopped in onPause and as soon as a session is created.
     */
    private ActivityFreezeGuard mActivityFreezeGuard;
    /**
     * Popup shown while the proximity sensor reports near; null when none is showing.
     */
    private VSuitePopup mProximityPopup;

    /**
     * Records whether setOrientation() applied an orientation forced by the environment.
     */
    private boolean mForceOrientation;
    /**
     * The currently scheduled runnable that clears mIsVoiceCommandIntent. It is replaced on each
     * new intent, so only the latest one-second timer is live.
     */
    private Runnable mIsVoiceCommandIntentRunnable = null;

    private OrientationEventListener mOrientationListener;

    @Override
    public void onProximityNear() {
        // Ignore touches while the proximity sensor is covered
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Touch stays blocked until onProximityFar, and the popup remains visible for the same
        // period.
        showProximityPopup();
    }

    @Override
    public void onProximityFar() {
        // Restores the touch input that onProximityNear blocked. Both callbacks come from
        // mProximityReceiver, which exists only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        dismissProximityPopup();
    }

    private void showProximityPopup() {
        String message = "Error !! resource string not found";
        // The message is looked up by name at run time. getIdentifier returns 0 when no such
        // resource exists, and the fallback text is shown instead.
        int resid = getResources().getIdentifier("proximity_sensor_enabled", "string", getPackageName());
        if (resid == 0)
            LOGGER.logD("Error !! Resource string not found");
        else
            message = getResources().getString(resid);

        // Each call builds a new popup and stores it in mProximityPopup for
        // dismissProximityPopup().
        mProximityPopup = new VSuitePopup(this, 1, message,
                1, 100000);
        mProximityPopup.show();
    }

    private void dismissProximityPopup() {
        // Does nothing when no popup is showing. Clearing the field lets later calls skip the
        // dismiss.
        if (mProximityPopup != null) {
            mProximityPopup.dismiss();
            mProximityPopup = null;
        }
    }

    public void setState(ActivityState newState) {
        // Switches the current state, calling exit() on the old one and then enter() on the new
        // one once the field already points at it. No check is made that the two states differ.
        LOGGER.logI("Changing activityState from " + activityState + " to " + newState);
        activityState.exit();
        activityState = newState;
        activityState.enter();
    }

    /**
     * Each state is built once with a reference to this activity and reused on every transition;
     * the getters below hand these instances out.
     */
    private ActivityState ACTIVITY_IDLE_STATE = new ActivityStateActivityIdle(this);
    private ActivityState SESSION_IDLE_STATE = new ActivityStateSessionIdle(this);
    private ActivityState CREATING_WHILE_PAUSED_STATE = new ActivityStateCreatingWhilePaused(this);
    private ActivityState CREATING_STATE = new ActivityStateCreating(this);
    private ActivityState COMMAND_RUNNING_STATE = new ActivityStateCommandRunning(this);
    private ActivityState CANCELING_WHILE_PAUSED_STATE = new ActivityStateCancelingWhilePaused(this);
    private ActivityState CANCELING_STATE = new ActivityStateCanceling(this);
    private ActivityState DESTROYING_WHILE_PAUSED_STATE = new ActivityStateDestroyingWhilePaused(this);
    private ActivityState DESTROYING_STATE = new ActivityStateDestroying(this);
    private ActivityState FINISHING_SESSION_AND_ACTIVITY_STATE = new ActivityStateFinishingSessionAndActivity(this);
    private ActivityState FINISHING_SESSION_STATE = new ActivityStateFinishingSession(this);
    private ActivityState FINISHING_ACTIVITY_STATE = new ActivityStateFinishingActivity(this);
    private ActivityState FINISHING_ACTIVITY_WHILE_NOT_PAUSED_STATE = new ActivityStateFinishingActivityWhileNotPaused(this);

    /**
     * Initializers run in declaration order, so ACTIVITY_IDLE_STATE already exists when this
     * getter runs. Moving this line above the state fields would leave activityState null.
     */
    private ActivityState activityState = getActivityIdleState();
    /**
     * Created and registered with the environment in onResume; unregistered and cleared in
     * onPause.
     */
    private ActivityMonitor mActivityMonitor = null;

    /**
     * The getters return the shared state instances so that they can be passed to setState().
     */
    public ActivityState getActivityIdleState() {
        return ACTIVITY_IDLE_STATE;
    }

    public ActivityState getSessionIdleState() {
        return SESSION_IDLE_STATE;
    }

    public ActivityState getCreatingWhilePausedState() {
        return CREATING_WHILE_PAUSED_STATE;
    }

    public ActivityState getCreatingState() {
        return CREATING_STATE;
    }

    public ActivityState getCommandRunningState() {
        return COMMAND_RUNNING_STATE;
    }

    public ActivityState getCancelingWhilePausedState() {
        return CANCELING_WHILE_PAUSED_STATE;
    }

    public ActivityState getCancelingState() {
        return CANCELING_STATE;
    }

    public ActivityState getDestroyingWhilePausedState() {
        return DESTROYING_WHILE_PAUSED_STATE;
    }

    public ActivityState getDestroyingState() {
        return DESTROYING_STATE;
    }

    public ActivityState getFinishingSessionAndActivityState() {
        return FINISHING_SESSION_AND_ACTIVITY_STATE;
    }

    public ActivityState getFinishingSessionState() {
        return FINISHING_SESSION_STATE;
    }

    public ActivityState getFinishingActivityState() {
        return FINISHING_ACTIVITY_STATE;
    }

    public ActivityState getFinishingActivityWhileNotPausedState() {
        return FINISHING_ACTIVITY_WHILE_NOT_PAUSED_STATE;
    }

    /**
     * Adaptation runs inside the engine's settings session, so this opens the settings command.
     */
    public static Intent getAdaptationIntent() {
        Intent intent = new Intent(VSuiteEnv.getApplication(), VoiceControlActivity.class);
        intent.setAction("com.ixnotec.android.intent.action.SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private boolean isVoiceCommandIntent() {
        // Returns true only when the current intent's action is ACTION_VOICE_COMMAND. A null
        // intent or a null action gives false.
        Intent intent = getIntent();
        boolean isVoiceCommand = false;
        if (intent != null) {
            String action = intent.getAction();
            if (action == null)
                return false;
            if (action.equals(Intent.ACTION_VOICE_COMMAND)) {
                isVoiceCommand = true;
            }
        }
        return isVoiceCommand;
    }

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        // Applied before the instance check, so even an instance that finishes at once requests
        // the forced orientation.
        setOrientation();

        LOGGER.logI("onCreate() this = " + this + " vsuiteActivityRunning = " + vsuiteActivityRunning);

        // If a previous instance has not reached onDestroy, this one finishes without a worker
        // thread. Its workerHdr therefore stays null, and every later post from it is dropped.
        if (!vsuiteActivityRunning) {
            LOGGER.logI("VSuite project name is mot_vs40_cmb");
            LOGGER.logI("VSuite build number is " + new AboutImpl().getAboutRevision());
            // start the worker thread
            workerThread = new HandlerThread("VSuite Activity Worker");
            workerThread.start();
            // One background thread serializes all ActivityState calls. The handler is built from
            // the Looper after start(), and getLooper() waits until the thread has prepared that
            // Looper.
            workerHdr = new WorkerThreadHandler(workerThread.getLooper());

            mActivityFreezeGuard = new ActivityFreezeGuard();

            // initialize GUI
            GUIMaster.getMaster().activityInit(VoiceControlActivity.this);

            // Remembered so that onResume can tell a voice-command launch from any other launch
            // while the keyguard is locked.
            if (isVoiceCommandIntent())
                mIsVoiceCommandIntent = true;

            // Resetting the flag after some time
            if (mIsVoiceCommandIntentRunnable != null) {
                // Cancels any earlier reset timer before posting a new one, so an older timer
                // cannot clear the flag early.
                GUIMaster.removeFromAppThread(mIsVoiceCommandIntentRunnable);
                mIsVoiceCommandIntentRunnable = null;
            }
            mIsVoiceCommandIntentRunnable = new Runnable() {
                public void run() {
                    mIsVoiceCommandIntent = false;
                }
            };

            // Setting a timeout of 1sec
            GUIMaster.postDelayedToAppThread(mIsVoiceCommandIntentRunnable, 1000);

            // Kept for the keyguard check here and for the check repeated in each onResume.
            keyGuardMgr = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            // With no security lock configured, the keyguard is not consulted at all.
            SecurityLock securityLock = VSuiteEnv.getSecurityLock();
            if (securityLock != null) {
                if (securityLock.isLocked(keyGuardMgr)) {
                    if (!securityLock.launchWhenSecurityLocked()) {
                        LOGGER.logI("Keyguard locked: Dont launch the app");
                        // Ends the activity before any wake lock, observer or receiver is set up.
                        // Because there is no session yet, setFinishingState picks the
                        // finishing-activity state.
                        setFinishingState();
                        return;
                    } else {
                        LOGGER.logI("Keyguard locked: launch the app in security mode");
                    }
                }
            }

            // Allows the activity to take over the screen, even if the keyguard
            // is locked, and ignores cheek presses.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);

            // Obtained once per instance from the wake lock strategy. The result may be null, and
            // every wake lock call in this class is skipped in that case.
            if (vsuitewakelock == null) {
                LOGGER.logI("creating wakeLock");
                vsuitewakelock = VSuiteWakeLock.getVsuiteWakeLockStrategy();
            }

            LOGGER.logI("vsuitewakelock = " + vsuitewakelock);

            if (vsuitewakelock != null) {
                vsuitewakelock.acquireVSuiteWakeLock();
            }
            // Volume keys adjust the Bluetooth stream when a headset is connected and the voice
            // call stream otherwise. onBtAudioConnected and onBtAudioDisconnected keep this choice
            // current later on.
            boolean scoUp = BTMaster.getInstance().getBTHeadsetConnected();
            if (scoUp) {
                // set the stream volume for bluetooth playback
                setVolumeControlStream(BTMaster.getInstance().getStreamIdForBt());
            } else { // reset the stream to the voice call stream
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }

            // Register BtObserver, remove in onDestroy()
            BTMaster.getInstance().addObserver(this);

            // Register WiredHeadsetObserver, remove in onDestroy()
            WiredHeadsetStatusReceiver.getInstance().registerObserver(this);

            // The current state learns of the creation on the worker thread, after the observers
            // above are registered. A VSuiteException raised there ends the activity.
            postToWorkerThread(new Runnable() {
                public void run() {
                    try {
                        activityState.onActivityCreate();
                    } catch (VSuiteException vse) {
                        LOGGER.logException(vse.getMessage(), vse);
                        setFinishingState();
                    }
                }
            });

            // this broadcast receiver must be registered & unregistered as it is for receiving an
            // external broadcasted intent!
            String btIntent = VSuiteEnv.getVSuiteConfiguration().getBtStopIntent();
            // Skipped when the configured action is empty. The receiver is registered on the
            // application context, and the flag below records this for onDestroy.
            if (!"".equals(btIntent)) {
                IntentFilter closeAVRfilter = new IntentFilter(btIntent);
                VSuiteEnv.getApplication().registerReceiver(btStopReceiver, closeAVRfilter);
                btStopReceiverRegistered = true;
            }

            // Set last, so an instance that returned early above leaves the flag unchanged.
            vsuiteActivityRunning = true;
            LOGGER.logI("onCreate returns");
        } else {
            LOGGER.logI("onCreate() but onDestroy() has not been called for the last instance()");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityFreezeGuard.stop();
        LOGGER.logI("onPause() vsuitewakeLock = " + vsuitewakelock);
        // The wake lock is released one second later on the app thread rather than at once, so
        // onResume can cancel the release when the pause is brief.
        mWakelockReleaseRunnable = new Runnable() {
            public void run() {
                if (vsuitewakelock != null) {
                    vsuitewakelock.releaseVSuiteWakeLock();
                }
            }
        };
        LOGGER.logI("Posting to app thread 1000");
        GUIMaster.postDelayedToAppThread(mWakelockReleaseRunnable, 1000);

        // Proximity monitoring exists only while the activity is resumed, so the receiver is torn
        // down and any proximity popup is dismissed here.
        if (mProximityReceiver != null) {
            mProximityReceiver.unregisterObserver(this);
            mProximityReceiver.unregisterProximityListener();
            mProximityReceiver = null;
            dismissProximityPopup();
        }

        // remove the activitymonitor
        VSuiteEnv.unregisterActivityMonitor();
        mActivityMonitor = null;

        // sessionRequested is cleared on the worker thread, in order with the state handlers, so a
        // later sessionCreate() can request a session again. Playback stops before the state sees
        // the pause.
        postToWorkerThread(new Runnable() {
            public void run() {
                sessionRequested = false;

                try {
                    VSuitePlayback.getMaster().stopPlayback();
                    activityState.onActivityPause();
                } catch (VSuiteException vse) {
                    LOGGER.logException(vse.getMessage(), vse);
                    setFinishingState();
                }
            }
        });
        LOGGER.logI("onPause returns");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LOGGER.logI("onNewIntent()<" + intent.getAction() + ">");
        intent.getAction();

        // The new intent replaces the stored one, so isVoiceCommandIntent() and
        // sessionStartCommand() read the new action.
        setIntent(intent);
        super.onNewIntent(intent);
        // Unlike onCreate, this also clears the flag at once when the new intent is not a voice
        // command.
        mIsVoiceCommandIntent = isVoiceCommandIntent();

        // Resetting the flag after some time
        if (mIsVoiceCommandIntentRunnable != null) {
            GUIMaster.removeFromAppThread(mIsVoiceCommandIntentRunnable);
            mIsVoiceCommandIntentRunnable = null;
        }
        mIsVoiceCommandIntentRunnable = new Runnable() {

            public void run() {
                mIsVoiceCommandIntent = false;

            }
        };

        // Setting a timeout of 1sec
        GUIMaster.postDelayedToAppThread(mIsVoiceCommandIntentRunnable, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume checks the environment and then the locale, and finishes without posting
        // anything to the worker thread if either check refuses.
        if (!VSuiteEnv.isOkToResume(this)) {
            LOGGER.logI("onResume(),  isOkToResume() returned false, finishing the activity");
            finish();
        } else {
            VSuiteLocale vsuiteLocale = VSuiteEnv.getVSuiteLocale();
            vsuiteLocale.invalidate();
            // The locale is invalidated before it is tested. A failing locale gets handleInvalid()
            // before the activity finishes.
            if (!vsuiteLocale.isValid()) {
                vsuiteLocale.handleInvalid();
                finish();
            } else {
                mActivityFreezeGuard.start();

                LOGGER.logI("onResume() VSuitewakeLock = " + vsuitewakelock);
                // Cancels the delayed release posted by the last onPause, so the lock held since
                // before the pause stays held.
                if (mWakelockReleaseRunnable != null) {
                    GUIMaster.removeFromAppThread(mWakelockReleaseRunnable);
                    mWakelockReleaseRunnable = null;
                }

                SecurityLock securityLock = VSuiteEnv.getSecurityLock();
                // While locked, resuming continues only if launching under a lock is allowed and a
                // voice-command intent arrived within the last second. For example, an intent at
                // t=0 followed by a resume at t=1.5s finishes the activity.
                if ((securityLock != null) && securityLock.isLocked(keyGuardMgr)) {
                    // Finishing goes through the worker thread, in order with the state calls
                    // queued there.
                    final Runnable finishOnWorker = new Runnable() {
                        public void run() {
                            setFinishingState();
                        }
                    };
                    if (!securityLock.launchWhenSecurityLocked()) {
                        LOGGER.logI("Keyguard locked: Dont launch the app");
                        postToWorkerThread(finishOnWorker);
                        return;
                    } else {
                        LOGGER.logI("Keyguard locked: launch the app in security mode");
                        if (!mIsVoiceCommandIntent) {
                            LOGGER.logI("Was not launched from bluetooth . So exiting !!");
                            postToWorkerThread(finishOnWorker);
                            return;
                        }
                    }

                }

                // Acquired again on every resume. Release happens only through the delayed
                // runnable, sessionDestroy() or onDestroy().
                if (vsuitewakelock != null) {
                    vsuitewakelock.acquireVSuiteWakeLock();
                }

                // insert the activitymonitor
                mActivityMonitor = new ActivityMonitor();
                // Registered with the environment so that onConfigurationChanged can reach it
                // through VSuiteEnv.getActivityMonitor().
                VSuiteEnv.registerActivityMonitor(mActivityMonitor);

                // A new proximity receiver is created on every resume, and onPause drops it.
                mProximityReceiver = new ProximityStatusReceiver();
                mProximityReceiver.registerProximitySensor(this);
                mProximityReceiver.registerObserver(this);

                // create app handler
                GUIMaster.getMaster().createAppHandler();
                // The state is told of the resume only after every resource above is in place.
                postToWorkerThread(new Runnable() {
                    public void run() {
                        LOGGER.logI("runnable(onResume), calling onActivityResume()");
                        try {
                            activityState.onActivityResume();
                        } catch (VSuiteException vse) {
                            LOGGER.logException(vse.getMessage(), vse);
                            setFinishingState();
                        }
                    }
                });

                LOGGER.logI("onResume() returns");
            }
        }
    }

    @Override
    protected void onDestroy() {

        LOGGER.logI("onDestroy() this = " + this);

        // Unregistered only if onCreate got far enough to register it.
        if (btStopReceiverRegistered) {
            VSuiteEnv.getApplication().unregisterReceiver(btStopReceiver);
        }

        // Unregister BtObserver
        BTMaster.getInstance().removeObserver(this);
        WiredHeadsetStatusReceiver.getInstance().unregisterObserver(this);

        LOGGER.logI("onDestroy() vsuitewakeLock = " + vsuitewakelock);
        // Any pending delayed release is cancelled, and the lock is released immediately instead.
        if (mWakelockReleaseRunnable != null) {
            GUIMaster.removeFromAppThread(mWakelockReleaseRunnable);
            mWakelockReleaseRunnable = null;
        }

        if (vsuitewakelock != null) {
            vsuitewakelock.releaseVSuiteWakeLock();
        }

        // Posted to the worker thread, which keeps running after this method returns.
        // quitWorkerThread() is the only place in this class that stops the thread.
        postToWorkerThread(new Runnable() {
            public void run() {
                LOGGER.logI("runnable(onDestroy), calling onActivityDestroy()");
                try {
                    activityState.onActivityDestroy();
                } catch (VSuiteException vse) {
                    LOGGER.logException(vse.getMessage(), vse);
                    setFinishingState();
                }
            }
        });

        if (mIsVoiceCommandIntentRunnable != null) {
            GUIMaster.removeFromAppThread(mIsVoiceCommandIntentRunnable);
            mIsVoiceCommandIntentRunnable = null;
        }
        GUIMaster.getMaster().activityCleanup(VoiceControlActivity.this);

        // Clearing the static flag lets the next instance do its full setup in onCreate.
        if (workerHdr != null) {
            vsuiteActivityRunning = false;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Overridden only to log which instance is finishing before the normal finish.
        LOGGER.logI("finish() this = " + this);
        super.finish();
    }

    /**
     * Notifies the VSuite State to External Applications
     * 
     * @param state
     *            The state of the VSuite application
     */
    private void notifyVsuiteActivityState(String state) {
        LOGGER.logI("notifyVsuiteActivityState() stateOfVSuite = " + state);
        // Broadcasts to any receiver registered for this action, with the state string carried in
        // the stateOfVSuite extra.
        Intent intent = new Intent("com.ixnotec.android.vsuite.intent.action.ACTIVITYSTATE");
        intent.putExtra("stateOfVSuite", state);
        VSuiteEnv.getApplication().sendBroadcast(intent);
    }

    private void postToWorkerThread(Runnable r) {
        // Runnables posted before the worker handler exists, or by an instance that never created
        // it, are silently dropped.
        if (workerHdr != null) {
            workerHdr.post(r);
        }
    }

    void postToWorkerThread(Runnable r, int delay) {
        // Delayed variant of the helper above, with the delay given in milliseconds; it is
        // package-visible so other classes in the package can schedule work.
        if (workerHdr != null) {
            workerHdr.postDelayed(r, delay);
        }
    }

    void removeFromWorkerThread(Runnable r) {
        // Removes only the pending runs of this exact Runnable instance from the worker queue.
        if (workerHdr != null) {
            workerHdr.removeCallbacks(r);
        }
    }

    public void onNewSessionState(int state) {
        LOGGER.logI("onNewSessionState " + state);
        // Maps session state codes 0 to 3 onto ActivityState callbacks run on the worker thread;
        // any other code is ignored.
        switch (state) {
        case 0: // session created
            LOGGER.logI("onSessionCreated()");
            // The freeze guard is stopped on the calling thread as soon as the session exists,
            // before the state has handled the creation.
            mActivityFreezeGuard.stop();
            postToWorkerThread(new Runnable() {
                public void run() {
                    LOGGER.logI("runnable(onNewSessionState), calling onSessionCreated()");

                    try {
                        activityState.onSessionCreated();
                    } catch (VSuiteException vse) {
                        LOGGER.logException(vse.getMessage(), vse);
                        setFinishingState();
                    }
                }
            });
            break;

        case 1: // session destroyed
            LOGGER.logI("onSessionDestroyed()");
            postToWorkerThread(new Runnable() {
                public void run() {
                    LOGGER.logI("runnable(onNewSessionState), calling onSessionDestroyed()");
                    try {
                        activityState.onSessionDestroyed();
                    } catch (VSuiteException vse) {
                        LOGGER.logException(vse.getMessage(), vse);
                        setFinishingState();
                    }
                }
            });
            break;

        case 2: // command finished
            LOGGER.logI("onSessionCommandFinished()");
            postToWorkerThread(new Runnable() {
                public void run() {
                    LOGGER.logI("runnable(onNewSessionState), calling onSessionCommandFinished()");
                    try {
                        activityState.onSessionCommandFinished();
                    } catch (VSuiteException vse) {
                        LOGGER.logException(vse.getMessage(), vse);
                        setFinishingState();
                    }
                }
            });
            break;

        case 3: // command canceled
            LOGGER.logI("onNotifyCommandCanceled()");
            postToWorkerThread(new Runnable() {
                public void run() {
                    LOGGER.logI("runnable(onNewSessionState), calling onSessionCommandAborted()");
                    try {
                        activityState.onSessionCommandAborted();
                    } catch (VSuiteException vse) {
                        LOGGER.logException(vse.getMessage(), vse);
                        setFinishingState();
                    }
                }
            });
            break;

        default:
            break;
        }
    }

    public void onBtAudioConnected() {
        LOGGER.logI("onBtAudioConnected()");
        // Mirrors the stream choice made in onCreate each time Bluetooth audio connects or
        // disconnects.
        setVolumeControlStream(BTMaster.getInstance().getStreamIdForBt());
    }

    public void onBtAudioDisconnected() {
        LOGGER.logI("onBtAudioDisconnected()");
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    public void onBtAudioConnectTimeout() {
        LOGGER.logI("onBtAudioConnectTimeout()");
        // A Bluetooth connect timeout ends recognition through the same onVrStop path as an
        // explicit stop.
        postVrStopEvent("runnable(onBtAudioConnectTimeout), calling onBtAudioConnectTimeout()");
    }

    public void onStopReceived() {
        LOGGER.logI("onStopReceived()");
        postVrStopEvent("runnable(onStopReceived), calling onStopReceived()");
    }

    // Trackball events are ignored
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled without passing it to the superclass.
        return false;
    }

    public boolean handleBackKey() {
        // Always reports the key as consumed. The real handling happens later on the worker
        // thread, so the caller cannot learn its outcome.
        boolean result = true;

        LOGGER.logI("handleBackKey()");
        postToWorkerThread(new Runnable() {
            public void run() {
                LOGGER.logI("runnable(handleBackKey), calling onUiBackKey()");
                try {
                    activityState.onUiBackKey();
                } catch (VSuiteException vse) {
                    LOGGER.logException(vse.getMessage(), vse);
                    setFinishingState();
                }
            }
        });

        return result;
    }

    public boolean handleBargeIn() {
        // Like handleBackKey, this returns true at once and leaves onBargeIn() to the worker
        // thread.
        boolean result = true;
        LOGGER.logI("handleBargeInKey()");
        postToWorkerThread(new Runnable() {
            public void run() {
                LOGGER.logI("runnable(handleBargeInKey), calling onBargeIn()");
                try {
                    activityState.onBargeIn();
                } catch (VSuiteException vse) {
                    LOGGER.logException(vse.getMessage(), vse);
                    setFinishingState();
                }
            }
        });
        
        return result;
    }

    public boolean handleEndKey() {
        boolean result = true;

        LOGGER.logI("handleEndKey()");
        // Ending recognition goes through the shared onVrStop path, as the Bluetooth stop
        // broadcast and timeout do.
        postVrStopEvent("runnable(handleEndkKey), calling onVrStop()");
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LOGGER.logI("onKeyDown(): keyCode<" + keyCode + "> repeatCount<" + event.getRepeatCount() + ">");

        boolean result = false;

        if (!result) {
            // Back and power are consumed and sent to the state machine, and media keys are
            // swallowed. Volume keys notify the session but return false, so the system still
            // changes the volume stream chosen by setVolumeControlStream.
            switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = handleBackKey();
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (session != null) {
                    session.notifyVolumeChangedByTheUser();
                }
                break;

            case KeyEvent.KEYCODE_POWER:
                result = handleEndKey();
                break;

            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                result = true;
                break;

            default:
                break;
            }
        }

        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LOGGER.logI("onKeyUp(): keyCode<" + keyCode + "> repeatCount<" + event.getRepeatCount() + ">");

        // Every key-up is left to default handling.
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // first see if we have to do anything
        if (GUIMaster.getMaster().getCurrentScreen() != null) {
            // Delegates to the current GUI screen, if any; the menu object itself is not passed
            // on.
            GUIMaster.getMaster().getCurrentScreen().onCreateContextMenu(v, menuInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The GUI layer fills the menu and decides whether it is shown.
        boolean result = GUIMaster.getMaster().onCreateOptionsMenu(this, menu);

        return result;
    }

    protected boolean sessionCreate() throws VSuiteException {
        LOGGER.logI("sessionCreate() activityState = " + activityState);

        boolean result = true;

        // A second create while a session exists is an error rather than being ignored.
        if (session != null)
            throw new VSuiteException("@sessionCreate: We already have a Session!");

        // When starting is refused, the activity finishes, yet the method still returns true.
        if (okToStartSession()) {
            if (sessionRequested == false) {
                LOGGER.logI("sessionCreate() requesting session");
                drawCustomPleaseWaitScreen();
                // Set before connect(), so a repeated call while the connection is pending does
                // nothing.
                sessionRequested = true;

                session = new VoiceControlSession();
                // Registered before connect(), so this activity is already the observer when the
                // session starts connecting.
                session.registerSessionObserver(this);
                session.setIntent(getIntent());

                session.connect();
            } else {
                LOGGER.logI("sessionCreate() - already requested, no action taken");
            }
        } else {
            LOGGER.logI("sessionCreate() calling finish");
            finish();
        }

        return result;
    }

    private void sessionStartRecogCommand() throws VSuiteException {
        LOGGER.logI("sessionStartRecogCommand() activityState = " + activityState);

        // Each session* command method below throws VSuiteException when no session exists,
        // instead of ignoring the call.
        if (session == null)
            throw new VSuiteException("@sessionStartRecogCommand: We don't have a Session!");

        session.startCmdRecog();
    }

    private void sessionStartSettings() throws VSuiteException {
        LOGGER.logI("sessionStartSettings() activityState = " + activityState);

        if (session == null)
            throw new VSuiteException("@sessionStartSettings: We don't have a Session!");

        session.startSettings();
    }

    private void sessionStartCallCommand() throws VSuiteException {
        LOGGER.logI("sessionStartCallCommand() activityState = " + activityState);

        if (session == null)
            throw new VSuiteException("@sessionStartCallCommand: We don't have a Session!");

        session.startCallCommand();
    }

    private void sessionStartContactCommand() throws VSuiteException {
        LOGGER.logI("sessionStartContactCommand() activityState = " + activityState);

        if (session == null)
            throw new VSuiteException("@sessionStartContactCommand: We don't have a Session!");

        session.startContactCommand();
    }

    private void sessionStartGateCommand(String cmd) throws VSuiteException {

        LOGGER.logI("sessionStartGateCommand() activityState = " + activityState + " cmd = " + cmd);

        if (session == null)
            throw new VSuiteException("@sessionStartGateCommand: We don't have a Session!");

        // Translates the command name taken from the intent's Command extra into an index. A
        // negative index means the name is not supported and raises VSuiteException.
        int nCmd = VSuiteEnv.getGateCommandIndex(cmd);
        if (nCmd >= 0)
            session.sessionStartGateCommand(nCmd);
        else
            throw new VSuiteException("@sessionStartGateCommand: " + cmd + " is not supported!");
    }

    /**
     * Starts the command selected by the action of the current intent.
     * 
     * @throws VSuiteException
     */
    protected boolean sessionStartCommand() throws VSuiteException {
        String action = getIntent().getAction();

        LOGGER.logI("sessionStartCommand() activityState = " + activityState + " intent.Action = " + action);

        // getAction can return null if no action is defined
        if (action != null) {

            // Actions are matched exactly. Any other action, like a null action, falls back to
            // general command recognition; for example, ACTION_VOICE_COMMAND runs
            // sessionStartRecogCommand().
            if (action.equals("com.ixnotec.android.intent.action.SETTINGS")) {
                sessionStartSettings();
            } else if (action.equals("com.ixnotec.android.intent.action.CALL_COMMAND")) {
                sessionStartCallCommand();
            } else if (action.equals("com.ixnotec.android.intent.action.CONTACT_COMMAND")) {
                sessionStartContactCommand();
            } else if (action.equals("com.ixnotec.android.intent.action.GATE_COMMAND")) {
                sessionStartGateCommand(getIntent().getStringExtra("Command"));
            } else {
                sessionStartRecogCommand();
            }

        } else {
            sessionStartRecogCommand();
        }

        return true;
    }

    protected boolean sessionStopRecogCommand() throws VSuiteException {
        LOGGER.logI("sessionStopRecogCommand() activityState = " + activityState);

        if (session == null)
            throw new VSuiteException("@sessionStopRecogCommand: We don't have a Session!");

        // Asks the session to stop the running command; what the session does next is reported
        // back through onNewSessionState.
        session.doStop();
        return true;
    }

    protected boolean sessionUiBackEvent() throws VSuiteException {
        LOGGER.logI("sessionUiBackEvent() activityState = " + activityState);

        if (session == null)
            throw new VSuiteException("@sessionUiBackEvent: We don't have a Session!");

        // A session is required even though only the GUI is notified of the back event.
        GUIMaster.getMaster().onUiBackEvent();
        return true;
    }

    protected boolean sessionUiEndEvent() throws VSuiteException {
        LOGGER.logI("sessionUiEndEvent() activityState = " + activityState);

        if (session == null)
            throw new VSuiteException("@sessionUiEndEvent: We don't have a Session!");

        // Same session precondition as the back event; the GUI receives an exit event.
        GUIMaster.getMaster().onUiExitEvent();
        return true;
    }

    protected boolean sessionDestroy() throws VSuiteException {
        LOGGER.logI("sessionDestroy() activityState = " + activityState + " session = " + session);
        // The wake lock is released whether or not a session exists. With no session, this release
        // is the only effect.
        if (vsuitewakelock != null) {
            vsuitewakelock.releaseVSuiteWakeLock();
        }
        if (session != null) {
            // The field is cleared after disconnect(), so sessionCreate() can build a new session
            // afterwards.
            session.disconnect();
            session = null;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        LOGGER.logI("onPrepareOptionsMenu()");
        // Menu preparation and item selection are both handled entirely by the GUI layer.
        return GUIMaster.getMaster().onPrepareOptionsMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LOGGER.logI("onOptionsItemSelected()");
        return GUIMaster.getMaster().onOptionsItemSelected(this, item);

    }

    private boolean okToStartSession() {
        LOGGER.logI("okToStartSession()");
        boolean ok = true;
        // Refuses during a ringing or active call, or when the system reports low memory or less
        // than 15,000,000 bytes are free.
        if (isPhoneInCall()) {
            LOGGER.logI("Cannot start VSuite during a phone call. Popup = " + mShouldShowInCallPopup);
            ok = false;
            String text;
            if (mShouldShowInCallPopup) {
                text = getResources().getString(R.string.warn_not_during_call);
                GUIMaster.getMaster().displayToast(text, 1);
            }
        } else if (!isMemoryAvailable(15000000L)) {
            ok = false;
            GUIMaster.getMaster().displayToast(getString(R.string.error_low_memory), 0);
        }
        // Cleared on every call, whether or not a toast was shown. The in-call toast therefore
        // appears only if the very first check finds a call, while the low-memory toast has no
        // such limit.
        mShouldShowInCallPopup = false;
        return ok;
    }

    /**
     * Return 'true' if a phone call is ongoing
     */
    protected boolean isPhoneInCall() {
        LOGGER.logI("isPhoneInCall()");
        boolean inCall = false;

        try {
            TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Off-hook and ringing both count as being in a call. Idle, or a missing telephony
            // service caught as NullPointerException, counts as not in a call.
            int callstate = telMgr.getCallState();
            if (callstate == TelephonyManager.CALL_STATE_OFFHOOK) {
                LOGGER.logI("Call is active : So Exit VST.Don't launch");
                inCall = true;
            } else if (callstate == TelephonyManager.CALL_STATE_RINGING) {
                LOGGER.logI("Call is active : So Exit VST.Don't launch");
                inCall = true;
            }
        } catch (NullPointerException NPE) {
            LOGGER.logException("isPhoneInCall NULL pointer", NPE);
        }

        return inCall;
    }

    /**
     * Draws a generic 'Please wait...' screen.
     */
    private void drawCustomPleaseWaitScreen() {

        // Basic rendering is enabled before the text is drawn, so the wait screen can appear
        // before any session screen exists.
        GUIMaster.getMaster().enableBasicRendering(this);
        GUIMaster.getMaster().displayText(1, getString(R.string.app_name),
                getString(R.string.please_wait_title), "", null, -1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LOGGER.logI("onConfigurationChanged called " + newConfig);

        super.onConfigurationChanged(newConfig);
        boolean isPortrait;
        // Anything other than landscape, including an undefined orientation, is treated as
        // portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            isPortrait = false;
        else
            isPortrait = true;

        // The session's image size class is updated only while the activity is not finishing.
        if (!isFinishing()) {
            if (session != null)
                session.setImageSizeClass(isPortrait);
        }
        ActivityMonitor activityMonitor;
        // Looks the monitor up through the environment, which holds it only between onResume and
        // onPause; otherwise the change is only logged.
        activityMonitor = VSuiteEnv.getActivityMonitor();
        if (activityMonitor != null) {
            activityMonitor.onConfigurationChanged(newConfig);
        } else {
            LOGGER.logI(" Fail onConfigurationChanged mActivityMonitor is null");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LOGGER.logI("onRestoreInstanceState() called");
    }

    public void quitWorkerThread() {
        LOGGER.logI("Close the Worker Thread");
        // quit() discards runnables still queued, and anything posted afterwards never runs.
        workerThread.quit();
    }

    @Override
    public void onWiredHeadsetConnected() {
        // With endSession fixed at false, connecting a wired headset leaves the session running.
        boolean endSession = false;
        if (endSession) {
            postVrStopEvent("onWiredHeadsetConnected, ending VR session");
        }
    }

    @Override
    public void onWiredHeadsetDisconnected() {
        // Likewise, disconnecting a wired headset does not end the session.
        boolean endSession = false;
        if (endSession) {
            postVrStopEvent("onWiredHeadsetDisconnected, ending VR session");
        }
    }

    private void postVrStopEvent(final String logMessage) {
        // Logs the given message on the worker thread and calls onVrStop() there. It is shared by
        // the Bluetooth timeout, the stop broadcast and the power key.
        postToWorkerThread(new Runnable() {
            public void run() {
                LOGGER.logI(logMessage);
                try {
                    activityState.onVrStop();
                } catch (VSuiteException vse) {
                    LOGGER.logException(vse.getMessage(), vse);
                    setFinishingState();
                }
            }
        });
    }

    private void setFinishingState() {
        // Picks the finishing state by whether a session still exists, then calls finish(). It
        // runs on whichever thread caught the exception: the worker thread in the posted
        // runnables, and the UI thread in onCreate.
        if (session != null ) {
            // Trying to destroy session if not already gone.
            setState(FINISHING_SESSION_AND_ACTIVITY_STATE);
        } else {
            setState(FINISHING_ACTIVITY_STATE);
        }
        finish();
    }

    /*
     * The Class WorkerThreadHandler process the messages sent to the worker
     * thread
     */
    private static class WorkerThreadHandler extends Handler {
        /**
         * Declared static so the handler holds no reference to the activity. handleMessage adds
         * nothing, so only posted Runnables do work on the thread.
         */
        public WorkerThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Method to check if the memory required is available or not
     * 
     * @param minMemoryRequired
     * @return true if the memory required is available else false
     */
    public boolean isMemoryAvailable(long minMemoryRequired) {
        boolean okToContinue = true;
        // If minMemoryRequired is zero,
        // no need to perform memory check
        if (minMemoryRequired == 0)
            okToContinue = true;
        else {
            // Zero skips the query. Otherwise the check fails when the system flags low memory or
            // free memory is below the limit; for example, a limit of 15,000,000 with 12,000,000
            // bytes free returns false.
            ActivityManager activityMgr = (ActivityManager) (getSystemService(ACTIVITY_SERVICE));
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityMgr.getMemoryInfo(memInfo);

            if (memInfo.lowMemory || memInfo.availMem < minMemoryRequired) {
                LOGGER.logE("checkLowMemoryCondition: not enough memory to run VSuite");
                okToContinue = false;
            }
        }

        return okToContinue;
    }

    /**
     * Method to set the orientation forced by the VSuite environment, if any
     */
    public void setOrientation() {
        int orientation;

        // A value of -1 means the environment forces nothing, and the default orientation handling
        // stays in place.
        orientation = VSuiteEnv.forceOrientation();

        if (orientation != -1) {
            setRequestedOrientation(orientation);
            mForceOrientation = true;
        } else {
            mForceOrientation = false;
        }

    }

    /**
     * A BroadcastReceiver for the configured BT stop intent. It notifies the audio routing strategy and stops the
     * running speech session.
     */
    private BroadcastReceiver btStopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            LOGGER.logI("btStopReceiver.onReceive()");
            // The routing strategy may be absent and is notified first. The stop then follows the
            // same worker-thread onVrStop path as the other stop triggers.
            AudioRoutingStrategy routing = AudioRoutingStrategy.getAudioRoutingStrategy();
            if (routing != null) {
                routing.onBtStopReceived();
            }

            onStopReceived();

        }
    };

}
