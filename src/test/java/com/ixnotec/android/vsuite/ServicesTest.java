/*
 * Reaches the app through the routes Android itself uses: PackageManager lookups of the manifest,
 * broadcasts sent on the Application, services built by Robolectric, and a binder obtained from
 * onBind. Connectivity is changed by replacing the shadowed NetworkInfo for both wifi and mobile.
 * Host.end runs after every test so that no session carries over into the next one.
 */
package com.ixnotec.android.vsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnotec.android.vsuite.DriverMode.DriverModeReceiver;
import com.ixnotec.android.vsuite.DriverMode.DriverModeSettings;
import com.ixnotec.android.vsuite.jni.StandInEngine;
import com.ixnotec.android.vsuite.network.ContactUpload;
import com.ixnotec.android.vsuite.vsapi.IVSAPI;
import com.ixnotec.android.vsuite.vsapi.IVSAPICallback;
import com.ixnotec.android.vsuite.vsapi.VSAPIService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Receivers, services and shortcuts, reached as the system reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @After
    public void end() {
        Host.end();
    }

    @Test
    public void manifestDeclaresReceiversAndServicesWithTheirActions() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String action : new String[] { DriverModeReceiver.ACTION_SET_EULA_STATUS, Intent.ACTION_BOOT_COMPLETED,
                "android.intent.action.ENABLE_VSUITE_LIBRARY_LOGGING" }) {
            // Exactly one receiver must answer each action. The action is passed as the failure
            // message so a miss names the action.
            assertEquals(action, 1, pm.queryBroadcastReceivers(new Intent(action), 0).size());
        }
        assertEquals(1, pm.queryIntentServices(new Intent("com.ixnotec.android.vsuite.vsapi.IVSAPI"), 0).size());
    }

    @Test
    public void eulaStatusBroadcastIsStoredAndAMissingStatusIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored status must follow the eula_status extra. A second broadcast without the
        // extra must leave the earlier value of 1 in place.
        app.sendBroadcast(new Intent(DriverModeReceiver.ACTION_SET_EULA_STATUS).putExtra("eula_status", 1));
        Host.settle();
        assertEquals(1, DriverModeSettings.getEulaStatus());
        app.sendBroadcast(new Intent(DriverModeReceiver.ACTION_SET_EULA_STATUS));
        Host.settle();
        assertEquals(1, DriverModeSettings.getEulaStatus());
    }

    @Test
    public void bootStartsThePhonebookService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.settle();
        List<String> actions = new ArrayList<String>();
        // getNextStartedService removes each intent as it returns it, so the loop drains the queue
        // and stops at null.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
            actions.add(started.getAction());
        }
        assertTrue(actions.toString(), actions.contains("com.ixnotec.android.vsuite.phonebook.VSuitePhonebookServiceStart"));
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are set to the same state, with available set to true, so the app
        // sees online or offline whichever type it checks.
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void contactsChangedOfflineAreUploadedAtTheNextOnlineSession() {
        HostProviders.addContact("Ann Lee", "5551234", android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        Host.prepare();
        // The empty braces make an anonymous subclass, so ContactUpload is instantiated as it
        // stands.
        ContactUpload online = new ContactUpload() { };
        network(true);
        online.onSessionInit();
        // A first session that is already online doesn't force an upload.
        assertFalse(online.shouldForceContactUpload());

        ContactUpload upload = new ContactUpload() { };
        network(false);
        upload.onSessionInit();
        // Starting the session offline doesn't force an upload yet. The next session that finds
        // the network up does, and resetFullUpdateRequired clears that flag.
        assertFalse(upload.shouldForceContactUpload());
        network(true);
        upload.onSessionInit();
        assertTrue(upload.shouldForceContactUpload());
        upload.resetFullUpdateRequired();
        assertFalse(upload.shouldForceContactUpload());
    }

    @Test
    public void addedAppCanBeOpenedByVoice() {
        Application app = RuntimeEnvironment.getApplication();
        // A session is run and ended before the new app exists. That way the later "go to Maps"
        // only works if the package-added broadcast updated the app's list.
        Host.launch();
        Host.end();
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.example.maps";
        maps.activityInfo.name = "com.example.maps.Main";
        // The voice command names the app by this label.
        maps.activityInfo.nonLocalizedLabel = "Maps";
        maps.activityInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), maps);
        // Robolectric keeps no <data> of a manifest filter, so the broadcast goes without its package: URI.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        Host.settle();
        Host.launch();
        Host.say("go to Maps");
        Intent opened = Host.started();
        assertEquals("com.example.maps.Main", opened.getComponent().getClassName());
    }

    @Test
    public void otherAppsGetSpeechThroughTheVsapiBinder() throws Exception {
        final List<String> heard = new ArrayList<String>();
        Host.prepare();
        // Only create() is run, so onCreate has happened but onStartCommand hasn't. The binder
        // comes from calling onBind directly.
        ServiceController<VSAPIService> service = Robolectric.buildService(VSAPIService.class).create();
        IVSAPI vsapi = IVSAPI.Stub.asInterface(service.get().onBind(new Intent()));
        vsapi.registerCallback(new IVSAPICallback.Stub() {
            @Override
            public void playbackFinished() {
                heard.add("played");
            }

            @Override
            public void choiceReady(int val) {
                heard.add("choice " + val);
            }

            @Override
            public void operationCancelled() {
                heard.add("cancelled");
            }
        });
        // A spoken prompt reports back only once it has finished playing, through
        // playbackFinished.
        vsapi.playTTS("hello");
        Host.settle();
        assertEquals("[played]", heard.toString());
        vsapi.requestPickFromList(new String[] { "red", "green" });
        Host.settle();
        // The choice is the 0-based index in the list offered, so "green" gives 1.
        StandInEngine.say("green");
        Host.settle();
        assertTrue(heard.toString(), heard.contains("choice 1"));
        assertFalse(heard.contains("cancelled"));

        // A start while a pick waits, and a second client that comes and goes, leave the pick and
        // the speech queued after it to the first client.
        vsapi.requestPickFromList(new String[] { "red", "green" });
        vsapi.playTTS("bye");
        Host.settle();
        // startCommand(0, 1) delivers a start with no flags and start id 1, while the pick is
        // still waiting.
        service.startCommand(0, 1);
        IVSAPICallback other = new IVSAPICallback.Default();
        vsapi.registerCallback(other);
        vsapi.unregisterCallback(other);
        StandInEngine.say("red");
        Host.settle();
        // The second pick answered "red" gives choice 0, and the queued "bye" then plays to the
        // first client.
        assertEquals("[played, choice 1, choice 0, played]", heard.toString());

        // A new locale rebuilds the session that the next request runs on.
        ByteArrayOutputStream engine = new ByteArrayOutputStream();
        StandInEngine.out = new PrintStream(engine, true);
        Configuration french = new Configuration(service.get().getResources().getConfiguration());
        french.locale = Locale.FRANCE;
        service.get().onConfigurationChanged(french);
        Host.settle();
        vsapi.playTTS("bonjour");
        Host.settle();
        StandInEngine.out = System.out;
        // "Destroyed" must come directly before "created" in the captured output.
        assertTrue(engine.toString(), engine.toString().contains("engine: session destroyed\nengine: session created"));
        service.destroy();
        Host.settle();
    }
}
