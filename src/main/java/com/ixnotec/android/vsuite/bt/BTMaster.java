/*
 * Drives the Bluetooth headset side of a voice recognition session as a singleton state machine
 * over a fixed set of state objects, each built with a reference to this master. connectToService
 * starts a worker HandlerThread. initialize, cleanup and every headset, audio and service callback
 * are reposted to that thread before reaching the current BtState, so events are handled one at a
 * time in arrival order. A platform-specific BluetoothHeadsetAdapter from the factory carries the
 * start and stop voice recognition calls. A failed start is retried on a short delay, and a
 * successful one arms a five-second audio-connect timeout. Audio changes update the routing
 * strategy, and observers hear of disconnects and connect timeouts.
 */
package com.ixnotec.android.vsuite.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.HashSet;
import java.util.Set;

/**
 * vrCore bluetooth controller class
 */
public class BTMaster implements BtHeadsetListener {
    private static final Logger LOGGER = new Logger("BTMaster");
    /**
     * Created eagerly when the class loads. LOGGER is declared first, so the constructor, which
     * logs, sees it already initialized under textual static-initializer order.
     */
    private static BTMaster btMaster = new BTMaster();
    private BluetoothHeadsetAdapter mBluetoothHeadset = null;
    private Set<BtObserver> mObservers = null;
    private BtInitCallback mInitCallback = null;
    private boolean vrRunning = false;
    private boolean broadcastReceiverRegistered = false;
    private boolean startVRcalled = false;

    /**
     * Uses the audio routing strategy the determine how to set the audio path for BT and WIRED headsets
     */
    private AudioRoutingStrategy mAudioStrategy = AudioRoutingStrategy.getAudioRoutingStrategy();
    private Runnable mBTStartVoiceRecogRunnable = null;
    private Handler mBtHandler = null;
    private Handler btWorkerHandler = null;
    private HandlerThread btWorkerThread = null;
    /**
     * There is one instance per state, each bound to this master and reused across every
     * transition. The current state is tested with equals against these fields, as in
     * BT_NO_SERVICE.equals(btState).
     */
    private BtState BT_NO_SERVICE = new BtStateNoService(this);
    private BtState BT_SERVICE_UNAVAILABLE = new BtStateServiceUnavailable(this);
    private BtState BT_CONNECTING_TO_SERVICE = new BtStateServiceConnecting(this);
    private BtState BT_SERVICE_CONNECTED = new BtStateServiceConnected(this);
    private BtState BT_WAIT_FOR_START_RECOG = new BtWaitForStartRecogState(this);
    private BtState BT_WAIT_FOR_AUDIO = new BtStateAudioConnecting(this);
    private BtState BT_AUDIO_CONNECTED = new BtStateAudioConnected(this);
    private BtState BT_WAIT_FOR_AUDIO_DISCONNECT = new BtStateAudioDisconnecting(this);
    /**
     * Starts in the no-service state; connectToService's task connects only while the machine is
     * still here.
     */
    private BtState btState = BT_NO_SERVICE;
    /**
     * Stays -1 unless the reflective lookup of the stream constant succeeds.
     */
    private int mStreamIdForBt = -1;
    private boolean mUseBtScoWhenConnected = false;
    private String mBtAudioStream = null;
    private boolean mUseBtAudioStream = false;
    /**
     * Defualt constructor
     */
    private BTMaster () {
        LOGGER.logI("BTMaster()");
        mObservers = new HashSet<BtObserver>();
        mUseBtScoWhenConnected = false;
        if (mUseBtScoWhenConnected) { //TODO: allow configuration of this.
            mBtAudioStream = "STREAM_BLUETOOTH_SCO";
        } else {
            mBtAudioStream = "STREAM_BLUETOOTH_SCO";
        }
        // The stream name is non-empty here, so the stream override is enabled and the platform
        // constant for it is looked up by reflection; a failed lookup disables the override again.
        if (!"".equals(mBtAudioStream)) {
            mUseBtAudioStream = true;
            setStreamIdForBt();
        }
    }
    
    /**
     * Sets the state for the state machine.
     * @param newState
     */
    public void setState(BtState newState) {
        LOGGER.logI("Changing btState from " + btState + " to " + newState);
        // The outgoing state's exit runs while btState still refers to it, and enter runs after
        // the swap, so each hook sees itself as the current state.
        btState.exit();
        btState = newState;
        btState.enter();
    }

