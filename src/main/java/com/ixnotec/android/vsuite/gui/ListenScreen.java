/*
 * A list menu screen that also listens for speech. It hands the listening indicator to a
 * ListenerClassic built with the panel bar text, and pairs each display, stop, timer and
 * interaction hook with the matching listener call. A finger-drag scroll of the list stops the
 * timer and reports the selected row to GUIMaster. A long press on a row can send the left
 * softkey's event for that row.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnotec.android.vsuite.env.Logger;

public class ListenScreen extends MenuScreen {

    private static final Logger LOGGER = new Logger("ListenScreen");

    private static void logD(final String msg) {
        LOGGER.logD(msg);
    }

    private static void logV(final String msg) {
        LOGGER.logV(msg);
    }

    /**
     * Created in the constructor, so every display, timer and interaction hook below can call it.
     */
    protected Listener mListener = null;

    public ListenScreen(Context context, int nativeScreenId, String title, String panelBarText,
            String message, String tipText, SoftkeyBarInfo softkeys, boolean startTimeout, int timeoutTime,
            int selected, String[] items) {
        super(context, nativeScreenId, title, message, softkeys, timeoutTime, selected, items);
        mTipText = tipText;
        logV("ListenScreen(" + nativeScreenId + ", " + title + ", " + message + ", " + softkeys + ", " + timeoutTime + ")");
        mStartTimeout = startTimeout;
        mListener = new ListenerClassic(context, this, panelBarText);
    }

    @Override
    public void startDisplay(final Activity activity) {
        logD("startDisplay(" + activity + ")");
        if (mListView != null) {
            final ListView list = (ListView)mListView;
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem,
                        final int visibleItemCount, final int totalItemCount){
                }
                @Override
                public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                    // Only a finger-drag scroll counts, and fling and idle states are ignored. The
                    // selected position is passed on as returned, even if no row is selected.
                    if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                        final int iCommandSelected = view.getSelectedItemPosition();
                        stopTimer();
                        logV("onScrollStateChanged: SET_FOCUS, " + iCommandSelected);
                        GUIMaster.getMaster().onUiFocusEvent(iCommandSelected);
                    }
                }
            });
            // Long presses on rows now reach onCreateContextMenu below.
            activity.registerForContextMenu(list);
        }
        super.startDisplay(activity);
        // The listener subscribes to the recorder after the base screen is displayed. On stop, it
        // unsubscribes before the base screen stops.
        mListener.startDisplay();
    }

    @Override
    public void stopDisplay() {
        logD("stopDisplay()");
        mListener.stopDisplay();
        super.stopDisplay();
    }

    @Override
    public void stopTimer() {
        logV("stopTimer");
        // Stopping the timer also hides the listening indicator.
        mListener.dismissListeningAnimation();
        super.stopTimer();
    }

    @Override
    protected void onUserInteraction() {
        logV("onUserInteraction");
        mListener.dismissListeningAnimation();
        super.onUserInteraction();
    }

    @Override
    public void onCreateContextMenu(final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // This applies only when the left softkey has placement 1. The long press then sends that
        // softkey's event with the pressed row position and adds no menu items.
        if (mSoftkeys != null && mSoftkeys.getLeftSoftkeyInfo() != null
                && mSoftkeys.getLeftSoftkeyInfo().getPlacement() == 1) {
            final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            logV("onCreateContextMenu: index " + info.position + " event is "
                    + mSoftkeys.getLeftSoftkeyInfo().getEvent());
            GUIMaster.getMaster().sendNativeUiEvent(mSoftkeys.getLeftSoftkeyInfo().getEvent(),
                    info.position);
        }
    }
}
