/*
 * Voice shortcut that opens the system global search screen through its action string, with no
 * component or data set.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class SearchShortcut extends Shortcut {

    private static final boolean DEBUG = false;

    private static final boolean LOCAL_DEBUG = false;

    private static final Logger LOGGER =
        new Logger("SearchShortcut");

    public SearchShortcut(String name, String id) {
        super(name, "", id);
    }

    public SearchShortcut(String name, String pronunciation, String id) {
        super(name, pronunciation, id);
    }

    @Override
    public boolean execute(){

        boolean result = true;

        try {
            String action = "android.search.action.GLOBAL_SEARCH";
            Intent i = new Intent(action);
            // NEW_TASK is needed because the start comes from the application context rather than
            // an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VSuiteEnv.getApplication().startActivity(i);
        } catch (Exception e) {
            // Only the shortcut name is logged here; any failure, such as no activity handling the
            // action, yields false.
            result = false ;
            LOGGER.logE("Failed to execute shortcut command: " + this.getName());
        }
        return result;
    }
}
