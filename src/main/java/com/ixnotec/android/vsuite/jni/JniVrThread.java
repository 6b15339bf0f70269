/*
 * Runs a dedicated looper thread and links it to native VR control code by posting registration
 * and unregistration work onto that thread's handler, so the native calls always run there. init
 * creates and starts the thread once, then posts a runnable that registers natively, caches the
 * native thread id and registers this object with OemMessageDispatcher. sendMessage queues integer
 * codes to the same handler, and cleanup posts the reverse sequence, which ends by quitting the
 * looper. Until init has produced a handler, sendMessage and cleanup do nothing.
 */
package com.ixnotec.android.vsuite.jni;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.message.OemMessageDispatcher;

/**
 * Creates the VR Control thread and handles the JNI link to the native VR
 * Control code.
 */
public class JniVrThread implements JniNativeReceiver, OemMessageDispatcher.OemMessageReceiver {

    private static final Logger LOGGER = new Logger("JniVrThread");

    /**
     * Both stay null until init; vrHandler also stays null if the started thread yields no looper.
     */
    private HandlerThread vrThread = null;
    private Handler vrHandler = null;

    /**
     * Delay for the posted register and unregister runnables; zero means they run as soon as the
     * looper reaches them.
     */
    private int delayMillis = 0;
    /**
     * Written only on the handler thread after native registration; reads before that runnable has
     * run see 0.
     */
    private int nativeThreadId = 0;

    private OemMessageDispatcher.OemMessageReceiver thisMessageReceiver = this; // Lets the runnables reference this instance

    public JniVrThread () {
        LOGGER.logD("JniVrThread()");
    }

    /** Initialize the JNI part of VR control. */
    public boolean init() {
        LOGGER.logD("init() vrThread = " + vrThread);
        // Only the first call creates the thread, but every call posts another registration.
        if (vrThread == null) {
            LOGGER.logD("init() creating new vrThread");
            vrThread = new HandlerThread("VSuite VR");
            vrHandler = initThread(vrThread);
        }
        post_native_register();
        return true;
    }

    private Handler initThread(HandlerThread handlerThread) {
        LOGGER.logD("initThread()");
        Handler h = null;
        // The thread must be started before getLooper, which blocks until the looper is prepared
        // and returns null if the thread is not alive.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        if (looper != null) {
            h = new JniVSuiteHandler(looper, this);
        } else {
            LOGGER.logD(".initThread() Looper is null handlerThread = " + handlerThread);
        }
        return h;
    }

    /** Cleanup JNI part of VR control */
    public void cleanup () {
        LOGGER.logD("cleanup()");
        post_native_unregister();
    }

    /** Send a message (integer code) to this thread. No arguments. */
    public void sendMessage(int what) {
        LOGGER.logD("sendMessage(" + what + ")");
        if (vrHandler != null) {
            // The code travels as the message object, boxed as an Integer, with the message's what
            // field always 0; for example sendMessage(5) queues a message with what 0 and obj 5.
            vrHandler.sendMessage(vrHandler.obtainMessage(0, new Integer(what)));
       }
    }

    private native int native_register();

    private native int native_unregister();

    private native int native_getThreadId();

    /** Called by JNI in the native code, passing in a message code. */
    @Override  // from JniNativeReceiver
    public native int native_receiveMessage(int what);

    /**
     * Posts an event to the VrHandler to register this thread with the native
     * code, so that the registration runs on the handler's own thread.
     */
    private void post_native_register() {
        LOGGER.logD("post_native_register");
        if (vrHandler != null) {
            vrHandler.postDelayed(new Runnable() {
                public void run() {
                    LOGGER.logD("About to run native_register.");
                    // The id is read only after native registration, and dispatcher registration
                    // comes last, so by the time the dispatcher knows this receiver,
                    // getOemMessageAddress already returns the native id.
                    native_register();
                    nativeThreadId = native_getThreadId();
                    // Now this JNI thread is linked with the native thread:
                    OemMessageDispatcher.register(thisMessageReceiver);
                }
            }, delayMillis);
        }
    }

    /**
     * Posts an event to the VrHandler to unregister this thread from the native
     * code and quit its looper, so that the unregistration runs on the
     * handler's own thread.
     */
    private void post_native_unregister() {
        if (vrHandler != null) {
            vrHandler.postDelayed(new Runnable() {
                public void run() {
                    // Now this JNI thread is no longer linked with the native thread:
                    OemMessageDispatcher.unregister(thisMessageReceiver);
                    LOGGER.logD("About to run native_unregister.");
                    native_unregister();
                    Looper looper = vrThread.getLooper();
                    if (looper != null) {
                        // Quitting ends the looper thread; messages still pending in its queue are
                        // discarded.
                        looper.quit();
                    } else {
                        LOGGER.logD("cleanup() looper == null");
                    }
                }
            }, delayMillis);
        }
    }

    /**
     * Null before init or when no looper was obtained.
     */
    public Handler getOemMessageHandler() {
        return this.vrHandler;
    }

    public int getOemMessageAddress() {
        return this.nativeThreadId;
    }

    public String toString() {
        return this.getClass().getName() + " " + this.nativeThreadId + " " + this.vrHandler + " " + this.vrThread;
    }
}
