/*
 * Builds a bottom panel for confirmation: a title, a blinking listening icon and, in portrait
 * only, a clickable phrase list. It inserts the panel at the top of the screen's bottom container
 * when listening starts and removes it on dismiss. At construction it registers with the activity
 * monitor, so each configuration change rebuilds the panel from the stored title and phrases and
 * shows it again if it was visible. The dismiss step unregisters it. Without phrases the container
 * is null and show and dismiss defer to ListenerClassic.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.ActivityMonitor;
import com.ixnotec.android.vsuite.vsuiteapp.ConfigurationChangedListener;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class ConfirmListenerClassic extends ListenerClassic implements ConfigurationChangedListener {

	private final static Logger LOGGER = new Logger("ConfirmListenerClassic");
	private LinearLayout mListeningContainer;
	private LinearLayout mListeningTitleContainer;
	private ActivityMonitor mActivityMonitor = null;
	/**
	 * Reference to this listener that the posted dismiss Runnable uses to unregister from the
	 * activity monitor.
	 */
	private ConfigurationChangedListener mThisConfigurationChangedListener = null;
	private String mTitle;
	private String[] mPhrases;

	public ConfirmListenerClassic(final Context context, final BaseScreen screen, final String title, final String[] listenPhrases) {
		super(context, screen, title);
		// Title and phrases are kept so onConfigurationChanged can rebuild the panel later.
		mTitle = title;
		mPhrases = listenPhrases;
		logV("Listener(" + context + ", " + screen + ", " + title + ", " + listenPhrases + ")");
		mListeningContainer = buildListeningContainer(title, listenPhrases);
		// The only unregistration is in the dismiss step, so a listener that is never
		// dismissed stays registered.
		mActivityMonitor = VSuiteEnv.getActivityMonitor();
		if (mActivityMonitor != null) {
			mActivityMonitor.addConfigChangedListener(this);
		}
		mThisConfigurationChangedListener = this;
	}

	/**
	 * Same rule as the non-classic listener: position 0 confirms the screen's selected index, and
	 * any later position sends a no event.
	 */
	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(final AdapterView<?> parent, final View view, final int which, final long id) {
			logD("@ListeningDialog:onClick: selected item = " + which);
			if (which <= 0) {
				final int selectedIndex = mScreen.getSelectedIndex();
				logD("@ListeningDialog:onClick: confirmed index = " + selectedIndex);
				GUIMaster.getMaster().onUiSelectEvent(selectedIndex);
			} else {
				GUIMaster.getMaster().onUiNoEvent();
			}
		}
	};

	protected LinearLayout buildListeningContainer(final String title, final String[] listenPhrases) {
		logV("buildListeningView()");
		LinearLayout listenContainer = null;

		if (listenPhrases != null && listenPhrases.length > 0) {

			if(mPanelBarContainer != null){
				mScreen.removeView(mPanelBarContainer);
			}
			logD("Adding " + listenPhrases.length + " listening phrases to the dialog.");
			for (final String phrase : listenPhrases) {
				logD("Phrase: '" + phrase + "'.");
			}

			listenContainer = new LinearLayout(mContext);
			listenContainer.setOrientation(LinearLayout.VERTICAL);

			mListeningTitleContainer = new LinearLayout(mContext);

			final TextView tvTitle = new TextView(mContext);
			tvTitle.setText(title);
			tvTitle.setId(android.R.id.list);
			tvTitle.setTextSize(18.0F);
			mListeningTitleContainer.addView(tvTitle);
			// The icon is stored in the inherited mImageView so animateTitle can attach the
			// blinker to it.
			mImageView = new ImageView(mContext);
			mImageView.setImageResource(R.drawable.listening);
			mListeningTitleContainer.addView(mImageView);

			listenContainer.addView(mListeningTitleContainer);

			// the phrase list is only shown in portrait orientation
			if (GUIMaster.getMaster().isScreenPortrait()) {
				final ListView lv = new ListView(mContext);
				lv.setAdapter(new ArrayAdapter<String>(mContext, R.layout.menu_item, listenPhrases));
				lv.setOnItemClickListener(mClickListener);

				listenContainer.addView(lv);
			}
			listenContainer.setGravity(Gravity.BOTTOM);
			listenContainer.setVisibility(View.INVISIBLE);
		}
		return listenContainer;
	}

	public LinearLayout getListeningLayout() {
		// Always null, so ConfirmScreen's list view never hosts this panel; the panel is placed
		// into mBottomContainer by animateTitle instead.
		return null;
	}

	protected void showListeningAnimation() {
		logV("showListeningAnimation()");
		if (mListeningContainer != null) {
			GUIMaster.postToAppThread(new Runnable() {
				public void run() {
					if (mListeningContainer != null && mScreen != null) {
						animateTitle();
					}
				}
			});
		} else {
			super.showListeningAnimation();
		}
	}

	protected void animateTitle() {

		// The panel fills the width and wraps its height. It is inserted at index 0, ahead of the
		// bottom container's other children.
		final LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		getBlinker();
		if(mImageView != null){
			mImageView.setAnimation(mBlinker);
		}
		if (mListeningContainer != null && mScreen != null) {
			// The container was built invisible, so it must be made visible before it is added.
			mListeningContainer.setVisibility(View.VISIBLE);
			mScreen.mBottomContainer.addView(mListeningContainer, 0, layout);
		}
		super.animateTitle();
	}

	protected void dismissListeningAnimation() {
		logV("dismissListeningAnimation()");
		if (mListeningContainer != null) {
			GUIMaster.postToAppThread(new Runnable() {
				public void run() {
					if (mListeningContainer != null && mScreen != null) {
						mScreen.mBottomContainer.removeView(mListeningContainer);
					}
					// Unregistering here stops later configuration changes from rebuilding a panel
					// that has already been dismissed.
					if (mActivityMonitor != null && mThisConfigurationChangedListener != null) {
						mActivityMonitor.removeConfigChangedListener(mThisConfigurationChangedListener);
					}
				}
			});
		} else {
			if (mActivityMonitor != null && mThisConfigurationChangedListener != null) {
				mActivityMonitor.removeConfigChangedListener(mThisConfigurationChangedListener);
			}
			super.dismissListeningAnimation();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (mListeningContainer != null && mScreen != null) {
			// VISIBLE means animateTitle has already added the panel to mBottomContainer. For
			// example, rotating to landscape while it shows removes it, rebuilds it without the
			// phrase list, and animateTitle adds the new one. A hidden panel is only rebuilt and
			// stays invisible.
			int currentVisiblilty = mListeningContainer.getVisibility();
			if (currentVisiblilty == View.VISIBLE) {
				mScreen.mBottomContainer.removeView(mListeningContainer);
			}
			mListeningContainer = buildListeningContainer(mTitle, mPhrases);
			if (currentVisiblilty == View.VISIBLE) {
				animateTitle();
			}
		}
	}

	private void logD(final String msg) {
		LOGGER.logD(msg);
	}

	private void logV(final String msg) {
		LOGGER.logV(msg);
	}

}
