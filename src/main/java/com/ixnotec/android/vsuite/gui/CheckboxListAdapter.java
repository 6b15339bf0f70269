/*
 * Adapter backing the checkbox list. Each item string becomes a CheckboxListItem view, created
 * once and unchecked, and getView hands back that same stored view for its position. Checked state
 * therefore lives in the item views themselves. selectAll and deselectAll change every item and
 * tell the list to rebuild.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptor for CheckboxListView
 */
public class CheckboxListAdapter extends BaseAdapter
{
    private static final Logger LOGGER =
        new Logger("CheckboxListAdapter");

    private List<CheckboxListItem> mItems =
        new ArrayList<CheckboxListItem>();

    public CheckboxListAdapter(Context context, String[] items)
    {
        logV("setChecked(" + context + ", " + items + ")");

        // A null items array throws NullPointerException here; an empty one gives an empty
        // adapter.
        for (int i = 0; i < items.length; i++) {
            mItems.add(new CheckboxListItem(context, items[i], false));
        }
        logD("@CheckboxListAdapter ctor: Added " + mItems.size() + " items.");
    }

    public void addItem(CheckboxListItem it) { mItems.add(it);}

    /**
     * Replaces the list by reference and does not notify observers itself.
     */
    public void setListItems(List<CheckboxListItem> list) { mItems = list;}

    @Override
    public int getCount()
    {
        return mItems.size();
    }

    @Override
    public Object getItem(int position)
    {
        logV("getItem(" + position + ")");
        return mItems.get(position);
    }

    public void setChecked(boolean checked, int position)
    {
        logV("setChecked(" + checked + ", " + position + ")");
        // Changes only the item's state, without notifying observers; an out-of-range position
        // throws IndexOutOfBoundsException.
        mItems.get(position).setChecked(checked);
    }

    public void selectAll()
    {
        logV("selectAll()");
        for (CheckboxListItem checkboxlistItem : mItems) {
            checkboxlistItem.setChecked(true);
        }
        // Invalidation tells attached views to drop and rebuild their content from the adapter.
        notifyDataSetInvalidated();
    }

    public void deselectAll()
    {
        logV("deelectAll()");
        for (CheckboxListItem checkboxlistItem : mItems) {
            checkboxlistItem.setChecked(false);
        }
        notifyDataSetInvalidated();
    }

    public boolean areAllItemsSelectable()
    {
        logV("areAllItemsSelectable()");
        return false;
    }

    @Override
    public long getItemId(int position)
    {
        logV("getItemId(" + position + ")");
        // Ids equal positions, so they stay stable only while the list is not reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        logV("getView(" + position + ", " + convertView + ", " + parent + ")");
        // convertView is ignored and the stored item view is returned, so each position always
        // maps to the same view and its state.
        CheckboxListItem checkbox = mItems.get(position);
        return (checkbox);
    }

    private void logD(String s)
    {
        LOGGER.logD(s);
    }

    private void logV(String s)
    {
        LOGGER.logV(s);
    }
}
