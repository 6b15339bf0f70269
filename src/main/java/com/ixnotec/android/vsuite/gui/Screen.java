/*
 * Provides the base view for the GUI layer's screens: it stores a screen id, title, body text,
 * softkey bar, selected index and an idle timer, and offers hooks that subclasses override while
 * this class only logs or does nothing. startDisplay installs the view as the activity's whole
 * content, starts the idle timer unless mStartTimeout is false, and registers the screen for audio
 * playback and configuration-change callbacks. stopDisplay undoes that: it closes the options
 * menu, stops and drops the timer, and unregisters both listeners. Input handlers call
 * onUserInteraction to restart the timer, and the selected index is read back when a softkey
 * command runs.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnotec.android.vsuite.audio.AudioPlaybackListener;
import com.ixnotec.android.vsuite.audio.VSuitePlayback;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.ActivityMonitor;
import com.ixnotec.android.vsuite.vsuiteapp.ConfigurationChangedListener;

/**
 * Represents any of several possible screens used by the GUIMaster.
 */
public class Screen extends LinearLayout implements AudioPlaybackListener,
        ConfigurationChangedListener {
    /**
     * One logger shared by all Screen instances and subclasses; the static helpers below forward
     * to it at debug and verbose level.
     */
    private static final Logger LOGGER = new Logger("Screen");

    private static void logD(String msg) {
        LOGGER.logD(msg);
    }

    private static void logV(String msg) {
        LOGGER.logV(msg);
    }

    private void logE(String msg) {
        LOGGER.logE(msg);
    }

    protected Context mContext;
    protected int mScreenId;
    /**
     * Created in the constructor with the timeout and cleared by stopDisplay; stopTimer and
     * onUserInteraction tolerate null, but startTimer does not, so the timer can only be started
     * between construction and stopDisplay.
     */
    protected IdleTimer mIdleTimer;
    protected String mTitle;
    protected String mText;
    /**
     * Starts as an empty string; the constructor does not set it.
     */
    protected String mTipText = "";
    /**
     * Index of the selected item; set by the constructor and setSelectedIndex, and read when a
     * softkey command runs, e.g. StringListView stores 2 here after the user moves down from item
     * 1.
     */
    protected int mSelected = 0;
    protected SoftkeyBarInfo mSoftkeys;
    /**
     * Checked only by startDisplay; a subclass that sets it to false before startDisplay gets no
     * timer started there and has to call startTimer itself to get one.
     */
    protected boolean mStartTimeout = true;
    /**
     * Playback master captured by startDisplay; non-null only between a successful subscription
     * and stopDisplay.
     */
    private VSuitePlayback mVSuitePlayback;
    /**
     * Stays null until startDisplay subscribes; that null test keeps a second startDisplay call
     * from registering this screen twice for configuration changes.
     */
    private ActivityMonitor mActivityMonitor = null;

    /**
     * Constructor.
     *
     * @param context the context.
     * @param id the screen id.
     * @param title the text to be displayed in the title bar.
     * @param text the text to be displayed in the body [optional].
     * @param softkeys the SoftkeyInfo of left/right soft key.
     * @param timeout the idle timeout value.
     * @param selectedItem the item to be initially selected [optional].
     */
    public Screen(final Context context, final int id, final String title,
            final String text, final SoftkeyBarInfo softkeys,
            final int timeout, final int selectedItem) {
        super(context);
        logV("Screen(" + context + ", " + id + ", " + title + ", " + text
                + ", " + softkeys + ", " + timeout + ", " + selectedItem + ")");

        mContext = context;
        mScreenId = id;
        mSelected = selectedItem;
        // The timer is only created here; it does not run until startDisplay or startTimer starts
        // it.
        mIdleTimer = new IdleTimer(timeout);
        mTitle = title;
        mText = text;
        mSoftkeys = softkeys;
    }

    /**
     * A method that should be overriden by derived classes. This method is
     * called every time the configuration is changed
     *
     * @param newConfig the new configuration.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
    }

    /**
     * A method that should be overriden by derived classes. This method
     * is called every time the a menu item is selected.
     *
     * @param item the selected menu item.
     * @return true if the implementation processed the event; false otherwise.
     */
    public boolean onVstUiEventSelect(final MenuItem item) {
        // The default of false tells the caller this screen did not handle the selection.
        return false;
    }

    /**
     * Called to actually display the screen.
     *
     * Derived classes should override and call this method.
     *
     * @param activity the Activity for which the screen is being displayed.
     */
    public void startDisplay(final Activity activity) {
        logD("startDisplay startTimeout = " + mStartTimeout);

        // Specifying MATCH_PARENT and MATCH_PARENT causes the View to fill the
        // Activity.
        activity.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (mStartTimeout) {
            startTimer();
        }

        // Subscribe to audio and configure changes.
        mVSuitePlayback = VSuitePlayback.getMaster();
        // getMaster may return null, in which case the screen simply gets no playback callbacks.
        if (mVSuitePlayback != null) {
            mVSuitePlayback.addAudioPlaybackListener(this);
        }
        if (mActivityMonitor == null) {
            mActivityMonitor = VSuiteEnv.getActivityMonitor();
            if (mActivityMonitor != null) {
                mActivityMonitor.addConfigChangedListener(this);
            }
        }
    }

    /**
     * Called to notify the screen to stop displaying itself.
     *
     * Derived classes may override and call this method.
     */
    public void stopDisplay() {
        logD("stopDisplay");
        // The options menu is closed before teardown so it is not left open once this screen stops
        // displaying.
        GUIMaster.getMaster().closeOptionsMenu();
        stopTimer();
        // Dropping the timer means a later onUserInteraction cannot restart it, and displaying
        // this screen again with mStartTimeout set needs a new timer first.
        mIdleTimer = null;

        // Unsubscribe from audio and configure changes.
        if (mVSuitePlayback != null) {
            // Each listener field is cleared after removal, so a repeated stopDisplay skips these
            // steps instead of unregistering again.
            mVSuitePlayback.removeAudioPlaybackListener(this);
            mVSuitePlayback = null;
        }
        if (mActivityMonitor != null) {
            mActivityMonitor.removeConfigChangedListener(this);
            mActivityMonitor = null;
        }
    }

    /**
     * Start the screen timer.
     */
    public void startTimer() {
        logD("startTimer");

        mIdleTimer.start();
    }

    /**
     * Stop the screen timer.
     */
    public void stopTimer() {
        if (mIdleTimer != null) {
            logD("stopTimer");
            mIdleTimer.stop();
        }
    }

    /**
     * Get the index of the selected item (if appropriate for the screen type).
     *
     * @return the index of the selected item.
     */
    public int getSelectedIndex() {
        return mSelected;
    }

    /**
     * Set the index of the selected item (if appropriate for the screen type).
     *
     * @param index
     *            the selected index.
     */
    public void setSelectedIndex(final int index) {
        mSelected = index;
    }

    /**
     * Returns the SoftkeyBarInfo for a screen.
     *
     * @return the SoftkeyBarInfo where the softkeys <CODE>getPlacement()</CODE>
     *         method returns one of the following values for each SoftkeyInfo :
     *         SoftkeyInfo.OPTIONS_MENU, SoftkeyInfo.CONTEXT_MENU,
     *         SoftkeyInfo.BUTTON
     */
    public SoftkeyBarInfo getSoftkeys() {
        return mSoftkeys;
    }

    /**
     * Get the screen id for a screen.
     *
     * @return the screen id for the screen.
     */
    public int getScreenId() {
        return mScreenId;
    }

    /**
     * Action to take when a user interaction event occurs. This should be
     * called from the overriden onKey() method in any child that processed key
     * events.
     */
    protected void onUserInteraction() {
        // StringListView calls this on key presses, item clicks, touch-mode changes and the end of
        // each touch, so any of these pushes the idle timeout back.
        logV("onUserInteraction");

        // Restart the idle timer.
        if (mIdleTimer != null) {
            mIdleTimer.start();
        }
    }

    /**
     * Hook for derived classes to fill a context menu. Does nothing here.
     *
     * @param view
     *            the framework view representing the context of the menu.
     * @param menuInfo
     *            the platform context menu info in no context.
     */
    public void onCreateContextMenu(final View view,
            final ContextMenu.ContextMenuInfo menuInfo) {
    }

    /**
     * Called when an application with priority recording attempts to play AV
     * content.
     */
    @Override
    public void onPlaybackFailure() {
        // The playback callbacks here only log; subclasses override them to react.
        logD(": onPlaybackFailure(): Failed to play AudioPlayback");
    }

    /**
     * Called when an application with priority recording starts playing AV
     * content.
     */
    @Override
    public void onPlaybackStart() {
        logD("onPlaybackStart()");
    }

    /**
     * Called when an application with priority recording stops playing AV
     * content.
     */
    @Override
    public void onPlaybackStop() {
        logD("onPlaybackStop()");
    }

    /**
     * Called when a connection with a speech server is started as a result of
     * an application with priority recording.
     */
    public void onServerSessionStart() {
        logD("onServerSessionStart()");
    }

    /**
     * Called when a connection with a speech server being used by an
     * application with priority recording times out.
     */
    public void onServerSessionTimeout() {
        logD("onServerSessionTimeout()");
    }

    /**
     * Called when a connection with a speech server being used by an
     * application with priority recording ends.
     */
    public void onServerSessionStop() {
        logD("onServerSessionStop()");
    }

    /**
     * Convenience method used when constructing a menu.
     *
     * @param menu menu being constructed.
     * @param softkey softkey being added.
     * @param eventOrdinal ordinal value to use when adding the item to the menu.
     * @return true if the item is an Options Menu item; false otherwise.
     */
    public boolean addSoftkeyToOptionsMenu(final Menu menu,
            final SoftkeyInfo softkey, final int eventOrdinal) {
        // An item qualifies only with non-null text and placement OPTIONS_MENU: text "Help" with
        // placement OPTIONS_MENU is added, while the same text with placement BUTTON, or null text
        // with OPTIONS_MENU, is skipped.
        boolean fOptionsMenuItem =
            (softkey.getText() != null) && (softkey.getPlacement() == SoftkeyInfo.OPTIONS_MENU);

        if (fOptionsMenuItem) {
            LOGGER.logD("Adding " + softkey + " to Options menu.");
            // The event ordinal becomes the item id, so a selected MenuItem reports it through
            // getItemId(); the group is NONE and every item added here gets order 0.
            menu.add(Menu.NONE,
                     eventOrdinal,
                     0 /* order */,
                     softkey.getText());
        }

        // Returns false without touching the menu when the softkey does not qualify.
        return fOptionsMenuItem;
    }
}
