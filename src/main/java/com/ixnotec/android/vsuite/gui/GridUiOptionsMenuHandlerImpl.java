/*
 * Options menu for grid screens: it inflates the action menu, and selecting the settings or info
 * entry starts that activity's launch intent.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class GridUiOptionsMenuHandlerImpl extends OptionsMenuHandlerImpl {

   private static final boolean LOG_VERBOSE = false;

   private static final Logger LOGGER = new Logger(GridUiOptionsMenuHandlerImpl.class.getSimpleName());

   /** Called when the menu is first launched. */
   @Override
   public boolean onCreateOptionsMenu(Activity activity, Menu menu) {
      MenuInflater menuInflater = activity.getMenuInflater();
      menuInflater.inflate(R.menu.action_menu, menu);
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Activity activity, Menu menu, Screen screen) {
      // Returns true without changes, so the inflated menu is shown as is.
      return true;
   }

   @Override public boolean onOptionsItemSelected(Activity activity, MenuItem item, Screen screen) {
      boolean handled = false;
      int itemId = item.getItemId();
      if (itemId == R.id.menu_settings) {
         Intent intent = SettingsActivity.getLaunchIntent();
         activity.startActivity(intent);
         handled = true;
      } else if (itemId == R.id.menu_info) {
         Intent intent = HelpmeListActivity.getLaunchIntent();
         activity.startActivity(intent);
         handled = true;
      }
      // handled is true only when an activity was started.
      return handled;
   }

}
