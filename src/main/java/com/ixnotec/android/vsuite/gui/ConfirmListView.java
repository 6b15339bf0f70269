/*
 * Shows confirmation items in a list whose adapter is a ConfirmListAdapter built from the
 * listening layout and preselected index stored at construction, so setItems must be called after
 * the constructor.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnotec.android.vsuite.env.Logger;

public class ConfirmListView extends StringListView {
	private static final Logger LOGGER = new Logger("ConfirmListView");

	/**
	 * ConfirmScreen passes the listener's getListeningLayout result here, which
	 * ConfirmListenerClassic always returns as null.
	 */
	protected LinearLayout mListener = null;
	private int mSelected = 0;

	/*
	 * Constructs a ListView for a screen with title, linear list, and listener
	 */
	public ConfirmListView(Context context, BaseScreen screen, LinearLayout listener, int selected) {
		super(context, screen);
		logV("ConfirmListView(" + context + ", " + screen + ")");
		mListener = listener;
		mSelected = selected;
	}

	@Override
	public void setItems(String[] items) {
		// A null array only logs and leaves any earlier adapter in place.
		if (items != null) {
			ConfirmListAdapter list = new ConfirmListAdapter(mContext, items, mListener, mSelected);
			setAdapter(list);
			requestFocus();
			logV("List has " + getCount() + " items.");
		} else {
			logD("List has NO items.");
		}
	}

	/**
	 * Required helper method for monitoring the current item in a ListView.
	 * Monitoring is not currently necessary since the listitem doesn't contain
	 * states, so the method is a noop.
	 */
	public void registerForContextMenu(Activity activity) {
	}

	public void onCreateContextMenu(View view) {
	}

	private void logD(String msg) {
		LOGGER.logD(msg);
	}

	private void logV(String msg) {
		LOGGER.logV(msg);
	}
}
