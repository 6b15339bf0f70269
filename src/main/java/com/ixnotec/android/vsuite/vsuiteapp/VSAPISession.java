/*
 * Session subclass that runs VSAPI text-to-speech and pick-from-list commands through the native
 * session. Each start, stop and command hook calls the base method first and then the matching
 * native call. Command results come back through the base class's notifyCommandDone and
 * notifyCommandAborted.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * VSuite session class for VSAPI
 */
public class VSAPISession extends Session {

    private static final Logger LOGGER = new Logger("VSAPISession");

    protected boolean init() {
        LOGGER.logI("init()");
        boolean status = super.init();
        return status;
    }

    public void playTTS(String text) {
        LOGGER.logI("playTTS " + text);
        sessionState = VSUITE_SESSION_STATE_RUNNING;
        jniVSuiteSession.startVSAPIPlayTTS(text);

    }

    public void runPickFromList(String[] list) {
        // list must hold at least one entry, because list[0] is read for logging.
        LOGGER.logI("runPickFromList "+list[0]);
        sessionState = VSUITE_SESSION_STATE_RUNNING;
        jniVSuiteSession.startVSAPIPickFromList(list);
    }
    public int getChoice() {
        // The pick result is read straight from the native session, without checking the session
        // state.
        int val = jniVSuiteSession.VSAPIGetPickValue();
        LOGGER.logI("getChoice returns "+val);
        return val;
    }
    protected boolean doStartSession() {
        LOGGER.logI("doStartSession");
        boolean status = super.doStartSession();
        if (status) { 
            // start JNI session
            jniVSuiteSession.startVSAPISession();
        }
        return status;
    }

    protected void doStopSession() {
        LOGGER.logI("doStopSession");
        super.doStopSession();

        // stop JNI session
        jniVSuiteSession.stopVSAPISession();
    }

    protected void doStop() {
        LOGGER.logI("doStop");
        super.doStop();
        jniVSuiteSession.stopVSAPICmd();
    }

    public void onSessionDenied() {
        LOGGER.logI("onSessionDenied");
        super.onSessionDenied();
        // A denied request is reported to observers as a canceled command.
        notifyObservers(Session.NOTIFY_COMMAND_CANCELED);
    }
}
