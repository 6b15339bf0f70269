/*
 * Builds an adaptation screen on top of the base screen layout. The first entry is shown as text
 * in the body. A "current/max" progress label, read from the shared GUI master, is placed first in
 * the bottom container. A classic audio listener is created for the tip text. startDisplay and
 * stopDisplay wrap the base calls so the listener starts only after the screen is shown and stops
 * before it is torn down.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * GUI screen showing a phrase to adapt on, a progress text and a listener
 * for audio input.
 */
public class AdaptScreen extends BaseScreen {

  private static final Logger LOGGER = new Logger("AdaptScreen");

  // View showing the phrase used for adaptation
  protected View mAdaptView = null;

  // Listener for audio input
  protected Listener mListener;

  public AdaptScreen(Context context,
    int grammarId,
    String prompt,
    String tipText,
    String text,
    SoftkeyBarInfo softkeys,
    boolean startTimeout,
    int timeOutToPromptMs,
    int selectedItem,
    String[] entries) {
    // Only the listener gets the tip text; the base screen receives an empty tip text instead.
    super(context, grammarId, prompt, text, "", softkeys, timeOutToPromptMs, selectedItem);

    // entries must hold at least one element: an empty array throws ArrayIndexOutOfBoundsException
    // here, before any view is built.
    logV("AdaptScreen(... " + entries[0] + " ...)");

    mStartTimeout = startTimeout;
    mAdaptView = initList(entries);
    // One LayoutParams object serves both the phrase view and the progress text: full width,
    // height fitted to content.
    LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT);
    mBodyContainer.addView(mAdaptView, layout);
    int currentProgress = GUIMaster.getMaster().getProgressBarCurrent();
    int maxProgress = GUIMaster.getMaster().getProgressBarMax();
    View progressText = initProgressText(currentProgress, maxProgress);
    // Index 0 places the progress text ahead of anything else already in the bottom container.
    mBottomContainer.addView(progressText, 0, layout);

    // Create listener for audio input
    mListener = new ListenerClassic(context, this, tipText);
  }

  // Prepare the view showing the first phrase
  protected View initList(String[] entries) {
    logV("initList(" + entries + ")");

    // Only entries[0] is shown; any later entries are not used here.
    String txt = entries[0];
    TextView textView = new TextView(mContext);
    textView.setText(txt);
    textView.setTextSize(18);
    LinearLayout layout = new LinearLayout(mContext);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(textView);
    return layout;
  }

  private View initProgressText(int i, int j) {
    logV("initProgressText(" + i + ", " + j + ")");
    TextView textView = new TextView(mContext);
    // For example, current 3 and max 10 yield the label "3/10".
    String progressStr = i + "/" + j;
    logD("Progress text = " + progressStr);
    textView.append(progressStr);
    textView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    textView.setTextSize(18);
    return textView;
  }

  @Override
  public void startDisplay(Activity currentActivity) {
    logD("startDisplay(" + currentActivity + ")");
    super.startDisplay(currentActivity);
    mListener.startDisplay();
  }

  @Override
  public void stopDisplay() {
    logD("stopDisplay()");
    mListener.stopDisplay();
    super.stopDisplay();
  }

  private void logD(String s) {
    LOGGER.logD(s);
  }

  private void logV(String s) {
    LOGGER.logV(s);
  }
}
