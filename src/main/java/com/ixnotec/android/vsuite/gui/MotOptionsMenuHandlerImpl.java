/*
 * Handles the options menu with a fixed menu from R.menu.action_menu instead of softkeys. The menu
 * is inflated on creation, preparation leaves it unchanged, and picking the settings item raises
 * GUIMaster's settings event.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class MotOptionsMenuHandlerImpl extends OptionsMenuHandlerImpl {

    private static final boolean LOG_VERBOSE = false;
    private static final Logger LOGGER = new Logger("MotOptionsMenuHandlerImpl");

    @Override
    public boolean onCreateOptionsMenu(final Activity activity, final Menu optionsMenu) {
        final MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.action_menu, optionsMenu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Activity activity, final Menu optionsMenu,
            final Screen currentScreen) {
        // Always true, so the menu stays as inflated; unlike the base handler, the screen's
        // onUserInteraction is not called.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final Activity activity, final MenuItem item,
            final Screen currentScreen) {
        // Stays false on every path, including after the settings event is sent.
        boolean showNuanceMenu = false;
        if (item.getItemId() == R.id.menu_settings) {
            GUIMaster.getMaster().onUiSettingsEvent();
        }
        return showNuanceMenu;
    }

    @Override
    public void closeOptionsMenu(final Activity activity) {
        if (activity != null) {
            activity.closeOptionsMenu();
        }
    }
}
