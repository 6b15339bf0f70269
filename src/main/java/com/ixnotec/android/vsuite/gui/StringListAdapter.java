/*
 * Backs a ListView with prebuilt row views: the constructor wraps each string in a padded TextView
 * inside its own LinearLayout, and later rows can be added, inserted, removed or replaced
 * wholesale. getView hands back the stored layout for a position and ignores convertView, so each
 * row is one long-lived view rather than a recycled one, and row ids are just positions.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter for a list of views, each representing a list of strings that
 * form a single item in a VSuite UI StringList.
 */
public class StringListAdapter extends BaseAdapter {
    private static final Logger LOGGER = new Logger("StringListAdapter");

    /** The list of items to be displayed. */
    private List<LinearLayout> mItems = new ArrayList<LinearLayout>();

    /**
     * Constructor.
     *
     * @param context
     *            the context in which the list is used.
     * @param data
     *            the strings with which to initialize the list.
     */
    public StringListAdapter(final Context context,
            final String[] data) {

        // data must be non-null: the loop below reads data.length, so a null array throws a
        // NullPointerException; StringListView.setItems checks for null before constructing.
        LOGGER.logV("setChecked(" + context + ", " + data + ")");

        for (int i = 0; i < data.length; i++) {
            TextView text = new TextView(context);
            // setTextSize with one argument uses scaled pixels, so 24 follows the user's font
            // scale; padding is 10 pixels on each side.
            text.setTextSize(24);
            text.setPadding(10, 10, 10, 10);
            text.append(data[i]);
            // Wrapping the TextView keeps each row a LinearLayout, the type addItem and
            // setListItems expect.
            LinearLayout layout = new LinearLayout(context);
            layout.addView(text);
            mItems.add(layout);
        }

        LOGGER.logD("@StringListAdapter ctor: Added " + mItems.size() + " items.");
    }

    /**
     * Add an item to the list.
     *
     * @param layout the LinearLayout representing the item to be displayed.
     */
    public void addItem(final LinearLayout layout) {
        mItems.add(layout);
    }

    /**
     * Add an item to the list.
     *
     * @param layout the LinearLayout representing the item to be displayed.
     * @param index where in the list to insert.
     */
    public void addItem(final LinearLayout layout, final int index) {
        // index must lie between 0 and getCount() inclusive, or ArrayList throws
        // IndexOutOfBoundsException; e.g. with 3 rows, index 3 appends.
        mItems.add(index, layout);
    }

    /**
     * Remove an item from the list.
     *
     * @param layout the LinearLayout representing the item to be removed.
     */
    public void removeItem(final LinearLayout layout) {
        // Removes the first matching row, and nothing if it is absent.
        mItems.remove(layout);
    }

    /**
     * Set a list of views.
     *
     * @param items the LinearLayouts each representing one item in the list.
     */
    public void setListItems(final List<LinearLayout> items) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // here.
        mItems = items;
    }

    /**
     * Gets the count of the entries in the adapter.
     *
     * @return the number of items in the list.
     */
    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Gets the object at the specified position.
     *
     * @param position the index of the object.
     * @return class that represents the data at the position.
     */
    @Override
    public Object getItem(final int position) {
        LOGGER.logV("getItem(" + position + ")");
        return mItems.get(position);
    }

    /**
     * Gets the row id of the object at the specified position.
     *
     * @param position the index of the object.
     * @return an unique identifier.
     */
    @Override
    public long getItemId(final int position) {
        LOGGER.logV("getItemId(" + position + ")");
        // The id is the position, so inserting a row at index 0 shifts the id of every row after
        // it.
        return position;
    }

    /**
     * Gets a view representing the data at the specified position.
     *
     * @param position the index of the needed item.
     * @return view corresponding to an index into the list of items.
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LOGGER.logV("getView(" + position + ", " + convertView + ", " + parent + ")");
        // convertView is ignored because each position already owns its own view.
        LinearLayout layout = mItems.get(position);
        return layout;
    }
}
