/*
 * Builds a voice-listening panel (an icon and title above a clickable list of phrases) and shows
 * or hides it through the owning ConfirmScreen instead of using the base Listener behaviour. The
 * panel is built once in the constructor, starts invisible, and is exposed through
 * getListeningLayout so a list view can host it. Showing and dismissing post to the app thread and
 * only change the panel's visibility through ConfirmScreen. Clicking the first phrase confirms the
 * screen's selected index, and any other phrase sends a no event. Without phrases the container is
 * null, and show, dismiss and title animation fall back to the superclass.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class ConfirmListener extends Listener {

	private static final Logger LOGGER = new Logger("ConfirmListener");
	protected final int panelBarFontSize = 18;

	private LinearLayout mListeningContainer;
	private LinearLayout mListeningTitleContainer;

	public ConfirmListener(Context context, BaseScreen screen, String listenTitle, String[] listenPhrases) {
		super(context, screen);
		logV("Listener(" + context + ", " + screen + ", " + listenTitle + ", " + listenPhrases + ")");
		mListeningContainer = buildListeningContainer(listenTitle, listenPhrases);
	}

	/**
	 * Field initializers run after super(...) returns and before the constructor body, so this is
	 * set when the constructor builds the list. Position 0 sends onUiSelectEvent with the screen's
	 * selected index, for example 2. Position 1 or higher sends onUiNoEvent.
	 */
	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
			logD("@ListeningDialog:onClick: selected item = " + which);
			if (which <= 0) {
				int selectedIndex = mScreen.getSelectedIndex();
				logD("@ListeningDialog:onClick: confirmed index = " + selectedIndex);
				GUIMaster.getMaster().onUiSelectEvent(selectedIndex);
			} else {
				GUIMaster.getMaster().onUiNoEvent();
			}
		}
	};

	protected LinearLayout buildListeningContainer(String title, String[] listenPhrases) {
		logV("buildListeningView()");
		LinearLayout listenContainer = null;

		// Null or empty phrases return null and leave mListeningTitleContainer unset, so
		// animateTitle then takes the superclass path.
		if (listenPhrases != null && listenPhrases.length > 0) {

			logD("Adding " + listenPhrases.length + " listening phrases to the dialog.");
			for (String phrase : listenPhrases) {
				logD("Phrase: '" + phrase + "'.");
			}

			listenContainer = new LinearLayout(mContext);
			listenContainer.setOrientation(LinearLayout.VERTICAL);

			mListeningTitleContainer = new LinearLayout(mContext);

			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(R.drawable.listening);
			mListeningTitleContainer.addView(imageView);

			TextView tvTitle = new TextView(mContext);
			tvTitle.setText(title);
			tvTitle.setId(android.R.id.list);
			tvTitle.setTextSize(panelBarFontSize);
			mListeningTitleContainer.addView(tvTitle);

			// Must run after mListeningTitleContainer is assigned above, or animateTitle would
			// defer to the superclass.
			animateTitle();

			listenContainer.addView(mListeningTitleContainer);

			ListView lv = new ListView(mContext);
			lv.setAdapter(new ArrayAdapter(mContext, R.layout.menu_item, listenPhrases));
			lv.setOnItemClickListener(mClickListener);

			animateBody(lv);
			listenContainer.addView(lv);

			// Hidden until ConfirmScreen.addListenerToListItem makes it visible.
			listenContainer.setVisibility(View.INVISIBLE);

		}
		return listenContainer;
	}

	public LinearLayout getListeningLayout() {
		return mListeningContainer;
	}

	protected void showListeningAnimation() {
		logV("showListeningAnimation()");
		if (mListeningContainer != null) {
			GUIMaster.postToAppThread(new Runnable() {
				public void run() {
					if (mListeningContainer != null && mScreen != null) {
						// The cast requires the owning screen to be a ConfirmScreen; any other
						// screen would throw ClassCastException here.
						ConfirmScreen cs = (ConfirmScreen) mScreen;
						cs.addListenerToListItem(mListeningContainer);
					}
				}
			});
		} else {
			super.showListeningAnimation();
		}
	}

	protected void animateTitle() {
		if (mListeningTitleContainer != null) {
			// The return value of getBlinker is ignored, and the next lines read mBlinker, so the
			// code relies on that call filling mBlinker.
			final Animation slider = getSlider();
			getBlinker();

			AnimationSet sliderSet = new AnimationSet(true);
			sliderSet.addAnimation(slider);
			sliderSet.addAnimation(mBlinker);
			// A delay of 0 makes every child of the title row start the slide-and-blink set at the
			// same time.
			LayoutAnimationController lac = new LayoutAnimationController(sliderSet, 0);

			mListeningTitleContainer.setLayoutAnimation(lac);

		} else {
			super.animateTitle();
		}
	}

	protected void animateBody(View body) {
		Animation slider = getSlider();
		body.setAnimation(slider);
	}

	protected void updateListeningAnimation() {
		logV("updateListeningAnimation()");
		super.updateListeningAnimation();
	}

	/**
	 * Mirrors showListeningAnimation: it hides the panel through ConfirmScreen on the app thread,
	 * or defers to the superclass when no panel was built.
	 */
	protected void dismissListeningAnimation() {
		logV("dismissListeningAnimation()");
		if (mListeningContainer != null) {
			GUIMaster.postToAppThread(new Runnable() {
				public void run() {
					if (mListeningContainer != null && mScreen != null) {
						ConfirmScreen cs = (ConfirmScreen) mScreen;
						cs.deleteListenerFromListItem(mListeningContainer);
					}
				}
			});
		} else {
			super.dismissListeningAnimation();
		}
	}

	private void logD(String msg) {
		LOGGER.logD(msg);
	}

	private void logV(String msg) {
		LOGGER.logV(msg);
	}

}
