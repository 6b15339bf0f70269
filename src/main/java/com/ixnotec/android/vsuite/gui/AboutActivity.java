/*
 * Activity that shows the about text on a base screen built by UiFactory, with an action-bar Up
 * button that returns to the settings activity. onResume reserves audio focus and builds and
 * starts a new screen. onPause releases the focus, stops that screen and drops it. mScreen is
 * therefore non-null only between onResume and onPause, and each resume builds a fresh screen.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.misc.AboutImpl;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteActivity;
import com.ixnotec.common.resources.R;

public class AboutActivity extends VSuiteActivity {

   private final static Logger LOGGER = new Logger("AboutActivity", 3);

   /**
    * Screen type id passed to newBaseScreen so that the factory builds the about layout.
    */
   private final int CUSTOM_ABOUT_SCREEN = 6;
   private Screen mScreen = null;

   /**
    * The intent is built from the application context, so it can be obtained without an activity
    * instance.
    */
   public static Intent getLaunchIntent() {
      Intent launchIntent = new Intent(VSuiteEnv.getApplication().getApplicationContext(), AboutActivity.class);
      launchIntent.setAction(Intent.ACTION_MAIN);
      return launchIntent;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActionBar actionBar = getActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
   }

   private SoftkeyBarInfo newEmptySoftkeyBarInfo() {
      // Create empty softkeys - no functional value
      String[] emptyLabels = { "", "", "" };
      // All three arrays hold three entries, one per softkey slot, and the indexes match across
      // labels, events and appearances.
      int[] emptyEvents = { 0, 0, 0 };
      int[] emptyAppearances = { 3, 3, 3 };
      SoftkeyBarInfo softkeys = new SoftkeyBarInfo(emptyLabels, emptyEvents, emptyAppearances);
      return softkeys;
   }

   @Override
   protected void onResume() {

      // Audio focus is reserved while the screen is shown and released again in onPause, which
      // keeps the reserve and release calls paired.
      AudioMaster.getAudioFocusReserver().reserve();

      UiFactory uiFactory = UiFactory.newInstance();

      SoftkeyBarInfo softkeys = newEmptySoftkeyBarInfo();

      String aboutText = new AboutImpl().getAboutText();
      String screenHeader = this.getResources().getString(R.string.about);

      // The screen gets the about text as its body, with null for the argument after it.
      mScreen = uiFactory.newBaseScreen(this, CUSTOM_ABOUT_SCREEN, screenHeader, aboutText, null, softkeys,
            -1, 0);

      mScreen.startDisplay(this);
      super.onResume();
   }

   @Override
   protected void onPause() {
      AudioMaster.getAudioFocusReserver().release();
      // This relies on onResume having set mScreen before this pause.
      mScreen.stopDisplay();
      mScreen = null;
      super.onPause();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      LOGGER.logI("onOptionsItemSelected: ");
      boolean handled = false;

      // android.R.id.home is the action-bar Up button that onCreate enabled.
      if (item.getItemId() == android.R.id.home) {
         Intent launchIntent = SettingsActivity.getLaunchIntent();
         startActivity(launchIntent);
         // Finishing after opening settings keeps this activity off the back stack, so Back from
         // settings does not return here.
         finish();
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }
      return handled;
   }

}
