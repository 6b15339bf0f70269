package com.ixnotec.android.vsuite;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import com.ixnotec.android.vsuite.mot_vs45_embedded.VSuiteApplicationMotVs45Embedded;

import org.robolectric.shadow.api.Shadow;

/**
 * The installer's and the device's part, which Robolectric leaves out: the manifest's permissions are granted
 * before the app's own Application starts.
 */
public class HostApplication extends VSuiteApplicationMotVs45Embedded {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.SEND_SMS);
        // the device's Bluetooth headset profile, with no headset linked
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET,
                Shadow.newInstanceOf(BluetoothHeadset.class));
        HostProviders.install();
        super.onCreate();
    }
}
