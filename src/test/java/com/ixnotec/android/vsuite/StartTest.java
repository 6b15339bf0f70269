package com.ixnotec.android.vsuite;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStarts() {
        Activity a = Robolectric.buildActivity(VoiceControlActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(a);
    }
}
