/*
 * Plays 16-bit mono audio pulled from native code through an AudioTrack owned by a worker thread
 * with its own looper. The shared VSuitePlayback instance keeps the native API object from init
 * and creates a new PlaybackThread for each startPlayback. That thread builds the track, then
 * handles PLAY messages that fetch up to 320 samples at a time and reschedule themselves until the
 * data runs out; it then pads short output with silence, waits for the playback head to reach the
 * end of the data, releases the track and tells native code it is done. stopPlayback instead sends
 * STOP and blocks until the thread's looper has ended.
 */
package com.ixnotec.android.vsuite.audio;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnotec.android.vsuite.bt.BTMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.JNI_C_APIs;
import com.ixnotec.android.vsuite.vsuiteapp.WiredHeadsetStatusReceiver;

import java.util.LinkedList;
import java.util.List;

public class VSuitePlayback {
    // --------------------------------------------------------------------------
    // Constants
    private static final Logger         LOGGER = new Logger("VSuitePlayback");
    /**
     * LOG_VERBOSE turns on per-write sample statistics in writeAudioData; LOCAL_LOG_VERBOSE turns
     * on the stream volume and average level logs in VSuiteAudioTrackLogger.
     */
    private static final boolean    LOG_VERBOSE = true;
    private static final boolean LOCAL_LOG_VERBOSE = true;
    private static final Logger audioStartStopLogger = new Logger("AudioStartStop",2);

    /**
     * Created eagerly; getMaster returns this one instance.
     */
    private static VSuitePlayback        mMaster       = new VSuitePlayback();

    protected static List<AudioPlaybackListener> audioPlaybackListeners = new LinkedList<AudioPlaybackListener>();

    /**
     * Thread of the current playback, or null after stopPlayback.
     */
    private PlaybackThread              mPlaybackThread;

    /**
     * Native API object handed to each new PlaybackThread; set by init and cleared by cleanup.
     */
    private JNI_C_APIs cAPIs;


    // --------------------------------------------------------------------------
    // Constructors and related
    public static VSuitePlayback getMaster() {
        return mMaster;
    }

    // ...............................................................
    private VSuitePlayback() {

    }

    // ...............................................................
    public void init(JNI_C_APIs my_cAPIs) {
        // Ends any thread left from an earlier session before playback can start again.
        cAPIs = my_cAPIs;
        stopPlayback();
    }

    // ...............................................................
    public void cleanup() {
        // Playback is stopped, waiting for the thread to finish, before the API reference is
        // dropped.
        stopPlayback();
        cAPIs = null;
    }

    // --------------------------------------------------------------------------
    public void startPlayback(int sampleRate, int isVocoded) {
        // Each call builds a fresh thread with its own track; the call returns once that thread
        // has queued its first PLAY.
        mPlaybackThread = new PlaybackThread(cAPIs, sampleRate, isVocoded);
        mPlaybackThread.startPlayback();
    }

    /**
     * Blocks until the current thread has finished, then drops it so a second call does nothing.
     */
    public void stopPlayback() {
        if (mPlaybackThread != null) {
            mPlaybackThread.stopPlayback();
        }
        mPlaybackThread = null;
    }

    // --------------------------------------------------------------------------
    // listeners and firing events
    // ............................................................................
    public void addAudioPlaybackListener(AudioPlaybackListener thisListener) {

        LOGGER.logV("Adding Audio Playback listener: " + thisListener);
        synchronized (audioPlaybackListeners) {
            audioPlaybackListeners.add(thisListener);
        }
        // The size read outside the lock is only used for logging.
        LOGGER.logV("Num Audio Playback listeners is " + audioPlaybackListeners.size());
    }

    // ............................................................................
    public void removeAudioPlaybackListener(AudioPlaybackListener thisListener) {

        LOGGER.logV("Removing Audio Playback listener: " + thisListener);
        synchronized (audioPlaybackListeners) {
            audioPlaybackListeners.remove(thisListener);
        }
        LOGGER.logV("Num Audio Playback listeners is " + audioPlaybackListeners.size());
    }

