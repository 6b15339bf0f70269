/*
 * Each test adds provider rows, launches VoiceControlActivity through Host, speaks one phrase, and
 * checks the screen text or the first intent the app started. Host.end after each test closes the
 * session even when an assertion fails.
 */
package com.ixnotec.android.vsuite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnotec.android.vsuite.gui.ImageScreen;
import com.ixnotec.android.vsuite.gui.NoRecentCallActivity;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlActivity;
import com.ixnotec.common.resources.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each job from the spoken command through the app's own handlers to the intent it starts. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommandsTest {

    @After
    public void end() {
        Host.end();
    }

    /**
     * The session is ended first, so one test can call this twice and each phrase runs in a fresh
     * launch. The result is null when the phrase started nothing.
     */
    private static Intent saying(String utterance) {
        Host.end();
        Host.launch();
        Host.say(utterance);
        return Host.started();
    }

    @Test
    public void sessionListensThenFinishesWhenTheCommandIsDone() {
        ActivityController<VoiceControlActivity> app = Host.launch();
        // The screen text is also the failure message, so a miss shows what was on screen.
        assertTrue(Host.screen(app.get()), Host.screen(app.get()).contains("Say a command"));
        Host.say("help");
        assertTrue(Host.screen(app.get()).contains("Help"));
        // "help" answers on the screen and keeps the session open. A command that starts another
        // app finishes the activity.
        assertTrue(!app.get().isFinishing());
        Host.say("note buy milk");
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void tutorialShowsItsPictureAndItsHelpKeyShowsHelp() {
        ActivityController<VoiceControlActivity> app = Host.launch();
        Host.say("tutorial");
        assertTrue(Host.screen(app.get()).startsWith("Help | Back | Tutorial |"));
        // The tutorial view is the first child of the content frame. Its second child holds the
        // picture as its first child, so this lookup depends on that layout.
        ImageScreen tutorial = (ImageScreen) ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0);
        ImageView picture = (ImageView) ((ViewGroup) tutorial.getChildAt(1)).getChildAt(0);
        assertNotNull(picture.getDrawable());
        Button help = (Button) app.get().findViewById(R.id.btn_left);
        assertEquals("Help", help.getText().toString());
        help.performClick();
        Host.settle();
        // The left button changes the shown screen from the tutorial to help.
        assertTrue(Host.screen(app.get()).startsWith("Help | Back | Help |"));
    }

    @Test
    public void unmatchedPhraseKeepsListeningAndBackEndsTheSession() {
        ActivityController<VoiceControlActivity> app = Host.launch();
        Host.say("open the pod bay doors");
        // A phrase that matches no command starts nothing, and the session keeps listening until
        // Back.
        assertNull(Host.started());
        assertTrue(!app.get().isFinishing());
        app.get().onBackPressed();
        Host.settle();
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void callByNameDialsTheNumberAtTheNamedLocation() {
        HostProviders.addContact("Bob Day", "5550000", Phone.TYPE_HOME);
        HostProviders.addContact("Ann Lee", "5551234", Phone.TYPE_MOBILE);
        HostProviders.addContact("Ann Lee", "5559876", Phone.TYPE_WORK);
        // The rows give Bob Day id 1 and Ann Lee id 2 with two numbers. "At work" picks the
        // TYPE_WORK row, so 5559876 is dialed, not the mobile number.
        Intent call = saying("call Ann Lee at work");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5559876", call.getData().toString());
    }

    @Test
    public void lookUpViewsTheContact() {
        HostProviders.addContact("Bob Day", "5550000", Phone.TYPE_HOME);
        HostProviders.addContact("Ann Lee", "5551234", Phone.TYPE_MOBILE);
        Intent view = saying("look up Ann Lee");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Ann Lee is the second contact added, so her id, and the last segment of the URI, is 2.
        assertEquals("content://com.android.contacts/contacts/2", view.getData().toString());
        // A name that matches no contact offers to add one.
        assertEquals(Intent.ACTION_INSERT, saying("look up Zed Zee").getAction());
    }

    @Test
    public void unknownContactIsNotCalled() {
        HostProviders.addContact("Ann Lee", "5551234", Phone.TYPE_MOBILE);
        // With no matching contact, no call intent is started at all.
        assertNull(saying("call Zed Zee"));
    }

    @Test
    public void missedCallsWithNoneShowsNoRecentCallScreen() {
        // The providers hold no call log rows, so the app shows the no-recent-call screen instead
        // of a list.
        Intent shown = saying("check missed calls");
        assertEquals(NoRecentCallActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void checkBalanceCallsTheConfiguredNumber() {
        Intent call = saying("check balance");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // getSchemeSpecificPart gives the dialed number without its scheme.
        assertEquals("#225", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void textMessageCarriesTheDictatedBody() {
        HostProviders.addContact("Ann Lee", "5551234", Phone.TYPE_MOBILE);
        Intent sms = saying("send message to Ann Lee saying see you soon");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:5551234", sms.getData().toString());
        assertEquals("see you soon", sms.getStringExtra("sms_body"));
    }

    @Test
    public void groupMessageNamesTheGroupByItsId() {
        // The group is found by its title through the /groups query, which filters on args[0]. Its
        // id of 7 travels in the long array extra.
        HostProviders.addGroup(7, "Family");
        Intent sms = saying("send message to group Family saying dinner is ready");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertArrayEquals(new long[] { 7 }, sms.getLongArrayExtra("INTENTEXTRA_LONGS_GROUPID"));
        assertEquals("dinner is ready", sms.getStringExtra("sms_body"));
    }

    @Test
    public void voicemailCallsTheVoicemailNumber() {
        Intent call = saying("check voicemail");
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("voicemail", call.getData().getScheme());
    }

    @Test
    public void playSongOpensTheTrackFromTheMediaProvider() {
        HostProviders.addSong("Other Song", "Sam Hill", "Night Songs");
        HostProviders.addSong("Blue Moon", "Sam Hill", "Night Songs");
        Intent play = saying("play song Blue Moon");
        // Blue Moon is the second song added, so its media _id is 2.
        assertEquals("content://media/external/audio/media/2", play.getData().toString());
    }

    @Test
    public void setAlarmGivesHourAndMinutes() {
        Intent alarm = saying("set alarm for 7:30 pm");
        assertEquals("android.intent.action.SET_ALARM", alarm.getAction());
        // 7:30 pm is given in 24-hour form: hour 19, minute 30.
        assertEquals(19, alarm.getIntExtra("android.intent.extra.alarm.HOUR", -1));
        assertEquals(30, alarm.getIntExtra("android.intent.extra.alarm.MINUTES", -1));
    }

    @Test
    public void directionsAndSearchOpenTheirQueries() {
        Intent route = saying("directions to Boston");
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The destination and the search term travel as query parameters of the data URI, daddr
        // and q.
        assertEquals("Boston", route.getData().getQueryParameter("daddr"));
        Intent search = saying("search for pizza");
        assertEquals("pizza", search.getData().getQueryParameter("q"));
    }

    @Test
    public void noteOpensNotesWithTheText() {
        Intent note = saying("note buy milk");
        assertEquals(Intent.ACTION_VIEW, note.getAction());
        assertEquals("buy milk", note.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void statusUpdateCarriesTheSpokenStatus() {
        Intent status = saying("update twitter status heading home");
        assertEquals("heading home", status.getStringExtra(Intent.EXTRA_TEXT));
    }
}
