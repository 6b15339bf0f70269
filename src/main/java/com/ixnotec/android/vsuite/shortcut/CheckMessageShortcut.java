/*
 * Voice shortcut that hands off to the driver-mode message check, passing the application context.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.Context;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

/**
 * Unlike AppShortcut, the id is supplied by the caller rather than derived from other fields.
 */
public class CheckMessageShortcut extends Shortcut {

    private static final boolean DEBUG = false;
    private static final boolean LOCAL_DEBUG = false;

    private static final Logger LOGGER =
        new Logger("CheckMessageShortcut");

    public CheckMessageShortcut(String name, String id) {
        super(name, "", id);
    }

    public CheckMessageShortcut(String name, String pronunciation, String id) {
        super(name, pronunciation, id);
    }

    @Override
    public boolean execute() {
        boolean result = false;

        try {
            // Failures from getting the context or from startCheckMessages are caught and logged
            // at info level, so callers never see an exception from execute.
            Context context = VSuiteEnv.getApplication() ;

            DriverModeInterface.startCheckMessages(context) ;
            result = true;
        } catch (Exception e) {
            LOGGER.logI("Failed to execute shortcut command: " + this.getName() + ", exception message = " + e.getMessage());
        }
        return result;
    }

}
