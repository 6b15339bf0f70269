/*
 * Callback that receives the integer message codes delivered by JniVSuiteHandler.
 */
package com.ixnotec.android.vsuite.jni;

public interface JniNativeReceiver
{
    public int native_receiveMessage (int what);
}
