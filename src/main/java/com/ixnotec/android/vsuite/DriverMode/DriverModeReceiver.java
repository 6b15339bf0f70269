/*
 * Handles two broadcasts. A EULA status broadcast has its int extra copied into the shared
 * preferences that DriverModeSettings reads. The audio-available broadcast is forwarded to
 * DriverModeSettings, which notifies the registered ALM listener.
 */
package com.ixnotec.android.vsuite.DriverMode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixnotec.android.vsuite.env.Logger;

public class DriverModeReceiver extends BroadcastReceiver {

    private static final Logger LOGGER = new Logger("DriverModeReceiver");
    /** Receiver set EULA status action. */
    public static String ACTION_SET_EULA_STATUS = "com.ixnotec.vsuite.vmodeime.SET_EULA_STATUS";

    @Override
    public void onReceive(Context context, Intent intent) {
        LOGGER.logD("Received intent: " + intent.getAction());
        if (ACTION_SET_EULA_STATUS.equals(intent.getAction())) {
            // -1 marks a missing extra, so an intent without eula_status leaves the stored value
            // unchanged.
            int eulaStatus = intent.getIntExtra("eula_status", -1);
            if (eulaStatus != -1) {
                setEulaStatus(context, eulaStatus);
            }
        } else if(DriverModeInterface.ACTION_AUDIO_AVAILABLE.equals(intent.getAction())) {
            DriverModeSettings.onALMAudioAvailable();
        }

    }

    private static void setEulaStatus(Context context, int newEulaStatus) {
        LOGGER.logD("Setting EULA status to: " + newEulaStatus);
        // Uses the same file and key, "vsuite_prefs" and "eula_status", as
        // DriverModeSettings.getEulaStatus. commit writes synchronously, so the value is stored
        // before onReceive returns.
        SharedPreferences prefs = context.getSharedPreferences("vsuite_prefs",
                Context.MODE_WORLD_READABLE );
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("eula_status", newEulaStatus);
        prefsEditor.commit();
    }

}
