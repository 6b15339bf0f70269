/*
 * Idle timer that finishes the activity it was given as a context when it expires, and does so at
 * most once.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * FinishActivityIdleTimer class.
 *
 * FinishActivityIdleTimer implements an Activity idle timer for a specified duration
 * which will finish an activity after the required duration elapses.
 */
public class FinishActivityIdleTimer extends IdleTimer {

    //--------------------------------------------
    // Constants
    //--------------------------------------------
    private static final Logger LOGGER = new Logger("FinishActivityIdleTimer");

    //--------------------------------------------
    // Members
    //--------------------------------------------
    private Context mContext = null;

    //--------------------------------------------
    // Methods
    //--------------------------------------------

    /**
     * FinishActivityIdleTimer constructor.
     * Create a FinishActivityIdleTimer for the specified duration.
     *
     * @param idleDuration the idle duration after which the activity is finished
     */
    public FinishActivityIdleTimer(Context context, Screen screen, long idleDuration) {
        super(idleDuration);
        // Stored as a plain Context but cast to Activity on expiry, so callers must pass an
        // Activity.
        mContext = context;
    }

    /**
     * Callback method for when the timer expires.
     * On this callback the activity given as context is finished.
     */
    @Override
    protected void onTimerExpired() {
        LOGGER.logD("FinishActivityIdleTimer : onTimerExpired " + mContext);

        // Clearing mContext after finishing makes later expiries do nothing and releases the
        // reference to the activity.
        if (mContext != null) {

            ((Activity)mContext).finish();
            mContext = null;
        }
    }
}
