/*
 * Callback receiving the finished list of app shortcuts after a rebuild.
 */
package com.ixnotec.android.vsuite.shortcut;

import java.util.ArrayList;

public interface ShortcutListBuildListener {
   public abstract void onBuildComplete(ArrayList<AppShortcut> appList);
}
