/*
 * Builds the screen body from an array of labels. The constructor calls the overridable initList
 * and fills the body container with whatever view it returns, so subclasses can swap the list for
 * another selectable view. initList clamps the inherited selection index before applying it.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnotec.android.vsuite.env.Logger;

/*
 * MenuScreen shows a selectable list of items in the screen body.
 */
public class MenuScreen extends BaseScreen {

    private static final Logger LOGGER = new Logger("MenuScreen");

    private void logD(final String msg) {
        LOGGER.logD(msg);
    }

    private void logV(final String msg) {
        LOGGER.logV(msg);
    }

    protected View mListView;

    protected MenuScreen(final Context context, final int nativeScreenId, final String title,
            final String message, final SoftkeyBarInfo softkeys, final int timeoutTime,
            final int selected, final String[] listItems) {
        super(context, nativeScreenId, title, message, "", softkeys, timeoutTime, selected);
        logV("MenuScreen(" + context + ", " + nativeScreenId + ", " + title + ", " + message + ", " + softkeys +
                ", " + timeoutTime + ", " + listItems + ", " + selected + ")");
        // initList runs inside this constructor, so an override runs before its own subclass's
        // field initializers and constructor body.
        mListView = initList(listItems);
        mBodyContainer.addView(mListView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
    }

    protected View initList(final String[] labels) {
        logV("initList(" + labels + ")");
        // Fall back to the first item when the selection is out of range.
        if (mSelected >= labels.length) {
            // For example, 3 labels with 5 selected gives 0, while an index below the label count
            // is kept as it is.
            mSelected = 0;
        }
        final StringListView listView = new StringListView(mContext, this);
        listView.setItems(labels);
        // The framework list id lets code that looks up android.R.id.list find this view.
        listView.setId(android.R.id.list);
        listView.setSelection(mSelected);
        logD("selected = " + mSelected);
        return listView;
    }
}
