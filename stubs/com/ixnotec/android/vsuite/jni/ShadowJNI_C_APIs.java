/*
 * STAND-IN part of the native speech engine: the debug switches (recording to file, library and
 * recogniser logging) that VsuiteDebugReceiver turns through JNI_C_APIs. The engine keeps them.
 */
package com.ixnotec.android.vsuite.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JNI_C_APIs.class)
public class ShadowJNI_C_APIs {

    @Implementation
    protected void vst_setRecordToFile(int iRecord) {
        StandInEngine.recordToFile = iRecord != 0;
    }

    @Implementation
    protected void vst_enableVsuiteLibraryLogging() {
        StandInEngine.libraryLogging = true;
    }

    @Implementation
    protected void vst_disableVsuiteLibraryLogging() {
        StandInEngine.libraryLogging = false;
    }

    @Implementation
    protected void vst_enableVsuiteRecognizerLogging() {
        StandInEngine.recognizerLogging = true;
    }

    @Implementation
    protected void vst_disableVsuiteRecognizerLogging() {
        StandInEngine.recognizerLogging = false;
    }
}
