/*
 * Captures 16-bit mono microphone audio through one shared AudioRecord and hands fixed-size sample
 * blocks to native code. startRecording stores the block size, sample rate and an ending-alert
 * count in static and instance fields, then opens the recorder and starts a read loop on a
 * dedicated handler thread, driven by the recorder's periodic notifications. stopRecording only
 * clears the recording flag; the next notification on that thread stops and releases the recorder
 * and reports the stop to listeners and native code. Registered listeners receive start, stop,
 * failure and ending-alert events, plus a decibel power value per delivered block while any power
 * listener exists.
 */
package com.ixnotec.android.vsuite.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.LinkedList;
import java.util.List;

/**
 * VSuiteAudioRecord class
 * 
 * Uses singleton pattern to provide access to AudioRecord functionality
 * 
 */
public class VSuiteAudioRecord implements AudioRecord.OnRecordPositionUpdateListener {
    // ----------------------------------------------------------
    // Constants

    // Type Constants
    private static final Logger    LOGGER                       = new Logger("VSuiteAudioRecord");

    private static final boolean   LOG_VERBOSE                  = false;

    private static final boolean   LOCAL_LOG_VERBOSE            = false;                              // Use this to
                                                                                                       // locally turn
                                                                                                       // on/off verbose
                                                                                                       // logging
    
    private static final Logger audioStartStopLogger = new Logger("AudioStartStop",3);

    

    // Parameter Type Defaults
    private static final int       DEFAULT_CHANNEL_CONFIG       = AudioFormat.CHANNEL_IN_MONO;

    private static final int       DEFAULT_ENCODING             = AudioFormat.ENCODING_PCM_16BIT;

    private static final int       DEFAULT_AUDIO_INPUT          = MediaRecorder.AudioSource.MIC;

    /**
     * Number of frames in each block read from the recorder; a block holds FRAME_COUNT * frameSize
     * samples, e.g. 5 * 160 = 800.
     */
    private static final int       FRAME_COUNT                  = 5;

    /**
     * Full-scale magnitude of a signed 16-bit sample; its square normalizes the power value in
     * calcAudioPower.
     */
    private static final float     MAX_16_BIT_VAL               = 32768.0f;

    // ...............................................................................................................

    protected static List<AudioRecordListener> audioRecordListeners = new LinkedList<AudioRecordListener>();

    protected static List<AudioPowerListener> audioPowerListeners = new LinkedList<AudioPowerListener>();

    /**
     * Last computed power value; -1000 is its value before any computation and after
     * stopRecording.
     */
    private static float           sAverageAudioPowerInDb       = -1000.0f;

    /**
     * Lazily created single instance, also registered as the position listener in
     * doStartRecording.
     */
    private static VSuiteAudioRecord vsAudioRecord              = null;

    /**
     * Set in doStartRecording and cleared by stopRecording; the notification loop reads it to
     * choose between reading another block and stopping and releasing the recorder.
     */
    private boolean                mRecordingActive;

    private RecordHandlerThread    mRecordHandlerThread;

    private boolean                mStartRecordingResponseSwitch = false;   // Set to true every startRecording and is
                                                                            // set to false in first periodic
                                                                            // notification.

    private static int             xmitSamplesCount              = 0;
    /**
     * Parameters kept from the last startRecording call, read by doStartRecording and the
     * notification loop.
     */
    private static int             requestedFrameSize = 0;
    private static int             requestedSampleRate = 0;
    private static int             requestedBufferSize = 0;
    
    /**
     * Lets the Runnable posted in doStartRecording call onPeriodicNotification on this instance
     * from inside the anonymous class.
     */
    private final AudioRecord.OnRecordPositionUpdateListener thisUpdateListener = this;
    
    private int nXmits = 0;
    /**
     * Count of leading blocks after each start that are read but not delivered to listeners or
     * native code.
     */
    private final int numBuffersToSkip = VSuiteEnv.getVSuiteConfiguration().getAudioRecordBufferSkip();
    
    private int maxRecordingTime = 0;
    /**
     * Block number at which the ending alert fires; set by startRecording.
     */
    private int xmitEndingAlert = 0;
    private boolean mEndingAlertFired = false;
    /**
     * Recorder of the current session; replaced on each start and set to null if starting throws.
     */
    private AudioRecord currentAudioRecord = null;
    
 
    // ----------------------------------------------------------
    // Constructor (private due to singleton pattern)
    private VSuiteAudioRecord() {
        // The handler thread is started once here and lives as long as the singleton; all periodic
        // notifications and reads run on it.
        setRecording(false);
        mRecordHandlerThread = new RecordHandlerThread("VSuite Record Handler");
        mRecordHandlerThread.initializeThreadAndHandler();
    }

