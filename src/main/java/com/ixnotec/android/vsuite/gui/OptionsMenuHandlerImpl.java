/*
 * Builds the options menu from the current screen's softkeys and routes selections back to them.
 * Each prepare clears the menu and offers the left, center and right softkeys at positions 0, 1
 * and 2. A selection goes to the screen first; if the screen does not take it, it is matched to a
 * softkey whose event is sent to GUIMaster with the screen's selected index.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.ixnotec.android.vsuite.env.Logger;

public class OptionsMenuHandlerImpl implements OptionsMenuHandler {

    private static final Logger LOGGER = new Logger("OptionsMenuHandlerImpl");

    private static final boolean LOG_VERBOSE = false;

    private void logD(final String msg) {
        LOGGER.logD(msg);
    }

    @Override
    public boolean onCreateOptionsMenu(final Activity activity, final Menu optionsMenu) {
        // Nothing is added here, because items are built in onPrepareOptionsMenu each time the
        // menu opens.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Activity activity, final Menu optionsMenu,
            final Screen currentScreen) {
        boolean showMenu = false;

        if (currentScreen != null) {
            // Opening the menu counts as user interaction on the screen.
            currentScreen.onUserInteraction();
            // Clearing first stops items from an earlier screen or opening from piling up.
            optionsMenu.clear();
            final SoftkeyBarInfo softkeys = currentScreen.getSoftkeys();
            if (softkeys != null) {
                if (currentScreen.addSoftkeyToOptionsMenu(optionsMenu,
                        softkeys.getLeftSoftkeyInfo(), 0)) {
                    // Each add is tried even after one succeeds. The menu shows if at least one
                    // softkey was added, so only a right softkey still gives true.
                    showMenu = true;
                }
                if (currentScreen.addSoftkeyToOptionsMenu(optionsMenu,
                        softkeys.getCenterSoftkeyInfo(), 1)) {
                    showMenu = true;
                }
                if (currentScreen.addSoftkeyToOptionsMenu(optionsMenu,
                         softkeys.getRightSoftkeyInfo(), 2)) {
                    showMenu = true;
                }
            } else {
                logD("@onPrepareOptionsMenu: No Softkeys for current screen!");

            }
        }

        logD("@onPrepareOptionsMenu:showMenu = " + showMenu);
        // Also false when there is no current screen or the screen has no softkeys.
        return showMenu;
    }

    @Override
    public void closeOptionsMenu(final Activity activity) {
        if (activity != null) {
            activity.closeOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final Activity activity, final MenuItem item,
            final Screen currentScreen) {
        boolean eventProcessed = false;

        if (currentScreen != null) {
            // The screen can consume the item itself, and a true result skips the softkey lookup.
            eventProcessed = currentScreen.onVstUiEventSelect(item);
            if (!eventProcessed) {
                final SoftkeyBarInfo softkeys = currentScreen.getSoftkeys();
                if (softkeys != null) {
                    // The item id is read as a softkey index here.
                    final SoftkeyInfo softkeyInfo = softkeys.getSoftkeyInfoForIndex(item
                            .getItemId());
                    if (softkeyInfo != null) {
                        final int event = softkeyInfo.getEvent();
                        // The event carries the screen's current selection, so one softkey can act
                        // on whichever row is selected.
                        final int selectedIndex = currentScreen.getSelectedIndex();
                        logD("@onOptionsItemSelected: selectedIndex = " + selectedIndex);
                        GUIMaster.getMaster().sendNativeUiEvent(event, selectedIndex);
                        eventProcessed = true;
                    } else {
                        logD("@onOptionsItemSelected: selected softkey is null!");
                    }
                } else {
                    logD("@onOptionsItemSelected: softkeys are null!");
                }
            }
        } else {
            logD("@onOptionsItemSelected: current screen is null!");
        }
        return eventProcessed;
    }
}
