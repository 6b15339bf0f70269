/*
 * Screen whose body holds a single bitmap view, drawn from a color array of the given width and
 * height; null body text means the body has no text view, and the selected item is 0.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;

public class BitMapScreen extends BaseScreen {

  public BitMapScreen(Context context,
    int grammarId,
    String prompt,
    SoftkeyBarInfo softkeys,
    int timeOutToPromptMs,
    int draw_width,
    int draw_height,
    int[] colors) {
    super(context, grammarId, prompt, null, "", softkeys,
      timeOutToPromptMs, 0);

    // Create BitMap Container
    BitMapView view = new BitMapView(mContext, this, draw_width, draw_height, colors);
    mBodyContainer.addView(view, defaultLayout);
  }
}
