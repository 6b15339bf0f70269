/*
 * Turns native debug features on and off in response to broadcast actions. Recording to file,
 * library logging and recognizer logging each have their own enable and disable action, and each
 * action maps to one JNI_C_APIs call. Actions it does not know are ignored. A null action makes
 * equals throw a NullPointerException, which is logged like any other Exception instead of being
 * passed on.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.jni.JNI_C_APIs;

public class VsuiteDebugReceiver extends BroadcastReceiver {
    private static final Logger LOGGER = new Logger("VsuiteDebugReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        LOGGER.logD("onReceive()");
        JNI_C_APIs cAPIs = new JNI_C_APIs();

        try {
            String action = intent.getAction();
            LOGGER.logD("onReceive(), action = " + action);
            
            if (action.equals("android.intent.action.ENABLE_RECORD_TO_FILE_FOR_VC")) {
            	// The record-to-file flag is passed as an int: 1 turns recording on, and 0 turns
            	// it off below.
            	cAPIs.vst_setRecordToFile(1);
            } else if (action.equals("android.intent.action.DISABLE_RECORD_TO_FILE_FOR_VC")) {
            	cAPIs.vst_setRecordToFile(0);
            } else if (action.equals("android.intent.action.ENABLE_VSUITE_LIBRARY_LOGGING")) {
            	cAPIs.vst_enableVsuiteLibraryLogging();
            } else if (action.equals("android.intent.action.DISABLE_VSUITE_LIBRARY_LOGGING")) {
            	cAPIs.vst_disableVsuiteLibraryLogging();
            } else if (action.equals("android.intent.action.ENABLE_VSUITE_RECOGNIZER_LOGGING")) {
            	cAPIs.vst_enableVsuiteRecognizerLogging();
            } else if (action.equals("android.intent.action.DISABLE_VSUITE_RECOGNIZER_LOGGING")) {
            	cAPIs.vst_disableVsuiteRecognizerLogging();
            }

        } catch (Exception e) {
            LOGGER.logE("onReceive() generated exception, msg = " + e.getMessage());
        }

    }
}
