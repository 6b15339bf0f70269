/*
 * Sets each engine setting through JNI_Java_APIs, created here with null, and reads it back
 * through the matching getter.
 */
package com.ixnotec.android.vsuite;

import static org.junit.Assert.assertEquals;

import com.ixnotec.android.vsuite.jni.JNI_Java_APIs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings the engine sets and reads through JNI_Java_APIs; 0 means on, 1 off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void engineSettingsReadBackWhatWasSet() {
        JNI_Java_APIs api = JNI_Java_APIs.create(null);
        // Each setting is tried with both 0 and 1. Always-listening mode takes the values 2 and 3
        // instead.
        for (int mode : new int[] { 0, 1 }) {
            api.vsuiteSettings_setDrivingMode(mode);
            assertEquals(mode, api.vsuiteSettings_getDrivingMode());
            api.vsuiteSettings_setAutoSend(mode);
            assertEquals(mode, api.vsuiteSettings_getAutoSend());
            api.vsuiteSettings_setAlwaysListeningMode(mode + 2);
            assertEquals(mode + 2, api.vsuiteSettings_getAlwaysListeningMode());
            api.setIntPreference("vst_oem_settings_ConfirmMode", mode);
            // The default of 9 is neither value set, so a value that wasn't stored fails the check
            // instead of passing by chance.
            assertEquals(mode, api.getIntPreference("vst_oem_settings_ConfirmMode", 9));
        }
    }

    @Test
    public void radiosAreSwitchedOnlyWhenTheRequestDiffers() {
        JNI_Java_APIs api = JNI_Java_APIs.create(null);
        api.vsuiteSettings_setWifi(0);
        assertEquals(0, api.vsuiteSettings_getWifi());
        // Setting the value it already holds must leave the reading at 0. A different value must
        // then take effect.
        api.vsuiteSettings_setWifi(0);
        assertEquals(0, api.vsuiteSettings_getWifi());
        api.vsuiteSettings_setWifi(1);
        assertEquals(1, api.vsuiteSettings_getWifi());
        api.vsuiteSettings_setBt(0);
        assertEquals(0, api.vsuiteSettings_getBt());
        api.vsuiteSettings_setBt(1);
        assertEquals(1, api.vsuiteSettings_getBt());
    }
}
