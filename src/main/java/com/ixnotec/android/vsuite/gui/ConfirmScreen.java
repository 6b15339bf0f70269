/*
 * Lets ListenScreen build the screen, then replaces its listener with a ConfirmListenerClassic and
 * its body list with a ConfirmListView. The one-argument initList yields only an empty View. The
 * two-argument form builds the real list from the listener's layout and the selected index.
 * addListenerToListItem and deleteListenerFromListItem only change a given layout's visibility and
 * are called from ConfirmListener's posted show and dismiss steps.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnotec.android.vsuite.env.Logger;

public class ConfirmScreen extends ListenScreen {
	private static final Logger LOGGER = new Logger("ConfirmScreen");

	/**
	 * ConfirmScreen constructor
	 * 
	 * Replaces the list built by the base screen with a ConfirmListView
	 * that uses a ConfirmListenerClassic.
	 */
	public ConfirmScreen(final Context context, final int id, final String title, final String text, final String tipText, final SoftkeyBarInfo softkeys, final boolean startTimeout, final int timeout, final int selected, final String[] items,
			final String listenTitle, final String[] listenPhrases) {
		super(context, id, title, null, text, tipText, softkeys, startTimeout, timeout, selected, items);
		logV("ConfirmScreen(" + items + ", " + selected + ", " + listenTitle + ", " + listenPhrases + ")");
		logD("ConfirmScreen.");

		// The listener must exist before initList below, because initList reads its
		// getListeningLayout.
		mListener = new ConfirmListenerClassic(context, this, listenTitle, listenPhrases);

		// Removes the list added during the base construction so the body holds only the
		// replacement.
		mBodyContainer.removeView(mListView);

		mListView = initList(items, mListener);

		final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		mBodyContainer.addView(mListView, layout);
	}

	/**
	 * Returns an empty placeholder View; the real list is built by
	 * {@link #initList(String[], Listener)}.
	 * 
	 * @param items
	 *            array of strings to use as items in the list
	 * @return placeholder View
	 */
	protected View initList(final String[] items) {
		logV("initList(" + items + ")");
		return new View(mContext);
	}

	/**
	 * Initializes a ConfirmListView with the given items and the listener's layout
	 * 
	 * @param items
	 *            array of strings to use as items in the list
	 * @param listener
	 * @return content View
	 */
	protected View initList(final String[] items, final Listener listener) {
		logV("initList(" + items + ")");
		// With ConfirmListenerClassic the layout argument is null.
		final ConfirmListView v = new ConfirmListView(mContext, this, listener.getListeningLayout(), mSelected);
		v.setItems(items);
		v.setId(android.R.id.list);
		// Follows setItems because the selection applies to the adapter that setItems installs.
		v.setSelection(mSelected);
		logD("selected = " + mSelected);
		return v;
	}

	public void addListenerToListItem(final LinearLayout listener) {
		logD("adding listener to the list item");
		listener.setVisibility(View.VISIBLE);
		// Focus moves to the panel so its phrase list can receive key input.
		listener.requestFocus();
	}

	public void deleteListenerFromListItem(final LinearLayout listener) {
		logD("removing listener from the list item");
		listener.setVisibility(View.INVISIBLE);
	}

	private void logD(final String msg) {
		LOGGER.logD(msg);
	}

	private void logV(final String msg) {
		LOGGER.logV(msg);
	}

}
