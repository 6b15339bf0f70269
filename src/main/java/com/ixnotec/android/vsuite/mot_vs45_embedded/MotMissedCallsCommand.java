/*
 * Project variant of "check missed calls": with no new missed call it shows the no-recent-call
 * screen instead of an empty call log.
 */
package com.ixnotec.android.vsuite.mot_vs45_embedded;

import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.gui.NoRecentCallActivity;
import com.ixnotec.android.vsuite.jni.MissedCallsCommand;
import com.ixnotec.android.vsuite.status.StatusMaster;

public class MotMissedCallsCommand extends MissedCallsCommand {

    @Override
    public boolean execute() {
        boolean executed = true;
        if (StatusMaster.getMaster().getNumOfMissedCalls() == 0) {
            VSuiteEnv.getApplication().startActivity(NoRecentCallActivity.getLaunchIntent());
        } else {
            executed = super.execute();
        }
        return executed;
    }
}
