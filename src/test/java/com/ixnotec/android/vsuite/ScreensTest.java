/*
 * Opens each secondary screen from its own launch intent and checks what it shows or does: the OK
 * button's effect, the help topic count, screen text, a settings change read back, and the intent
 * the About entry starts. Every activity goes through open, which waits for queued work before the
 * test looks at it.
 */
package com.ixnotec.android.vsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.ListView;

import com.ixnotec.android.vsuite.gui.AboutActivity;
import com.ixnotec.android.vsuite.gui.HelpActivity;
import com.ixnotec.android.vsuite.gui.HelpmeListActivity;
import com.ixnotec.android.vsuite.gui.NoRecentCallActivity;
import com.ixnotec.android.vsuite.gui.SettingsActivity;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlSettings;
import com.ixnotec.common.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help, about, no-recent-call and settings screens, each opened by its own launch intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() takes the activity through creation, start, resume and making it visible.
     * Host.settle then lets posted work finish, so views and preferences are filled in before the
     * assertions.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.settle();
        return activity;
    }

    @Test
    public void helpScreensShowTheirContent() {
        HelpActivity help = open(HelpActivity.class, HelpActivity.getLaunchIntent());
        // A second help screen opened on top and closed again leaves OK working on the first.
        open(HelpActivity.class, HelpActivity.getLaunchIntent()).findViewById(R.id.ok_button).performClick();
        // Clicking the first screen's OK after the second screen has closed must still finish the
        // first one.
        help.findViewById(R.id.ok_button).performClick();
        assertTrue(help.isFinishing());

        HelpmeListActivity list = open(HelpmeListActivity.class, HelpmeListActivity.getLaunchIntent());
        ListView topics = (ListView) list.findViewById(R.id.helpmelist_listview);
        // More than ten adapter items means the topic list was filled, not just created empty.
        assertTrue(topics.getAdapter().getCount() > 10);
        assertTrue(Host.screen(list).contains("Call a name"));
    }

    @Test
    public void aboutAndNoRecentCallShowTheirText() {
        assertTrue(Host.screen(open(AboutActivity.class, AboutActivity.getLaunchIntent())).contains("About"));
        assertTrue(Host.screen(open(NoRecentCallActivity.class, NoRecentCallActivity.getLaunchIntent()))
                .contains("No recent calls"));
    }

    @Test
    public void settingsListsPromptModeAndSavesAChange() {
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity.getLaunchIntent());
        ListPreference prompts = (ListPreference) settings.findPreference("vst_oem_settings_PromptMode");
        assertNotNull(settings.findPreference("about"));
        // Calls the listener directly with "2", as a user's choice would. The test then expects
        // the value stored under the same key, read back through VoiceControlSettings, and the
        // summary to change to the "2" entry.
        prompts.getOnPreferenceChangeListener().onPreferenceChange(prompts, "2");
        assertEquals(2, new VoiceControlSettings().getInt("vst_oem_settings_PromptMode", 0));
        assertEquals("Prompts only", prompts.getSummary());
    }

    @Test
    public void settingsAboutEntryOpensAbout() {
        SettingsActivity settings = open(SettingsActivity.class, SettingsActivity.getLaunchIntent());
        // onPreferenceClick is called as the preference screen would call it. Host.started then
        // gives the intent it led to.
        settings.onPreferenceClick(settings.findPreference("about"));
        Intent next = Host.started();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }
}
