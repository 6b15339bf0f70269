/*
 * Binds a screen and an event code so that executing the command reports the event to
 * GUIMaster.sendNativeUiEvent together with the screen's selected index.
 */
package com.ixnotec.android.vsuite.gui;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * A Command for executing a soft key event.
 */
public class VSuiteLibraryCommand implements SoftkeyCommand {
    private static final Logger LOGGER = new Logger("VSuiteLibraryCommand");

    /**
     * The screen.
     */
    private Screen mScreen;

    /**
     * The event.
     */
    private int mEvent;

    /**
     * Constructor.
     */
    VSuiteLibraryCommand(final Screen screen, final int event) {
        mScreen = screen;
        mEvent = event;
    }

    /**
     * Execute the soft key.
     */
    @Override
    public void execute() {
        // Read at execute time, so a selection changed after construction is the one sent.
        int index = mScreen.getSelectedIndex();

        LOGGER.logI("execute(" + index + "), mEvent = " + mEvent);

        GUIMaster.getMaster().sendNativeUiEvent(mEvent, index);
    }
}
