/*
 * Shows one message screen built from the no-recent-calls string, with a help softkey as the only
 * labelled key, and starts a FinishActivityIdleTimer that is given that screen and a 5000 ms
 * timeout before the screen is displayed. onPause stops both the display and the timer and drops
 * both references, so they live from onCreate until the first pause.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Intent;
import android.os.Bundle;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteActivity;
import com.ixnotec.common.resources.R;

/**
 * Screen shown when there is no recent call; finishes itself after a timeout.
 */
public class NoRecentCallActivity extends VSuiteActivity {
	private static final Logger LOGGER = new Logger("NoRecentCallActivity", 3);
	private Screen mScreen;
	protected IdleTimer mIdleTimer;
	private final int VST_SCREEN_TIMEOUT = 5000;

	public static Intent getLaunchIntent() {
		Intent intent = new Intent(VSuiteEnv.getApplication()
				.getApplicationContext(), NoRecentCallActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		// NEW_TASK is required here because the intent is started from the application context
		// rather than from an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LOGGER.logD("onCreate");
		UiFactory uiFactory = UiFactory.newInstance();
		SoftkeyBarInfo softkeys = newEmptySoftkeyBarInfo();
		String messageText = VSuiteEnv.getApplication().getResources()
				.getString(R.string.no_recent_calls_text);
		mScreen = uiFactory.newBaseScreen(this, 11,
				messageText, null, null, softkeys, -1,
				0);
		// If newBaseScreen returns null, no timer is created and nothing is displayed.
		if (mScreen != null) {
			mIdleTimer = new FinishActivityIdleTimer(this, mScreen,
					VST_SCREEN_TIMEOUT);
			if (mIdleTimer != null)
				mIdleTimer.start();
			mScreen.startDisplay(this);
		}
	}

	protected void onDestory() {
		LOGGER.logD("onDestory");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		LOGGER.logD("onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		LOGGER.logD("onPause");
		// The timer check sits inside the screen check because onCreate creates a timer only when
		// a screen exists.
		if (mScreen != null) {
			mScreen.stopDisplay();
			mScreen = null;
			if (mIdleTimer != null) {
				mIdleTimer.stop();
				mIdleTimer = null;
			}
		}
		super.onPause();
	}

	private SoftkeyBarInfo newEmptySoftkeyBarInfo() {
		// Only the first slot gets a label (the help text); the other two stay empty, and all
		// three use event 0.
		String[] softKeyLabels = { getResources().getString(R.string.help_sk_text), "", "" };
		int[] softKeyEvents = { 0, 0, 0 };
		int[]softKeyType = { 2, 3, 3 };
		return new SoftkeyBarInfo(softKeyLabels, softKeyEvents, softKeyType);
	}

}
