/*
 * Idle timer that, when it expires, passes a UI exit event to the shared GUIMaster instance.
 */
package com.ixnotec.android.vsuite.gui;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * ExitIdleTimer is a specialized IdleTimer which causes the application to exit once the specified
 * duration has elapsed after it is started.
 * The typical use of ExitIdleTimer is restart the idle timer on a user interaction, causing it to be reset
 * to idle for the specified duration.  At the end of this duration, the IdleTimer will exit the app by
 * calling GUIMaster.onUiExitEvent.
 */
public class ExitIdleTimer extends IdleTimer {

    //--------------------------------------------
    // Constants
    //--------------------------------------------
    private static final Logger LOGGER = new Logger("ExitIdleTimer");

    //--------------------------------------------
    // Functions
    //--------------------------------------------

   /**
     * ExitIdleTimer constructor.
     * Create an ExitIdleTimer for the specified duration.
     *
     * @param idleDuration the idle duration after which the application exits
     */
    public ExitIdleTimer(long idleDuration) {
        // The duration goes to IdleTimer unchanged; this class adds only the expiry action.
        super(idleDuration);
    }

    /**
     * Callback method for when the timer expires.
     * On this callback the application will exit by calling GUIMaster.onUiExitEvent.
     */

    @Override
    protected void onTimerExpired() {
        // Goes through the GUIMaster singleton rather than an activity, so this timer holds no
        // context.
        GUIMaster.getMaster().onUiExitEvent();
    }
}
