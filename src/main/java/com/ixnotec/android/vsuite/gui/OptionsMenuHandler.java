/*
 * Options menu callbacks that an activity hands off, with the current screen passed to prepare and
 * select so menu contents and actions can depend on it.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

public interface OptionsMenuHandler {
    boolean onCreateOptionsMenu(Activity activity, Menu optionsMenu);
    boolean onPrepareOptionsMenu(Activity activity, Menu optionsMenu, Screen currentScreen);
    boolean onOptionsItemSelected(Activity activity, MenuItem item, Screen currentScreen);
    void closeOptionsMenu(Activity activity);
}