    /**
     * Creates the instance on first call; every static entry point goes through here.
     */
    public static VSuiteAudioRecord getVSuiteAudioRecord() {
        if (vsAudioRecord == null) {
            vsAudioRecord = new VSuiteAudioRecord();
        }
        return vsAudioRecord;
    }

    // ----------------------------------------------------------
    // Methods

    private static class RecordHandlerThread extends HandlerThread {
        private Handler mHandler;

        public RecordHandlerThread(String name) {
            super(name);
        }

        /**
         * Must run before getHandler; start comes first because getLooper waits until the started
         * thread has prepared its looper.
         */
        public void initializeThreadAndHandler() {
            start();
            mHandler = new Handler(getLooper());
        }

        public Handler getHandler() {
            return mHandler;
        }
    }

    /**
     * Expects frameSize above 0: with 0, xmitSamplesCount is 0 and the division below throws
     * ArithmeticException before the recorder is opened.
     */
    public static void startRecording(long recordTimeMax, long sampleRate, long frameSize) {
    	xmitSamplesCount = (int)(FRAME_COUNT * frameSize);
    	requestedSampleRate = (int) sampleRate;
    	requestedFrameSize = (int) frameSize;
    	// The sample rate also serves as the minimum recorder buffer size in bytes, e.g. 16000
    	// gives a buffer of at least 16000 bytes.
    	requestedBufferSize = (int) sampleRate;
    	// The int cast applies before the division, so recordTimeMax is truncated to int and then
    	// divided, e.g. 10000 becomes 10.
    	getVSuiteAudioRecord().maxRecordingTime = (int) recordTimeMax / 1000;
    	// Block count at which to alert, two seconds' worth of samples before maxRecordingTime:
    	// with maxRecordingTime 10, sampleRate 16000 and xmitSamplesCount 800 this is (10 - 2) *
    	// 16000 / 800 = 160; a maxRecordingTime of 2 or less gives 0 or below, so the alert fires
    	// on the first block.
    	getVSuiteAudioRecord().xmitEndingAlert = ((getVSuiteAudioRecord().maxRecordingTime - 2) * requestedSampleRate / xmitSamplesCount);
    	LOGGER.logD("startRecording(): maxRecordingTime: " + getVSuiteAudioRecord().maxRecordingTime);
		getVSuiteAudioRecord().doStartRecording();
    }
    
    /**
     * Opens a new recorder for each session, registers the periodic listener on the handler
     * thread, and posts a direct call so the first block is read without waiting for the first
     * periodic notification.
     */
    private void doStartRecording() {
        mEndingAlertFired = false;
        audioStartStopLogger.logD("doStartRecording");
        mStartRecordingResponseSwitch = true; // This will be set to false onPeriodicNotification.

        // Uses the larger of the platform minimum and requestedBufferSize, so the buffer never
        // falls below what the platform reports as needed.
        int lBufferSize = AudioRecord.getMinBufferSize(requestedSampleRate, DEFAULT_CHANNEL_CONFIG, DEFAULT_ENCODING);
        if (lBufferSize < requestedBufferSize) {
            lBufferSize = requestedBufferSize;
        }

        // The block counter restarts per session, so buffer skipping and the ending alert count
        // from this start.
        nXmits = 0;
        
        audioStartStopLogger.logD("before-new-AudioRecord");
        currentAudioRecord = new AudioRecord(DEFAULT_AUDIO_INPUT, requestedSampleRate, DEFAULT_CHANNEL_CONFIG, DEFAULT_ENCODING,
                lBufferSize);
        audioStartStopLogger.logD("after-new-AudioRecord");

        try {
            if (currentAudioRecord != null) {
                setRecording(true);
                Handler handler = mRecordHandlerThread.getHandler();
                // Notifications arrive on the handler thread, so every read and the final release
                // happen on that one thread.
                currentAudioRecord.setRecordPositionUpdateListener(vsAudioRecord, handler);
                // One notification per xmitSamplesCount frames, matching the block size read in
                // onPeriodicNotification.
                currentAudioRecord.setPositionNotificationPeriod(xmitSamplesCount);
                currentAudioRecord.startRecording();
                // Captured so the posted Runnable uses this session's recorder even if
                // currentAudioRecord is replaced later.
                final AudioRecord localAudioRecord = currentAudioRecord;
                handler.post(new Runnable(){public void run() {
                    LOGGER.logQa("VSuite Start Recording");
                    thisUpdateListener.onPeriodicNotification(localAudioRecord); // start loop in handler.
                }});
                fireOnAudioRecordStartRecording();
            }
            else {
                LOGGER.logW("VSuiteAudioRecord:: failed to create AudioRecord!!!!!");
                fireOnAudioRecordFailed();
            }
        }
        catch (IllegalStateException ex) {
            // AudioRecord.startRecording throws IllegalStateException when the recorder did not
            // initialize; listeners then get a failure instead of a start.
            LOGGER.logW("IllegalStateExpection thrown on AudioRecord creation");
            setRecording(false);
            currentAudioRecord = null;
            fireOnAudioRecordFailed();
        }
    }