    // ............................................................................
    private static void fireOnAudioPlaybackFailed() {
        // Listeners are copied under the lock and called outside it, so a callback may register or
        // remove listeners.
        final AudioPlaybackListener[] listenersCopy;
        synchronized (audioPlaybackListeners) {
            listenersCopy = audioPlaybackListeners.toArray(new AudioPlaybackListener[0]);
        }

        for (int i = 0; i < listenersCopy.length; i++) {
            listenersCopy[i].onPlaybackFailure();
        }
    }

    // ............................................................................
    private static void fireOnAudioPlaybackStartPlayback() {
        final AudioPlaybackListener[] listenersCopy;
        synchronized (audioPlaybackListeners) {
            listenersCopy = audioPlaybackListeners.toArray(new AudioPlaybackListener[0]);
        }

        for (int i = 0; i < listenersCopy.length; i++) {
            listenersCopy[i].onPlaybackStart();
        }
    }

    // ............................................................................
    private static void fireOnAudioPlaybackStopPlayback() {
        // Here the callbacks run while the list lock is held, so add and remove calls from other
        // threads wait until every listener has returned.
        synchronized (audioPlaybackListeners) {
            final AudioPlaybackListener[] listenersCopy = audioPlaybackListeners.toArray(new AudioPlaybackListener[0]);

            for (int i = 0; i < listenersCopy.length; i++) {
                listenersCopy[i].onPlaybackStop();
            }
        }

    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------------
    // Wrapper for Audio track playback

    static class PlaybackThread extends Thread {
        /**
         * Message codes handled on the thread's looper; each PLAY handles one chunk and schedules
         * the next.
         */
        private static final int PLAY               = 1;        // message codes for the handler
        private static final int STOP               = 2;
        private static final int NOTIFY_VSUITE      = 3;

        public static final int  DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;

        /**
         * Samples requested from native code per PLAY message.
         */
        public static final int  PERIODIC_BUFFER_SIZE = 320;

        /**
         * Lower bound, in samples, for the track buffer and for the total written before waiting
         * for the end of playback.
         */
        public static final int  VST_MIN_BUFFER_SIZE = 2560;

        /**
         * mStopping is set by stopPlayback on the caller's thread so PLAY work stops; mStopped is
         * set once the looper has ended and releases that waiter; mTrackStopped marks that the
         * track has been released.
         */
        private boolean          mStopping;
        private boolean          mStopped;
        private boolean          mTrackStopped;
        /**
         * Track buffer size in samples; the AudioTrack is given twice this in bytes.
         */
        private int              mBufferSize;
        private int              mPeriodicBufferSize;                    // samples requested from VSuite Core per call
        private AudioTrack       mTrack;
        /**
         * Samples accepted by the track so far; drives padding and the end position.
         */
        private int              mSampleCount;
        private short[]          mBuffer;               // data received from VSuite Core

        private int              mSampleRate;
        private int              mIsVocoded;
        /**
         * Set once native code returns a short chunk; after that no more data is requested.
         */
        private boolean          mEndOfData;
        /**
         * Sample count where the real data ends; playback counts as finished when the head
         * position reaches it.
         */
        private int              mDataEndPos;                    // mark the end of data for audio track drain

        /**
         * Created on this thread in run; startPlayback waits for it to become non-null.
         */
        private Handler          mHandler;

        private JNI_C_APIs cAPIs;

        private VSuiteAudioTrackLogger mAudioTrackLogger;
        
        // ----------------------------------------------------------------------------------------------------------------------------------------------------
        public PlaybackThread(JNI_C_APIs my_cAPIs, int sampleRate, int isVocoded) {
            super("PlaybackThread");
            cAPIs = my_cAPIs;
            mSampleRate = sampleRate;
            mIsVocoded = isVocoded;
            mDataEndPos = 0;
        }

        // ----------------------------------------------------------------------------------------------------------------------------------------------------
        @Override
        public void run() {
            // The looper must be prepared before the Handler is built so the handler binds to this
            // thread.
            Looper.prepare();
            // Handler and track are set up under the lock, then notifyAll wakes startPlayback,
            // which is waiting for mHandler.
            synchronized (this) {
                mHandler = new Handler() {
                    // ----------------------------------------------------------------------------------------------------
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case PLAY:
                                onPlay();
                                break;
                            case STOP:
                                onStop();
                                break;
                            case NOTIFY_VSUITE:
                                onNotifyVSuite();
                                break;
                        }
                    }
                };

                // ------------------------------------------------------------------------------------------------------------------------------------------
                createAudioTrack();
                notifyAll();
            }

            // Processes messages until onStop or onNotifyVSuite quits the looper.
            Looper.loop();

            // After the loop ends, mStopped is set and stopPlayback's wait is released.
            synchronized (this) {
                mStopped = true;
                notifyAll();
            }
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void createAudioTrack() {
            LOGGER.logV("Creating Audio Track");

            // The configured size is halved into two-byte samples, then raised to the platform
            // minimum and to VST_MIN_BUFFER_SIZE; e.g. a configured 4000 gives 2000, which
            // VST_MIN_BUFFER_SIZE raises to 2560, and the track gets 5120 bytes.
            int configuredBufferSize = VSuiteEnv.getVSuiteConfiguration().getAudioBufferSize();
            mBufferSize = configuredBufferSize / 2;
            final int sysMinSize = AudioTrack.getMinBufferSize(mSampleRate, DEFAULT_CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT);
            if (mBufferSize < sysMinSize) {
                mBufferSize = sysMinSize;
            }
            if (mBufferSize < VST_MIN_BUFFER_SIZE) {
                mBufferSize = VST_MIN_BUFFER_SIZE;
            }

            mPeriodicBufferSize = PERIODIC_BUFFER_SIZE;
            mBuffer = new short[mPeriodicBufferSize];

            // Voice-call stream by default; BTMaster may substitute its own stream id.
            int streamType = AudioManager.STREAM_VOICE_CALL;
            if (BTMaster.getInstance().overrideStreamType()) {
                streamType = BTMaster.getInstance().getStreamIdForBt();
            }
            LOGGER.logI("Buffer size requested is " + mBufferSize * 2);                 // buffer size is in bytes
            mTrack = new AudioTrack(streamType, mSampleRate,
                    DEFAULT_CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT,
                    mBufferSize * 2, AudioTrack.MODE_STREAM);

            LOGGER.logV("cAT() mBufferSize = " + mBufferSize + " mPeriodicBufferSize = " + mPeriodicBufferSize + " mBuffer = " + mBuffer);
            // Logs stream volume when LOCAL_LOG_VERBOSE is on and collects sample statistics for
            // the written data.
            mAudioTrackLogger = new VSuiteAudioTrackLogger(streamType);

            // Reset so onPlay and onStop treat the new track as live.
            mTrackStopped = false;

            try {
                // AudioTrack.play throws IllegalStateException when the track did not initialize;
                // listeners then receive a failure instead of a start.
                mTrack.play();
                fireOnAudioPlaybackStartPlayback();
            }
            catch (IllegalStateException ex) {
                LOGGER.logE("Illegal State Exception from AudioTrack!!!",ex);
                fireOnAudioPlaybackFailed();
                releaseAudioTrack(false);
                mHandler.sendMessage(mHandler.obtainMessage(NOTIFY_VSUITE));
            }
        }
        
        // ------------------------------------------------------------------------------------------------------------------------------------------------
        public void startPlayback() {
            // start, the wait and the PLAY send share the lock that run takes, so run cannot call
            // notifyAll before this thread is waiting.
            synchronized (this) {
                start();

                // Waits until run has built the handler or the thread has died; an interrupt only
                // repeats the wait.
                while (isAlive() && mHandler == null) {
                    try {
                        wait();
                    }
                    catch (InterruptedException e) {
                    }
                }

                // PLAY is sent only if the handler exists, so a thread that died during setup gets
                // no message.
                if (isAlive() && mHandler != null) {
                    mHandler.sendMessage(mHandler.obtainMessage(PLAY));
                }
            }
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        public void stopPlayback() {
            // Returns at once if the thread is not running or has already finished.
            synchronized (this) {
                audioStartStopLogger.logD("stopPlayback");
                if (isAlive() && !mStopped) {
                    if (mHandler != null) {
                        LOGGER.logV("stopPlayback calling sendMessage(STOP) after removing PLAY messages");
                        // mStopping makes any PLAY still being handled return without work, and
                        // queued PLAY messages are removed, so STOP comes before further playback.
                        mStopping = true;
                        if (null != mTrack) {
                            mTrack.setPlaybackPositionUpdateListener(null);
                        }
                        mHandler.removeMessages(PLAY);
                        mHandler.sendMessage(mHandler.obtainMessage(STOP));
                    }

                    // Blocks until run sets mStopped after its looper quits.
                    while (isAlive() && !mStopped) {
                        try {
                            wait();
                        }
                        catch (InterruptedException e) {
                        }
                    }
                }
            }
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void writeAudioData(short[] buffer, int size) {
            // Writes until the track has taken all size samples, advancing offset by each partial
            // write and adding what was accepted to mSampleCount.
            int offset = 0;
            while (size != 0) {
                              
                double gain = 1.0;
                if (WiredHeadsetStatusReceiver.getInstance().getWiredHsState()) {
                    // adjust gain...
                    // NOTE: For now we are not adjusting gain for WiredHeadset.
                    gain = 1.0;
                }
                else if (BTMaster.getInstance().getBTHeadsetConnected()) {
                    gain = 1.0;
                }
                if (gain != 1.0) {
                    LOGGER.logV("Gain is: " + gain);
                    for (int i = 0; i < size; i++) {
                        buffer[i] *= gain;
                    }
                }

                int written = mTrack.write(buffer, offset, size);
                LOGGER.logV("Wrote " + written + " samples to audio track");

                if (LOG_VERBOSE && (mAudioTrackLogger != null)) {
                    mAudioTrackLogger.onWrite(buffer, offset, size, written);
                }

                // A zero or negative result (an error code) ends the loop so a failing track
                // cannot spin it forever; the remaining samples are dropped.
                if (written <= 0) {
                    break;
                }

                size -= written;                
                offset += written;
                mSampleCount += written;
            }
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void padAudioData() {
            // Writes silence until at least mBufferSize samples have gone to the track, e.g. after
            // 1000 samples it writes 1560 zeros for a 2560-sample buffer; once mSampleCount
            // reaches mBufferSize, later calls write nothing.
            if (mSampleCount < mBufferSize) {
                short[] buffer = new short[mBufferSize - mSampleCount];
                writeAudioData(buffer, buffer.length);
            }

        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void onPlay() {
            // Returns without rescheduling once stopping has begun or the track is gone, which
            // ends the PLAY chain.
            if (mStopping || mTrackStopped || mTrack == null) {
                return;
            }
            
            int numSamples = 0;
            if (!mEndOfData) {
                // Native code fills mBuffer and returns how many samples it wrote, at most
                // mPeriodicBufferSize.
                numSamples = cAPIs.vst_getMorePlaybackData(mBuffer, mPeriodicBufferSize);
            }

            // The first short chunk marks the end of data: with mSampleCount 3200 and 100 samples
            // returned, mDataEndPos becomes 3300, and those 100 samples are still written below.
            if ((numSamples < mPeriodicBufferSize) && !mEndOfData) {
                mEndOfData = true;
                mDataEndPos = mSampleCount + numSamples;
            }

            if (numSamples != 0) {
                writeAudioData(mBuffer, numSamples);
                // The next chunk is fetched 10 ms later.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(PLAY), 10);
            }
            else {
                int pos;

                // No more data: pad with silence, then poll the head position every 10 ms.
                padAudioData();

                pos = mTrack.getPlaybackHeadPosition();
                // Playback is complete once the head reaches the last real sample; the padding
                // after mDataEndPos is not waited for.
                if (pos >= mDataEndPos) {
                    LOGGER.logV("mDataEndPos  = " + mDataEndPos + " mSampleCount = " + mSampleCount);
                    releaseAudioTrack(true);
                    // Native code is told 50 ms after the track is released, through
                    // onNotifyVSuite, which also ends the looper.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(NOTIFY_VSUITE), 50);
                }
                else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(PLAY), 10);
                }
            }
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void releaseAudioTrack(boolean flush) {
            // Marks the track stopped first so a later onPlay or onStop leaves it alone; release
            // still runs if stop or flush throws.
            if (mTrack != null) {
                mTrackStopped = true;
                try {
	                mTrack.stop();
	                if (flush) {
	                    mTrack.flush();
	                }
                }
                catch (IllegalStateException ex) {
                    LOGGER.logE("Illegal State Exception from AudioTrack.",ex);
                }
                mTrack.release();
                mTrack = null;
            }
            if (mAudioTrackLogger != null) {
                mAudioTrackLogger.onRelease();
            }
            
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void onStop() {
            // Acts only while the track is live; when the track was already released at the end of
            // data, the queued NOTIFY_VSUITE ends the looper instead.
            if (!mTrackStopped && (mTrack != null)) {
                releaseAudioTrack(true);

                fireOnAudioPlaybackStopPlayback();

                // Quitting the looper lets run finish and set mStopped, which releases
                // stopPlayback.
                Looper.myLooper().quit();
            }
        }

        // ---------------------------------------------------------------------------------------------------------------------------------------------------
        private void onNotifyVSuite() {
            // Tells native code the data has finished playing, then ends this thread's loop.
            cAPIs.vst_callPlaybackDone();
            Looper.myLooper().quit();
        }

    }
    
    
    /**
     * Sums absolute sample values written to the track, to log an average level when the track is
     * released.
     */
    private static class VSuiteAudioTrackLogger {
        
        long mSum = 0;
        long mCount = 0;
        
        public VSuiteAudioTrackLogger(int streamType) {
            if (LOCAL_LOG_VERBOSE) {
                Application application = VSuiteEnv.getApplication();
                AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
                
                // NOTE: see what stream is being used...
                // Stream types:
                // STREAM_VOICE_CALL(0),
                // STREAM_SYSTEM(1),
                // STREAM_RING(2),
                // STREAM_MUSIC(3),
                // STREAM_ALARM(4),
                // STREAM_NOTIFICATION(5),
                // STREAM_DTMF(8)
    			int volume = audioManager.getStreamVolume(streamType);
                LOGGER.logD("VSuiteAudioTrackLogger, createdAudioTrack, using stream type = " + streamType + ", volume = " + volume);
            }
        }
        
        /**
         * Counts only the accepted samples, from offset to offset + written, so a negative written
         * count adds nothing; a negative sum is logged as a rollover.
         */
        public void onWrite(short[] buffer, int offset, int numSamples, int written) {
            int start = offset;
            int end = offset + written;
            for ( int i = start ; i < end ; i++ ) {
                long value = buffer[i];
                if ( value < 0 ) { value = -value; }
                mSum += value;
                ++mCount;
                if ( mSum < 0 ) {
                    LOGGER.logW("VSuiteAudioTrackLogger, sum rollover, mSum = " + mSum + ", mCount = " + mCount);
                }
            }
        }
        
        /**
         * The average is logged only when samples were counted, which avoids dividing by zero.
         */
        public void onRelease() {
            if (LOCAL_LOG_VERBOSE) {
                LOGGER.logD("VSuiteAudioTrackLogger, number of samples for this prompt is " + mCount);
                if ( mCount != 0 ) {
                    long average = mSum / mCount;
                    LOGGER.logD("VSuiteAudioTrackLogger, playback complete, average signal = " + average );
                }
            }
        }
    }

}
