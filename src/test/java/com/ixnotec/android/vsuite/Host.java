package com.ixnotec.android.vsuite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnotec.android.vsuite.jni.StandInEngine;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;
import com.ixnotec.android.vsuite.phonebook.VSuitePhonebookService;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** The host's part: a device with memory to spare, the launcher started, loopers run. */
public final class Host {
    private Host() {
    }

    /** The app's singletons outlive a test's Application; the last activity is ended as a device would. */
    private static ActivityController<VoiceControlActivity> sLast;

    public static ActivityController<VoiceControlActivity> launch(Intent intent) {
        prepare();
        sLast = Robolectric.buildActivity(VoiceControlActivity.class, intent).setup();
        settle();
        return sLast;
    }

    /** The device as the app finds it on a phone, and the engine stand-in afresh. */
    public static void prepare() {
        StandInEngine.reset();
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The phone book service, bound before it builds, so the app hears of every contact. The
        // app's singletons outlive a test's Application, so the one from an earlier test is dropped.
        ServiceController<VSuitePhonebookService> phonebook = Robolectric.buildService(VSuitePhonebookService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VSuitePhonebookService.class),
                new ComponentName(app, VSuitePhonebookService.class), phonebook.get().onBind(null));
        try {
            Field service = PhonebookMaster.class.getDeclaredField("mPhonebookService");
            service.setAccessible(true);
            service.set(PhonebookMaster.getMaster(), null);
            Method bind = PhonebookMaster.class.getDeclaredMethod("doBindToPhonebookService");
            bind.setAccessible(true);
            bind.invoke(PhonebookMaster.getMaster());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        settle();
        phonebook.create();
        settle();
    }

    public static ActivityController<VoiceControlActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Ends the launched activity, as a test's end must: the next test's app starts afresh. */
    public static void end() {
        if (sLast != null) {
            sLast.pause().stop().destroy();
            settle();
            sLast = null;
        }
    }

    /** Lets the session thread and the main looper work until both are quiet. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void say(String utterance) {
        StandInEngine.say(utterance);
        settle();
    }

    /** The texts that the activity's window shows, top to bottom. */
    public static String screen(Activity activity) {
        StringBuilder b = new StringBuilder();
        texts(activity.getWindow().getDecorView(), b);
        return b.toString().trim();
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
