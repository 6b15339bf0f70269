/*
 * Voice shortcut that opens the Google Maps main activity by its explicit package and class name.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.ComponentName;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class MyLocationShortcut extends Shortcut {
    private static final Logger LOGGER =
        new Logger("MyLocationShortcut");

    public MyLocationShortcut(String name, String id) {
        super(name, "", id);
    }

    public MyLocationShortcut(String name, String pronunciation, String id) {
        super(name, pronunciation, id);
    }

    @Override
    public boolean execute(){
        boolean result = true;

        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_MAIN);
            // An explicit component means no chooser is shown; if that app is absent,
            // startActivity throws ActivityNotFoundException, which the catch below turns into
            // false.
            i.setComponent( new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity") );
            // NEW_TASK is required to start an activity from the application context.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            VSuiteEnv.getApplication().startActivity(i);

        } catch (Exception e) {
            LOGGER.logE("Failed to execute shortcut command: " + this.getName() + ", exception message = " + e.getMessage());
            result = false;
        }
        return result;
    }
}
