/*
 * A Handler that turns three kinds of callback, playback finished, operation cancelled and choice
 * ready, into messages on its Looper's queue. Subclasses implement the three handle methods, which
 * then run on that queue's thread in the order the messages were sent. removeCustomMessages()
 * drops any of the three that are still pending.
 */
package com.ixnotec.android.vsuite.vsapi;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * Handler to process internal VSAPI callback messages
 * </p>
 * 
 */
public abstract class VSAPICallbackHandler extends Handler {
    // Constants for messages to be sent
    private static final int PLAYBACK_FINISHED = 0;
    private static final int REQUEST_CANCELLED = 1;
    private static final int CHOICE_READY = 2;

    /**
     * The implicit no-argument Handler constructor binds to the Looper of the constructing thread,
     * so it must be built on a thread that has one.
     */
    public VSAPICallbackHandler() {
    }

    /**
     * Sends a playback finished message. This will be processed on the message
     * queue to which this handler is attached.
     */
    public void sendPlaybackFinished() {
        sendMessage(obtainMessage(PLAYBACK_FINISHED));
    }

    /**
     * Sends an operation cancelled message. This will be processed on the
     * message queue to which this handler is attached.
     */
    public void sendOperationCancelled() {
        sendMessage(obtainMessage(REQUEST_CANCELLED));
    }

    /**
     * Sends a message indicating a choice is ready. This will be
     * processed on the message queue to which this handler is attached.
     * 
     * @param choiceValue
     *            Identifier for the choice
     */
    public void sendChoiceReady(int choiceValue) {
        // The int is boxed into an Integer and carried in msg.obj, since this obtainMessage form
        // takes an object rather than an int argument.
        sendMessage(obtainMessage(CHOICE_READY, choiceValue));
    }

    /**
     * Remove any pending custom messages.
     */
    public void removeCustomMessages() {
        // This removes only pending messages with the three codes above; a message already being
        // handled still completes.
        removeMessages(PLAYBACK_FINISHED);
        removeMessages(CHOICE_READY);
        removeMessages(REQUEST_CANCELLED);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PLAYBACK_FINISHED:
                handlePlaybackFinished();
                break;
            case REQUEST_CANCELLED:
                handleOperationCancelled();
                break;
            case CHOICE_READY:
                // The value comes back by parsing the object's text. For example,
                // sendChoiceReady(3) stores Integer 3, toString() gives "3", and handleChoiceReady
                // receives 3 after unboxing.
                Integer choiceValue = new Integer(msg.obj.toString());
                handleChoiceReady(choiceValue);
                break;
            default:
                // Codes other than the three custom ones fall through to the base Handler.
                super.handleMessage(msg);
        }
    }

    /**
     * Abstract method for handling playback finished messages.
     */
    public abstract void handlePlaybackFinished();

    /**
     * Abstract method for handling operation cancelled messages.
     */
    public abstract void handleOperationCancelled();

    /**
     * Abstract method for handling choice result ready.
     * 
     * @param choiceValue
     *            Identifier for the choice
     */
    public abstract void handleChoiceReady(int choiceValue);
}
