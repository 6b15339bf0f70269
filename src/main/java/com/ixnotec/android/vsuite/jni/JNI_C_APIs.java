/*
 * Declares native functions of the VSuite library that are reached through JNI: logging switches,
 * playback data and completion, progress bar state, record-to-file, and the prompt and choice-list
 * confirm modes. Each call needs the native library to be loaded, or the JVM throws
 * UnsatisfiedLinkError.
 */
package com.ixnotec.android.vsuite.jni;

public class JNI_C_APIs
{
    public native void     vst_callPlaybackDone();
    public native void     vst_disableVsuiteLibraryLogging();    
    public native void     vst_disableVsuiteRecognizerLogging();
    public native void     vst_enableVsuiteLibraryLogging();
    public native void     vst_enableVsuiteRecognizerLogging();
    public native int      vst_areRootLocationsDiabled();
    public native int      vst_app_getProgressBarCurrent();
    public native int      vst_app_getProgressBarMax();
    public native int      vst_app_getVocalizerIncluded();
    public native void     vst_setRecordToFile( int iRecord);
    public native int      vst_getMorePlaybackData(short[] bb, int maxAmt);
    public native String   vst_getChoiceListConfirmMode();
    public native void     vst_setChoiceListConfirmMode(String mode);
    public native String   vst_getPromptMode();
    public native void     vst_setPromptMode(String mode);
}
