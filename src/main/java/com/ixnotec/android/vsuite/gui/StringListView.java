/*
 * Connects a list of strings to a BaseScreen and GUIMaster: setItems installs a StringListAdapter,
 * and the input handlers restart the screen's idle timer through onUserInteraction. Clicks and the
 * center key send select events, while the up and down keys and leaving touch mode store the new
 * index on the screen and send focus events. The screen passed in must not be null, since the
 * handlers call into it.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * StringListView implementation used by BaseScreen.
 *
 * Event handling for this class is performed by overriding
 * ListView methods, as follows:
 *
 * <table border='1'>
 * <tr><th>Event</th><th>Method</th></tr>
 *
 * <tr><td>Item click - select event sent to GUIMaster
 * <td>ListView.performItemClick()</tr>
 *
 * <tr><td>Touch mode change - focus event sent to GUIMaster
 * <td>ListView.onTouchModeChanged()</tr>
 *
 * <tr><td>Key down - focus or select event sent to GUIMaster
 * <td>ListView.onKeyDown()</tr>
 *
 * <tr><td>Touch event - restarts the idle timer
 * <td>ListView.onTouchEvent()</tr>
 *
 * </table>
 */
public class StringListView extends ListView {
    private static final Logger LOGGER = new Logger("StringListView");

    /** The screen that contains this view. */
    private BaseScreen mScreen = null;

    /** The context containing the control view. */
    protected Context mContext = null;

    /**
     * Constructor.
     *
     * @param context the context.
     * @param screen the screen containing this view.
     */
    public StringListView(final Context context, final BaseScreen screen) {
        super(context);

        LOGGER.logV("StringListView(" + context + ", " + screen + ")");

        mContext = context;
        mScreen = screen;
    }

    /**
     * Add items to the list view.
     *
     * @param data the data to go in the list view.
     */
    public void setItems(final String[] data) {
        // A null array leaves any adapter already set in place and only logs.
        if (data != null) {
            StringListAdapter list = new StringListAdapter(mContext, data);

            setAdapter(list);
            // Focus is requested so that key presses reach onKeyDown below.
            requestFocus();

            LOGGER.logV("List has " + getCount() + " items.");
        } else {
            LOGGER.logD("List has NO items.");
        }
    }

    /**
     * Implements Views.ListView.performItemClick() in a VSuite-specific way.
     *
     * Restarts our screen timer and notifies GUIMaster of the click event.
     */
    @Override
    public boolean performItemClick(final View view, int position, final long id) {
        LOGGER.logV("performItemClick:position = " + position);

        mScreen.onUserInteraction();

        // Set selected list position.
        if (position < 0) {
            // Negative positions are clamped, e.g. -1 becomes 0, and the clamped value is also
            // what super receives.
            position = 0;
        }
        // The index is stored before the select event, so anything reading getSelectedIndex during
        // that event sees the new position.
        mScreen.setSelectedIndex(position);

        // Notifies GUIMaster and mScreen of the select, which will
        // in turn cause onSelect<xxx> to be called.
        GUIMaster.getMaster().onUiSelectEvent(position);

        return super.performItemClick(view, position, id);
    }

    /**
     * Implements Views.ListView.onTouchModeChanged() in a VSuite-specific way.
     *
     * Restarts our screen timer and notifies GUIMaster of the focus event
     * (if there is a focus event).
     */
    @Override
    public void onTouchModeChanged(final boolean isInTouchMode) {
        LOGGER.logV("onTouchModeChanged(" + isInTouchMode + ")");

        // Restart the idle timer.
        mScreen.onUserInteraction();

        // Only the switch out of touch mode sends focus; the position can be -1 when nothing is
        // selected, and that -1 is stored and sent unchanged.
        if (isInTouchMode == false) {
            int index = getSelectedItemPosition();

            LOGGER.logV("selected item position = " + index);

            // Notify our screen of the new selection:
            mScreen.setSelectedIndex(index);

            // Dispatch the focus event to the java screen:
            LOGGER.logD("sending focus(" + index + ")");
            GUIMaster.getMaster().onUiFocusEvent(index);
        }
    }

    /**
     * Gets called when a key is pressed. Up and down move the selection and
     * send a focus event; center sends a select event.
     *
     * @param keyCode for the pressed key.
     * @param event for this key code.
     * @return true for the center key, else the result of the ListView key handling.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        LOGGER.logV("onKeyDown");

        // Restart the idle timer.
        mScreen.onUserInteraction();

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                LOGGER.logD("onKey(UP)");

                // The new index is computed before super.onKeyDown moves the selection, e.g. UP
                // from 3 gives 2; at 0 no focus event is sent.
                int index = getSelectedItemPosition();
                if (index > 0) {
                    index--;
                    mScreen.setSelectedIndex(index);
                    GUIMaster.getMaster().onUiFocusEvent(index);
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                LOGGER.logD("onKey(DOWN)");

                int index = getSelectedItemPosition();
                int size = getCount();
                // -1 means no selection and the last row has nothing below it, so with 5 rows
                // index 2 gives 3 while index 4 sends nothing.
                if (index != -1 && index < size - 1) {
                    index++;
                    mScreen.setSelectedIndex(index);
                    GUIMaster.getMaster().onUiFocusEvent(index);
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                LOGGER.logD("onKey(CENTER)");

                // The select is sent to the Java screen and to the
                // GUIMaster, which will in turn cause onSelect<xxx>
                // to be called.
                int index = mScreen.getSelectedIndex();
                // The center key sends the index stored on the screen, not the list's current
                // position. The key is consumed here, so ListView does not send the select a
                // second time through performItemClick when the key comes up.
                GUIMaster.getMaster().onUiSelectEvent(index);
                return true;
            }
            default:
                break;
        }

        // ListView still handles every other key, including up and down, so its own selection
        // moves and its result is returned.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This method will be called when key press event occurs on touch screen, as opposed
     * to key press event occuring on main keys.
     *
     * @param event to be consumed.
     * @return true if this method consumed the key event. Otherwise return false for
     * key code processing to continue in examining related onKey events.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        LOGGER.logV("onTouchEvent");

        // Restarting only on ACTION_UP gives one restart per gesture rather than one per move
        // event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Restart the idle timer.
            mScreen.onUserInteraction();
        }

        return super.onTouchEvent(event);
    }
}
