/*
 * Takes a snapshot of the shared shortcut list when it is constructed. It stores the creation time
 * and parallel arrays indexed by shortcut position: name, pronunciation, two position numbers,
 * synonyms and enabled flag.
 */
package com.ixnotec.android.vsuite.shortcut;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;
import java.util.Date;

/**
 * A Class for State Tracking of the Shortcut
 */
public class VSuiteShortcutState
{
   private static final Logger LOGGER = new Logger("VSuiteShortcutState");

   // Test Switches
   private static final boolean DEBUG = false;
   private static final boolean LOCAL_DEBUG = false;

   // Timestamp: saves "date and time" the state was created
   private long timestamp;

   private String[] appNames;

   private String[] appProns;
   private int[] appIterators;
   private int[] appContexts;

   private int[] synCount; // Number of synonyms for each application
   private String[][] appSynonyms;
   
   private boolean enabled[];

   protected VSuiteShortcutState() {
      Date currentDate = new java.util.Date();
      timestamp = currentDate.getTime();

      ShortcutManager shortcutManager = ShortcutManager.getInstance();

      initShortcutState(shortcutManager);
   }

   protected void initShortcutState(ShortcutManager shortcutManager) {
      // getShortcuts rebuilds the combined list, so creating a state object also recomputes
      // sorting, duplicate removal and disabled flags.
      ArrayList<Shortcut> appList = shortcutManager.getShortcuts();
      int appCount = appList.size(); // Get the app count once

      // With no shortcuts, every array stays null and the loop below does not run.
      if (appCount > 0) {
         appNames = new String[appCount];
         appProns = new String[appCount];
         appIterators = new int[appCount];
         appContexts = new int[appCount];
         synCount = new int[appCount];
         appSynonyms = new String[appCount][];
         enabled = new boolean[appCount];
      }

      for (int i = 0; i < appList.size(); ++i) {
         Shortcut s = appList.get(i);

         appNames[i] = s.getName();
         appProns[i] = s.getPronunciation();
         // Iterators are one-based and contexts zero-based; for example, the third shortcut gets 3
         // and 2.
         appIterators[i] = i + 1;
         appContexts[i] = i;
         synCount[i] = s.getSynonyms().length;

         // Entries for shortcuts with no synonyms stay null, and synCount records zero for them.
         if (synCount[i] > 0) {
            appSynonyms[i] = s.getSynonyms();
         }

         enabled[i] = s.isEnabled();
      }
   }

}
