/*
 * STAND-IN part of the native speech engine: the native methods of JniVSuiteSession, run on the
 * session thread as the real ones are, hand each request to StandInEngine.
 */
package com.ixnotec.android.vsuite.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(JniVSuiteSession.class)
public class ShadowJniVSuiteSession {
    @RealObject
    private JniVSuiteSession mReal;

    @Implementation
    protected int native_register() {
        StandInEngine.register(mReal);
        return 0;
    }

    @Implementation
    protected int native_getThreadId() {
        return 1;
    }

    @Implementation
    protected int native_startVSuiteSession() {
        StandInEngine.startSession();
        return 0;
    }

    @Implementation
    protected int native_startVSAPISession() {
        return native_startVSuiteSession();
    }

    @Implementation
    protected int native_startVSuiteCmdRecog() {
        StandInEngine.startRecognition();
        return 0;
    }

    @Implementation
    protected int native_startVSuiteCallCommand() {
        return native_startVSuiteCmdRecog();
    }

    @Implementation
    protected int native_startVSuiteContactCommand() {
        return native_startVSuiteCmdRecog();
    }

    @Implementation
    protected int native_startVSuiteGateCommand(int nCmd) {
        return native_startVSuiteCmdRecog();
    }

    @Implementation
    protected int native_startVSuiteSettings() {
        StandInEngine.startSettings();
        return 0;
    }

    @Implementation
    protected int native_stopVSuiteCmdRecog() {
        StandInEngine.stopRecognition();
        return 0;
    }

    @Implementation
    protected int native_stopVSAPICmd() {
        return native_stopVSuiteCmdRecog();
    }

    @Implementation
    protected int native_stopVSuiteSession() {
        StandInEngine.stopSession();
        return 0;
    }

    @Implementation
    protected int native_stopVSAPISession() {
        return native_stopVSuiteSession();
    }

    @Implementation
    protected int native_startVSAPIPlayTTS(String text) {
        StandInEngine.playTts(text);
        return 0;
    }

    @Implementation
    protected int native_startVSAPIPickFromList(String[] list) {
        StandInEngine.pickFromList(list);
        return 0;
    }

    @Implementation
    protected int native_VSAPIGetPickValue() {
        return StandInEngine.pickValue();
    }

    @Implementation
    protected int native_sendNativeUiEvent(int nativeEvent, int index) {
        StandInEngine.uiEvent(nativeEvent);
        return 0;
    }

    @Implementation
    protected void native_onUiExitEvent() {
        StandInEngine.uiEvent(StandInEngine.EVENT_EXIT);
    }

    @Implementation
    protected void native_onUiBackEvent() {
        StandInEngine.uiEvent(StandInEngine.EVENT_BACK);
    }

    @Implementation
    protected void native_onUiHelpEvent(int index) {
        StandInEngine.uiEvent(StandInEngine.EVENT_HELP);
    }
}