    // ----------------------------------------------------------

    public void onMarkerReached(AudioRecord recorder) {
    }

    /**
     * Runs on the handler thread for each periodic notification and for the posted first call;
     * each call either reads and delivers one block or, once recording has been cleared, stops,
     * releases and reports the end.
     */
    public void onPeriodicNotification(final AudioRecord recorder) {

        // Only used to log the first notification after a start.
        if (mStartRecordingResponseSwitch) {
            audioStartStopLogger.logD("first-onPeriodicNotification");
            mStartRecordingResponseSwitch = false;
        }

        if (isRecording() && recorder == currentAudioRecord) {
            // A fresh array per block, so the array handed to listeners and native code is not
            // overwritten by the next read.
            short[] lMic = new short[xmitSamplesCount];
            int readCount, totalReadCount = 0;
            do {
                // Repeats the blocking read until the block is full, since one read may return
                // fewer samples; a zero or negative result (an error code) ends the loop with a
                // partly filled block.
                readCount = recorder.read(lMic, totalReadCount, xmitSamplesCount - totalReadCount);
                if (readCount <= 0) {
                    break;
                }
                totalReadCount += readCount;
            }
            while (isRecording() && totalReadCount < xmitSamplesCount);
            // The block is counted even when it came back short.
            nXmits++;

            // handle audio update (callbacks)
            if (numBuffersToSkip < nXmits) { // skip some number of buffers
                // Delivery starts after numBuffersToSkip blocks, e.g. with a skip of 2 the third
                // block is the first passed on; the same array goes to power listeners and to
                // native code.
                fireOnAudioPowerUpdate(lMic, FRAME_COUNT, requestedFrameSize);
                native_onDataReady(lMic);
            }

            // mEndingAlertFired limits the alert to once per session.
            if ((nXmits >= getVSuiteAudioRecord().xmitEndingAlert) && !mEndingAlertFired) {
                fireOnAudioRecordEndingAlert();
                mEndingAlertFired = true;
            }

        }
        else {
            // handle audio no longer ready stuff (callbacks)
            if (recorder != null && recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                // Reached on the first notification after stopRecording clears the flag; stopping
                // and releasing here keeps all recorder calls on the handler thread.
                recorder.stop();
                recorder.release();
                fireOnAudioRecordStopRecording();
                native_onRecordingStopped();
            }
        }
    }
    
    // ----------------------------------------------------------

    public static void stopRecording() {
        LOGGER.logD("stopRecording");
        getVSuiteAudioRecord().doStopRecording();
        // Reset after the stop request so the stored value no longer reflects the last session's
        // level.
        sAverageAudioPowerInDb = -1000.0f;
    }

