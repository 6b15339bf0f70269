/*
 * "Check missed calls": opens the call log from the application context. A missing call-log
 * activity is logged, and execute then returns false.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.CallLog;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class MissedCallsCommand implements VSuiteCommand {
    private static final Logger LOGGER = new Logger("MissedCallsCommand");

    public MissedCallsCommand() {
    }

    @Override
    public boolean execute() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType(CallLog.Calls.CONTENT_TYPE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean executed = true;
        try {
            VSuiteEnv.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGGER.logE("could not launch the call log", e);
            executed = false;
        }
        return executed;
    }
}
