/*
 * Adapter for a confirmation list. Each string becomes a padded text view in its own layout. When
 * a listener view is given, the row at posItem gets larger text, taller padding and the listener
 * view beside the text. Rows are built once and getView returns the stored row, so the listener
 * view stays attached to that row.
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
 * Adaptor for ConfirmListView
 */
public class ConfirmListAdapter extends BaseAdapter
{
  private static final Logger LOGGER =
    new Logger("ConfirmListAdapter");

  private List<LinearLayout> mItems =
      new ArrayList<LinearLayout>();

  public ConfirmListAdapter(Context context,
    String[] items, LinearLayout listener, int posItem)
  {
    logV("setChecked(" + context + ", " + items + ")");

    for (int i = 0; i < items.length; i++) {
      // Prepare TextView for list item
      TextView textView = new TextView(context);
      textView.setTextSize(24);
      textView.setPadding(10, 10, 10, 10);
      textView.append(items[i]);

      // Create layout for list item
      LinearLayout layout = new LinearLayout(context);
      layout.addView(textView);

      // Add listener if available
      if (i == posItem && listener != null) {
        textView.setTextSize(32);
        textView.setPadding(10, 50, 10, 50);
        // A view can have only one parent, so the listener must not already be attached elsewhere
        // or addView throws IllegalStateException.
        layout.addView(listener, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.FILL_PARENT));
      }

      // Add item to list
      mItems.add(layout);
    }
    logD("@ConfirmListAdapter ctor: Added " + mItems.size() + " items.");
  }

  /**
   * These mutators change the row list without notifying observers; callers must call
   * notifyDataSetChanged for an attached list to refresh.
   */
  public void addItem(LinearLayout it) { mItems.add(it);}

  /**
   * Inserts at the given position, shifting later rows down; a position beyond the size throws
   * IndexOutOfBoundsException.
   */
  public void addItem(LinearLayout it, int position) { mItems.add(position, it);}

  public void removeItem(LinearLayout it) { mItems.remove(it);}

  public void setListItems(List<LinearLayout> list) { mItems = list;}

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

  @Override
  public long getItemId(int position)
  {
    logV("getItemId(" + position + ")");
    // Ids are positions, so after an insert or removal the same id refers to a different row.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    logV("getView(" + position + ", " + convertView + ", " + parent + ")");
    LinearLayout layout = mItems.get(position);
    return layout;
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