    /**
     * Gets the state when the service is not connected.
     * @return
     */
    public BtState getBtNoServiceState() {
        // These getters return the same instances every time, which lets states name one another
        // as setState targets.
        return BT_NO_SERVICE;
    }

    /**
     * Gets the state when the service is not available.
     * @return
     */
    public BtState getBtServiceUnavailableState() {
        return BT_SERVICE_UNAVAILABLE;
    }

    /**
     * Gets the state when the service is in the process of connecting.
     * @return
     */
    public BtState getBtConnectingToServiceState() {
        return BT_CONNECTING_TO_SERVICE;
    }

    /**
     * Gets the state when the service is connected.
     * @return
     */
    public BtState getBtServiceConnectedState() {
        return BT_SERVICE_CONNECTED;
    }

    /**
     * Gets the state when the service waiting for start recognizer.
     * @return
     */
    public BtState getBtWaitForStartRecogState() {
        return BT_WAIT_FOR_START_RECOG;
    }

    /**
     * Gets the state when the service is waiting for audio state changes.
     * @return
     */
    public BtState getBtWaitForAudioConnectedState() {
        return BT_WAIT_FOR_AUDIO;
    }

    /**
     * Gets the state when the bluetooth audio is connected.
     * @return
     */
    public BtState getBtAudioConnectedState() {
        return BT_AUDIO_CONNECTED;
    }

    /**
     * Gets the state when the bluetooth audio is disconnecting.
     * @return
     */
    public BtState getBtWaitingForAudioDisconnect() {
        return BT_WAIT_FOR_AUDIO_DISCONNECT;
    }

    /**
     * Gets the instance for the BtMaster class used for initiating
     * and controlling the Bluetooth operations with VRCore
     * @return
     */
    public static BTMaster getInstance() {
        return btMaster;
    }
    
    /**
     * Set only by the initialize and cleanup tasks on the worker thread. Retry and timeout tasks
     * read it to decide whether the session is still live.
     */
    boolean isVRRunning() {
        return vrRunning;
    }
    
