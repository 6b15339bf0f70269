package com.ixnotec.android.vsuite;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: launches the app in Robolectric, its host, and speaks each
 * utterance of -Dsay="call Ann Lee|help" (separated by |) to the engine stand-in, one voice
 * session each, printing the screen and the activities the app started.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() {
        HostProviders.addContact("Ann Lee", "5551234", Phone.TYPE_MOBILE);
        HostProviders.addSong("Blue Moon", "Sam Hill", "Night Songs");
        for (String utterance : System.getProperty("say", "").split("\\|")) {
            ActivityController<VoiceControlActivity> app = Host.launch();
            System.out.println("screen: " + Host.screen(app.get()));
            if (!utterance.isEmpty()) {
                Host.say(utterance);
                System.out.println("screen: " + Host.screen(app.get()));
            }
            for (Intent i; (i = Host.started()) != null;) {
                System.out.println("started: " + i.toUri(0));
            }
            Host.end();
        }
    }
}
