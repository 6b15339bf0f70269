/*
 * Thin source of shortcut lists: app shortcuts come from the given ShortcutListSync and custom
 * shortcuts from VSuiteEnv, both returned unchanged.
 */
package com.ixnotec.android.vsuite.shortcut;

import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.ArrayList;

public class ShortcutBuilder {
    public ArrayList<AppShortcut> buildAppShortcuts(ShortcutListSync shortcutListSync)  {
        return shortcutListSync.getList(1000) ;
    }

    public ArrayList<Shortcut> buildCustomShortcuts()  {
        return VSuiteEnv.getCustomShortcuts();
    }
}