    /**
     * Connects the initialize the bluetooth and VRCore connection.
     */
    public void connectToService() {
        LOGGER.logI("connectToService");
        // Must run before initialize, cleanup or any headset callback can take effect, because
        // postToBtWorkerThread drops tasks while btWorkerHandler is null.
        if (btWorkerThread == null) {
            btWorkerThread = new HandlerThread("BT Worker");
            btWorkerThread.start();
            btWorkerHandler = new Handler(btWorkerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                }
            };
        }
        
        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(connectToService), calling doConnectToService()");
                // Connecting happens only from the no-service state, so a repeated call does not
                // reconnect a service already requested or connected.
                if (BT_NO_SERVICE.equals(btState)) {
                    doConnectToService();
                }                
            }
        });
    }
    
    private void postToBtWorkerThread(Runnable r) {
        // A task posted before connectToService is discarded without notice.
        if (btWorkerHandler != null) {
            btWorkerHandler.post(r);
        }
    }

    private void postToBtWorkerThread(Runnable r, int delay) {
        if (btWorkerHandler != null) {
            btWorkerHandler.postDelayed(r, delay);
        }
    }

    /**
     * Cancels a task still queued on the worker thread; a task that has already run is unaffected.
     */
    void removeFromBtWorkerThread(Runnable r) {
        if (btWorkerHandler != null) {
            btWorkerHandler.removeCallbacks(r);
        }
    }

    public void removeObserver(BtObserver observer) {
        if (observer != null) {
            mObservers.remove(observer);
        }
    }
    
    public void addObserver(BtObserver observer) {
        LOGGER.logI("addObserver");
        if (observer != null) {
            // Observers live in a HashSet, so adding the same observer twice registers it once,
            // and null is ignored.
            mObservers.add(observer);
        }
    }
    
    /**
     * Implemented by clients that react when Bluetooth audio closes, opens, or fails to open
     * within the allowed time.
     */
    public static interface BtObserver {
        public void onBtAudioDisconnected();
        
        public void onBtAudioConnected();

        public void onBtAudioConnectTimeout();
    }
    
    /**
     * One-shot readiness callback: notifyBtIsReady invokes it at most once for each callback
     * stored by initialize.
     */
    public static interface BtInitCallback {

        /**
         * @param status
         */
        public void onBtReady(boolean status);
    }
    
    /**
     * @param initCallback
     */
    public void initialize(BtInitCallback initCallback) {
        // The callback is stored on the caller's thread right away, while the session start is
        // queued behind any earlier worker tasks.
        mInitCallback = initCallback;
        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(initialize), calling onVrSessionStart()");
                // vrRunning is raised before the state hears of the session, so retries and
                // timeouts started from onVrSessionStart find the session live.
                vrRunning = true;
                btState.onVrSessionStart();
            }
        });
    }
    
    /**
     * Stops the bluetooth VR session.
     */
    public void cleanup() {
        LOGGER.logI("cleanup");

        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(cleanup), calling onVrSessionStop()");
                // Clearing vrRunning first makes any pending retry or audio-connect timeout skip
                // its work when it fires.
                vrRunning = false;
                btState.onVrSessionStop();
            }
        });
    }
    
    void handleOnAudioConnected() {
        LOGGER.logI("handleOnAudioConnected");
        // Only the routing strategy hears of an audio connect here; observers are not notified.
        mAudioStrategy.onBtAudioConnect();
        LOGGER.logI("handleOnAudioConnected() " + mAudioStrategy );
    }

    void handleOnAudioDisconnected() {
        LOGGER.logI("handleOnAudioDisconnected");
        // Observers are told before the routing strategy is updated.
        notifyObserversBtAudioDisconnected();
        mAudioStrategy.onBtAudioDisconnect();
        LOGGER.logI("handleOnAudioDisconnected() " + mAudioStrategy );
    }

    /**
     * Essentially closing the app proxy connection and cleaning up the receiver
     * responsible for the bluetooth service connection and flow
     */
    public void disconnect() {
        LOGGER.logI("disconnect");

        // Runs on the caller's thread, not the worker. The listener is unregistered first because
        // unregistering needs mBluetoothHeadset, which is nulled below.
        unregisterBroadcastReceiver();

        if (mBluetoothHeadset != null) {
            try {
                mBluetoothHeadset.close();
            } catch (IllegalArgumentException e) {
                // Swallow as we weren't connected in the first place.
            } finally {
                // The adapter is dropped even when close throws, so isBtConnectedToPhone and
                // initiateAudioConnection later treat Bluetooth as unusable.
                mBluetoothHeadset = null;
            }
        }
    }
    
    /**
     * @param status
     */
    void notifyBtIsReady(boolean status) {
        LOGGER.logI("notifyBtIsReady, status = " + status + " mInitCallback = " + mInitCallback);
        if (mInitCallback != null) {
            // Clearing the callback makes later readiness reports no-ops until initialize stores a
            // new one.
            mInitCallback.onBtReady(true);

            //one-time call
            mInitCallback = null;
        } 
    }
  
    /**
     * Notifies all objects in line to handle the bt audio disconnect 
     */
    void notifyObserversBtAudioDisconnected() {
        LOGGER.logI("notifyObserversBtAudioDisconnected, mObservers = " + mObservers);
        // Iterating over a copy lets an observer remove itself from mObservers during its callback
        // without disturbing the loop.
        for (BtObserver btObserver : mObservers.toArray(new BtObserver[0])) {
            if (btObserver != null) {
                btObserver.onBtAudioDisconnected();
            }
        }
    }
    
    /**
     * Notifies all objects in line to handle the bt audio timeout
     * when you expect to receive the audio routing notfication from the api 
     * android.
     */
    void notifyObserversBtAudioConnectTimeout() {
        LOGGER.logI("notifyObserversBtAudioConnectTimeout, mObservers = " + mObservers);
        for (BtObserver btObserver : mObservers.toArray(new BtObserver[0])) {
            if (btObserver != null) {
                btObserver.onBtAudioConnectTimeout();
            }
        }
    }
    
    /**
     * Checks if the bluetooth headset is connected
     * @return
     */
    boolean isBtConnectedToPhone() {
        boolean result = false;
        
        if (mBluetoothHeadset != null) {
            // Without an adapter the headset counts as not connected.
            result = mBluetoothHeadset.getState() == BluetoothHeadset.STATE_CONNECTED;
        }
        
        return result;
    }

    /**
     * This is the key method which initiates the audio connection and starts VR
     * @param retryCount
     * TODO: this function need to be cleaned up.
     */
    boolean initiateAudioConnection(int retryCount) {
        LOGGER.logI("initiateAudioConnection: ENTER");
        // Returns true only when the adapter exists, reports its connected state and
        // startVoiceRecognition succeeds. A missing adapter or an unconnected headset returns
        // false with no retry. A failed start returns false but schedules a retry. A successful
        // start arms the audio-connect timeout and leaves the machine waiting for the
        // audio-connected callback.
        boolean canUseBt = true;

        if (mBluetoothHeadset == null) {
            LOGGER.logE("initiateAudioConnection: mBluetoothHeadset not initialized, can not use BT");
            canUseBt = false;
        }
        
        // The state is compared with the adapter's own connected value rather than a platform
        // constant, because the value comes from whichever platform adapter is in use.
        if (canUseBt && mBluetoothHeadset.getState() != mBluetoothHeadset.getConnectedState()) {
            LOGGER.logI("initiateAudioConnection: BT is not connected to the device, can not use BT: state = " + mBluetoothHeadset.getState()); 
            canUseBt = false;
        }
        
        if (canUseBt) {
            LOGGER.logI("initiateAudioConnection: BT is connected, now call startVoiceRecognition() to start the BT audio connection");
            boolean startVRretval = mBluetoothHeadset.startVoiceRecognition();
            LOGGER.logI("initiateAudioConnection: startVoiceRecognition() returned " + startVRretval);

            if (!startVRretval) {
                // if this return value false means that either the bluetooth
                // is not connected or the audio connection not established
                LOGGER.logE("initiateAudioConnection: startVoiceRecognition failed, can not use BT");
                canUseBt = false;
                mAudioStrategy.OnBtStartVoiceRecogFailed();
                // Traced from a first call with RETRY_TIMES: counts 20 down to 1 allow up to 20
                // attempts 200 ms apart, about 3.8 s in all, after which onTimeout is posted.
                startBTStartVoiceRecogRunnable(retryCount);
            } else {
                // Recorded so doStopVR issues stopVoiceRecognition only after a start that
                // succeeded.
                startVRcalled = true;
                waitForBTAudioStateChange();
                LOGGER.logI("initiateAudioConnection: call startVoiceRecognition() succeeded, now wait to receive AUDIO_STATE_CONNECTED");
            }
        }
        
        LOGGER.logI("initiateAudioConnection: EXIT, canUseBt=" + canUseBt);
        
        return canUseBt;
    }
    
    /**
     * Stops VR on BT. 
     */
    void doStopVR() {
        LOGGER.logI("doStopVR");
        // Without a successful start, or once the adapter has been dropped, this does nothing. The
        // flag is cleared so a second call does not stop twice.
        if (mBluetoothHeadset != null && startVRcalled) {
            LOGGER.logI("doStopVR: call stopVoiceRecognition()");
            mBluetoothHeadset.stopVoiceRecognition();
            startVRcalled = false;
        }
    }
    
    /**
     * Connects to a bluetooth headset
     */
    private void doConnectToService() {
        LOGGER.logI("doConnectToService");

        // A fresh adapter is built on each connect, including the reconnect after a service
        // disconnect, and this happens before Bluetooth availability is checked.
        mBluetoothHeadset = BluetoothHeadsetAdapterFactory.newAdapter(VSuiteEnv.getApplication(), mBluetoothHeadsetServiceListener);

        // If a default BluetoothAdapter is present, the headset listener is registered and the
        // state machine is told the service was requested. Otherwise the adapter is discarded and
        // the state hears that the service is unavailable.
        if (checkBluetoothAvailability()) {
            registerBroadcastReceiver();
            btState.onBtServiceRequested();
        } else {
            mBluetoothHeadset = null;
            btState.onBtServiceUnavailable();
        }
    }
    
    public boolean getBTHeadsetConnected() {
        boolean result = false;
        // True only while the state machine is in the audio-connected state, not merely when a
        // headset is paired or connected.
        if (BT_AUDIO_CONNECTED.equals(btState)) {
            result = true;
        }
        LOGGER.logV("Enter getBTHeadsetConnected() returns " + result);
        return result;
    }

    public boolean overrideStreamType() {
        // Callers should switch to the Bluetooth stream only when the stream constant was found
        // and audio is connected.
        return (mUseBtAudioStream && getBTHeadsetConnected());
    }
    
    public int getStreamIdForBt() {
        return mStreamIdForBt;
    }
    
    /**
     * uses reflection on the audiomanager class.
     */
    private void setStreamIdForBt() {
        mStreamIdForBt = -1;
        //for running on any Android VERSION, we check 
        //AudioManager.STREAM_BLUETOOTH_SCO exists...
        try {
            // getInt(null) reads a static field. Any exception, such as the field not existing on
            // the running platform, leaves the id at -1 and disables the stream override.
            mStreamIdForBt = ReflectionFactory.getField("android.media.AudioManager",mBtAudioStream).getInt(null);
        } catch (Exception e) {
            LOGGER.logW("setStreamIdForBtSco, problem finding field STREAM_BLUETOOTH_SCO in class AudioManager");
            mUseBtAudioStream = false;
        }
        LOGGER.logD("setStreamIdForBtSco, mStreamIdForBt = " + mStreamIdForBt);
    }
    
    /**
     * This listener listen for bluetooth headset 
     */
    private final BtServiceListener mBluetoothHeadsetServiceListener = new BtServiceListener() {

        /**
         * Listener function that is called when the service connects.
         */
        public void onServiceConnected(BtServiceListenerParams params) {
            // Service callbacks can arrive on another thread, so each is reposted to the worker
            // thread before it reaches the current state.
            LOGGER.logI("BtServiceListener called with onServiceConnected");
            postToBtWorkerThread(new Runnable() {
                @Override
                public void run() {
                    LOGGER.logI("runnable(onServiceConnected), calling onBtServiceConnected()");
                    btState.onBtServiceConnected();
                }                
            });
        }

        /**
         * Listener function that is called when the service disconnects.
         * The profile proxy is no longer valid after this runs.
         * We will try to reconnect.
         */
        public void onServiceDisconnected(BtServiceListenerParams params) { 
            LOGGER.logI("BtServiceListener called with onServiceDisconnected");
            postToBtWorkerThread(new Runnable() {
                @Override
                public void run() {
                    LOGGER.logI("runnable(onServiceDisconnected), calling onBtServiceDisconnected()");
                    // Order matters here. The state learns of the loss first, and the listener is
                    // unregistered while mBluetoothHeadset is still set. The old adapter is then
                    // closed, and doConnectToService builds and registers a new one.
                    btState.onBtServiceDisconnected();
                    
                    unregisterBroadcastReceiver();
                    // Close the current adapter; a new one is created on reconnect.
                    BluetoothHeadsetAdapter headset = mBluetoothHeadset;
                    if (headset != null) {
                        headset.close();
                    }
                    
                    doConnectToService();
                }                
            });
        }     
    };
    
    /**
     * Called when the bluetooth audio connection is established.
     */
    @Override
    public void onAudioStateConnected() {
        LOGGER.logI("onAudioStateConnected() audio path is setup");
        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(onReceive), calling onBtAudioConnected()");
                // Audio link events go to whichever state is current when the task runs, not the
                // state current when the callback arrived.
                btState.onBtAudioConnected();
            }
        });
    }
    
    /**
     * Called when the bluetooth audio connection is closed.
     */
    @Override
    public void onAudioStateDisconnected() {
        LOGGER.logI("onAudioStateDisconnected");
        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(onReceive), calling onBtAudioDisconnected()");
                btState.onBtAudioDisconnected();
            }
        });
    }
    
    @Override
    public void onHeadsetConnected() {
        // Headset connects are ignored when there is no adapter or no running session.
        if (mBluetoothHeadset == null || !vrRunning) {
            return;
        }
        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(onHeadsetConnected()), calling onBtHeadsetConnected()");
                btState.onBtHeadsetConnected();
            }
        });
    }
    
    @Override
    public void onHeadsetDisconnected() {
        // A disconnect is acted on only when the adapter itself reports its disconnected state.
        if (mBluetoothHeadset == null || !(mBluetoothHeadset.getState() == mBluetoothHeadset.getDisconnectedState())) {
            return;
        }
        postToBtWorkerThread(new Runnable() {
            @Override
            public void run() {
                LOGGER.logI("runnable(onHeadsetDisconnected()), calling onBtHeadsetDisconnected()");
                btState.onBtHeadsetDisconnected();
            }
        });
    }
    
    /**
     * Called to register in order to receive broadcast action when
     * the headset connection or audio state change. 
     */
    private void registerBroadcastReceiver() {
        if (mBluetoothHeadset != null) {
            mBluetoothHeadset.registerHeadsetListener(this);
            // The flag makes unregisterBroadcastReceiver a no-op when nothing was registered and
            // safe to call more than once.
            broadcastReceiverRegistered = true;
        }
    }
    
    private void unregisterBroadcastReceiver() {
        LOGGER.logI("unregisterBroadcastReceiver");
        if (broadcastReceiverRegistered) {
            if (mBluetoothHeadset != null) {
                mBluetoothHeadset.unregisterHeadsetListener(this);
            }
            broadcastReceiverRegistered = false;
        }
    }
    
    /**
     * Checks if the application has access to bluetooth
     * @return
     */
    private boolean checkBluetoothAvailability() {
        boolean result = false;

        // Check that the Android Bluetooth API is available.
        // getDefaultAdapter() will return null if Bluetooth is not available.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        LOGGER.logI("checkBluetoothCapability() btAdapter = " + btAdapter);

        // Only the presence of a default adapter is checked, not whether Bluetooth is switched on.
        if (btAdapter != null) {
            result = true;
        }
        else {
            LOGGER.logI("btAdapter = null" + btAdapter);
        }
        return result;
    }
    
    /**
     * Attempt budget for initiateAudioConnection, whose countdown is traced there;
     * package-private.
     */
    final static int RETRY_TIMES = 20;
    /**
     * Delay in milliseconds between failed startVoiceRecognition attempts.
     */
    private final static int SLEEP_INTERVAL = 200;
    /**
     * Retries startVoiceRecognition after a short delay, or reports a timeout
     * when no retries are left.
     * @param retryCount
     */
    private void startBTStartVoiceRecogRunnable(int retryCount) {
        // retryCount 2 gives retryTime 1, so one more attempt runs after 200 ms. retryCount 1
        // gives 0, and the timeout is posted instead.
        final int retryTime = retryCount - 1;

        if (retryTime > 0) {
            mBTStartVoiceRecogRunnable = new Runnable() {
                @Override
                public void run() {
                    // A session stopped during the delay ends the retries. A successful attempt
                    // moves the state machine on through onBtVrConfigured.
                    if (vrRunning) {
                        LOGGER.logI("before initiateAudioConnection only " + retryTime + " to try");
                        if (initiateAudioConnection(retryTime)) {
                            btState.onBtVrConfigured();
                        }
                    }
                }
            };
            // Only the latest retry is kept, and that is the one removeBTStartVoiceRecogRunnable
            // can cancel.
            postToBtWorkerThread(mBTStartVoiceRecogRunnable, SLEEP_INTERVAL);
        } else {
            postToBtWorkerThread(new Runnable() {
                @Override
                public void run() {
                    LOGGER.logI("runnable(startBTStartVoiceRecogRunnable), calling onTimeout()");
                    // Posted rather than run inline, so the timeout reaches the state after the
                    // current task finishes.
                    btState.onTimeout();
                }                
            });
        }
    }
    
    void removeBTStartVoiceRecogRunnable() {
        if (mBTStartVoiceRecogRunnable != null) {
            // the retry runnable is posted on the BT worker thread
            removeFromBtWorkerThread(mBTStartVoiceRecogRunnable);
            // Nulling the field makes a second removal a no-op.
            mBTStartVoiceRecogRunnable = null;
        }
    }
    
    private Runnable mBtAudioConnectTimeoutRunnable;
    
    /**
     * Starts a timeout that fires if the BT audio connection is not established in time.
     */
    private void waitForBTAudioStateChange() {
        //there maybe a nicer way to do this.
        mBtHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        
        // new Handler() binds to the Looper of the thread running initiateAudioConnection and
        // would throw on a thread without one. The identity check below makes a timeout that was
        // replaced by a newer wait, or cancelled, do nothing if it still fires.
        mBtAudioConnectTimeoutRunnable = new Runnable() {
            public void run() {
                LOGGER.logI("waitForBTAudioStateChange Timeout" + this);
                if (vrRunning && (mBtAudioConnectTimeoutRunnable == this)) {
                    LOGGER.logI("waitForBTAudioStateChange Timeout. Stop the activity/service");
                    btState.onTimeout();
                }
            }
        };
        
        // Audio must connect within 5000 ms of a successful startVoiceRecognition, or the current
        // state gets onTimeout.
        mBtHandler.postDelayed(mBtAudioConnectTimeoutRunnable, 5000L);
    }
    
    /**
     * mBtAudioConnectTimeoutRunnable -> Runnable that will stop the current recognition session.
     */
    void removeBtAudioConnectTimeoutRunnable() {
        if (mBtHandler != null && mBtAudioConnectTimeoutRunnable != null) {
            // Cancels on the handler from the latest wait, and nulls the field so an
            // already-dispatched timeout fails its identity check.
            mBtHandler.removeCallbacks(mBtAudioConnectTimeoutRunnable);
            mBtAudioConnectTimeoutRunnable = null;
        }
    }
}
