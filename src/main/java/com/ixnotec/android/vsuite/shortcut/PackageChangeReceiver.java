/*
 * Listens for package broadcasts. When a package is added, removed or replaced, it asks the
 * ShortcutManager singleton to refresh its view of installed packages. Other actions are ignored.
 * Any exception, including one from a null action, is logged instead of escaping onReceive.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * Responsible for receiving Packaged Added, Removed, or Replaced and notifying the ShortcutManager.
 * 
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    private static final boolean LOCAL_DEBUG = false;

    private static final boolean DEBUG = true;

    private static final Logger LOGGER = new Logger(
            PackageChangeReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        LOGGER.logD("onReceive()");
        try {
            String action = intent.getAction();
            LOGGER.logD("onReceive(), action = " + action);

            if (action.equals(Intent.ACTION_PACKAGE_ADDED)
                    || action.equals(Intent.ACTION_PACKAGE_REMOVED)
                    || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                LOGGER.logD("onReceive() Packaged Added, Removed, or Replaced.");

                ShortcutManager shortcutManager = ShortcutManager.getInstance();
                // Runs synchronously inside onReceive, which Android calls on the main thread by
                // default.
                shortcutManager.onChangeForInstalledPackages();
            }

        } catch (Exception e) {
            LOGGER.logE("onReceive() generated exception, msg = "
                    + e.getMessage());
        }
    }
}
