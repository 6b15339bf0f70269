/*
 * Starts the phonebook service once the device reports that booting has finished. Any exception
 * raised while reading the intent or starting the service is caught and logged, so nothing is
 * thrown out of the receiver.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class BootCompletedReceiver extends BroadcastReceiver
{
  private static final Logger LOGGER = new Logger ("BootCompletedReceiver");

  @Override
  public void onReceive (Context context, Intent intent)
  {
    LOGGER.logD ("onReceive()");

    try
    {
      String action = intent.getAction();
      LOGGER.logD ("onReceive(), action = " + action);

      // Other actions are ignored. A null action would throw here and end up in the catch below.
      if (action.equals ("android.intent.action.BOOT_COMPLETED"))
      {
        // start service
        VSuiteEnv.getApplication ().startService (new Intent ("com.ixnotec.android.vsuite.phonebook.VSuitePhonebookServiceStart")
                .setPackage (VSuiteEnv.getApplication ().getPackageName ()));
      }
    }
    catch (Exception e)
    {
      LOGGER.logE ("onReceive() generated exception, msg = " + e.getMessage ());
    }
  }

}
