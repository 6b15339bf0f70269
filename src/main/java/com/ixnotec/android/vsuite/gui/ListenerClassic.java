/*
 * Leaves the title area alone and shows listening in a separate panel bar. The constructor adds an
 * invisible row with the panel text and a listening icon as the screen's second child. Recording
 * start makes that row visible and blinks the icon, and the stop path hides it again. With null
 * panel text no bar is built, and these steps change no views.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.vsuiteapp.R;

public class ListenerClassic extends Listener {

    private static final Logger LOGGER = new Logger("ListenerClassic");

    private static final boolean LOG_VERBOSE = false;

    /**
     * Passed to TextView.setTextSize, so the value is in scaled pixels.
     */
    protected final int panelBarFontSize = 18;
    protected LinearLayout mPanelBarContainer;
    protected ImageView mImageView;

    public ListenerClassic(final Context context, final BaseScreen screen, final String panelBarText) {
        super(context, screen);
        buildPanelBar(panelBarText);
    }

    public void buildPanelBar(final String title) {
        if(title!=null){
            mPanelBarContainer = new LinearLayout(mContext);
            final TextView panelBarTitle = new TextView(mContext);
            panelBarTitle.setText(title);
            panelBarTitle.setTextSize(panelBarFontSize);
            mPanelBarContainer.addView(panelBarTitle);
            mImageView = new ImageView(mContext);
            mImageView.setImageResource(R.drawable.listening);
            mPanelBarContainer.addView(mImageView);
            mPanelBarContainer.setVisibility(View.INVISIBLE);
            // Index 1 places the bar right after the title container at index 0.
            mScreen.addView(mPanelBarContainer, 1);
        }
    }

    @Override
    protected void showListeningAnimation() {
        // Unlike the base version, this has no title-container check; the null checks in
        // animateTitle cover a missing bar.
        GUIMaster.postToAppThread(new Runnable() {
            @Override
            public void run() {
                animateTitle();
            }
        });
    }

    @Override
    protected void animateTitle() {
        final Animation blinker = getBlinker();
        if(mImageView!=null){
            mImageView.startAnimation(blinker);
        }
        if(mPanelBarContainer!=null){
            mPanelBarContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateTitleContainer() {
        // Only hides the bar and leaves the title container as it was.
        if (mPanelBarContainer!=null) {
            mPanelBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Classic listening screens have no listening layout.
     *
     * @return null
     */
    @Override
    public LinearLayout getListeningLayout() {
        return null;
    }
}