    private void doStopRecording() {
        LOGGER.logQa("VSuite Stop Recording");
        // With no active session native code is told at once; otherwise the stop is reported later
        // by onPeriodicNotification after the recorder is released.
        if (!isRecording()) {
            native_onRecordingStopped();
        }
        else {
            setRecording(false);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------
    // Getters and setters

    private void setRecording(boolean mRecordingActive) {
        this.mRecordingActive = mRecordingActive;
    }

    private boolean isRecording() {
        return mRecordingActive;
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------
    // Listeners
    public void addAudioRecordListener(AudioRecordListener audioRecordListener) {
        synchronized (audioRecordListeners) {
            audioRecordListeners.add(audioRecordListener);
        }
    }

    public void removeAudioRecordListener(AudioRecordListener audioRecordListener) {
        synchronized (audioRecordListeners) {
            audioRecordListeners.remove(audioRecordListener);
        }
    }

    /**
     * Each fire method here copies the listener list under its lock and calls listeners outside
     * it, so a callback may add or remove listeners.
     */
    private static void fireOnAudioRecordFailed() {
        final AudioRecordListener[] listenersCopy;
        synchronized (audioRecordListeners) {
            listenersCopy = audioRecordListeners.toArray(new AudioRecordListener[0]);
        }

        for (int i = 0; i < listenersCopy.length; i++) {
            listenersCopy[i].onRecordingFailure();
        }
    }

    private static void fireOnAudioRecordStartRecording() {
        final AudioRecordListener[] listenersCopy;
        synchronized (audioRecordListeners) {
            listenersCopy = audioRecordListeners.toArray(new AudioRecordListener[0]);
        }

        for (int i = 0; i < listenersCopy.length; i++) {
            listenersCopy[i].onRecordingStart();
        }
    }

    private static void fireOnAudioRecordStopRecording() {
        final AudioRecordListener[] listenersCopy;
        synchronized (audioRecordListeners) {
            listenersCopy = audioRecordListeners.toArray(new AudioRecordListener[0]);
        }

        for (int i = 0; i < listenersCopy.length; i++) {
            listenersCopy[i].onRecordingStop();
        }
    }

    private static void fireOnAudioRecordEndingAlert() {
        final AudioRecordListener[] listenersCopy;
        synchronized (audioRecordListeners) {
            listenersCopy = audioRecordListeners.toArray(new AudioRecordListener[0]);
        }

        for (int i = 0; i < listenersCopy.length; i++) {
            listenersCopy[i].onRecordingEndAlert();
        }

    }

    /**
     * Power is computed only while at least one power listener is registered; otherwise
     * sAverageAudioPowerInDb keeps its previous value.
     */
    private static void fireOnAudioPowerUpdate(short[] bufdata, final int frame_count, final int frame_size) {
        final AudioPowerListener[] listenersCopy;
        synchronized (audioPowerListeners) {
            listenersCopy = audioPowerListeners.toArray(new AudioPowerListener[0]);
        }

        if (listenersCopy.length > 0) {
            calcAudioPower(bufdata, frame_count, frame_size);
            for (int i = 0; i < listenersCopy.length; i++) {
                listenersCopy[i].onAudioPowerUpdate(sAverageAudioPowerInDb);
            }

        }

    }

    /**
     * Reads frame_count * frame_size samples from the start of bufdata, so the array must hold at
     * least that many; the result is stored in sAverageAudioPowerInDb rather than returned.
     */
    public static final void calcAudioPower(short[] bufdata, final int frame_count, final int frame_size) {
        double dSumSq;
        double dSum;
        double dNumValues;

        dSum = 0.0;
        dSumSq = 0.0;
        for (int i = 0; i < frame_count; i++) {
            int offset = i * frame_size;
            for (int j = 0; j < frame_size; j++) {
                // Widened to long so the square is computed in 64-bit arithmetic before being
                // added to the double sum.
                long dCurrVal = bufdata[offset + j];
                dSum += (double) dCurrVal;
                dSumSq += (double) (dCurrVal * dCurrVal);
            }
        }
        dNumValues = (double) frame_count * frame_size;

        float fNumerator = (float) (dSumSq - dSum * dSum / dNumValues);
        float fVariance = fNumerator / (float) dNumValues;
        // An all-zero block gives a variance of 0, and Math.log10 of 0 is negative infinity, so
        // the stored power becomes negative infinity.
        float fLog10Variance = (float) Math.log10(fVariance / ((double) MAX_16_BIT_VAL * MAX_16_BIT_VAL));

        // Scales the log by 20 and stores it for fireOnAudioPowerUpdate to pass on.
        sAverageAudioPowerInDb = 20 * fLog10Variance;

    }

    public void addAudioPowerListener(AudioPowerListener audioPowerListener) {
        synchronized (audioPowerListeners) {
            audioPowerListeners.add(audioPowerListener);
        }
    }

    public void removeAudioPowerListener(AudioPowerListener audioPowerListener) {
        synchronized (audioPowerListeners) {
            audioPowerListeners.remove(audioPowerListener);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------
    // JNI callbacks

    private native void native_onDataReady(short[] jdata);

    /**
     * Called from onPeriodicNotification after the recorder is released, or from doStopRecording
     * when no session is running.
     */
    private native void native_onRecordingStopped();
}
