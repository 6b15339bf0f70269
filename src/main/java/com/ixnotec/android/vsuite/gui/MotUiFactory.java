/*
 * Same as StandardUiFactory except that options menus come from MotOptionsMenuHandlerImpl, its
 * fixed-menu handler.
 */
package com.ixnotec.android.vsuite.gui;

import com.ixnotec.android.vsuite.env.Logger;

public class MotUiFactory extends StandardUiFactory {

    private static final Logger LOGGER = new Logger("MotUiFactory");

    @Override
    public OptionsMenuHandler newOptionsMenuHandler() {
        return new MotOptionsMenuHandlerImpl();
    }
}
