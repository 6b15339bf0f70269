/*
 * Shows a tutorial page made of a title, a drawable resource in place of body text, and a single
 * button bound to the first softkey that has text. It keeps GridUiTextScreen's drawing flow but
 * inflates the TUTORIAL layout, leaves out the listening-bar hook, and replaces the two-key bar
 * with that one button.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class GridUiTutorialScreen extends GridUiTextScreen {
    private static Logger LOGGER = new Logger("GridUiTutorialScreen");
    /**
     * Drawable resource id that drawBody places in body_image.
     */
    private final int mResId;
    
    public GridUiTutorialScreen(Context context, String title, SoftkeyBarInfo softkeys,
            int timeout, int tutorialImageId, GridUiFactory.LayoutIds ids) {
        // Passes null body text, startTimeout true and item 0 to the text screen.
        super(context, title, null, softkeys, true, timeout, 0, ids);
        this.mResId = tutorialImageId;
    }

    @Override
    protected void drawBody(LayoutInflater inflater, ViewGroup vg) {
        LOGGER.logI("GridUiTutorialScreen.drawBody() " + vg);
        if (vg != null) {
            ImageView iv = (ImageView) vg.findViewById(R.id.body_image);
            if (iv != null) {
                iv.setImageDrawable(this.mContext.getResources().getDrawable(this.mResId));
            }
        }
    }
    
    @Override
    protected void drawSoftkeys(LayoutInflater inflater, ViewGroup vg) {
        LOGGER.logI("drawSoftkeys() " + vg);
        
        // vg is read here without a null check, so inflateMainView has to succeed first. Only the
        // first filtered softkey drives the button. For example, if the left key has empty text
        // and the right key reads "Next", the button shows "Next" and sends the right key's event.
        Button button = (Button) vg.findViewById(R.id.button);
        if (mSoftkeyList.size() != 0) {
            SoftkeyInfo softKey = mSoftkeyList.get(0);
            if (button != null) {
                button.setText(softKey.getText());

                final int event = softKey.getEvent();
                final GridUiTutorialScreen screen = this; 
                button.setOnClickListener(new View.OnClickListener() {
                    private final SoftkeyCommand command = new VSuiteLibraryCommand(screen, event);

                    @Override
                    public void onClick(View v) {
                        command.execute();
                    }
                });
            }
        }
    }
    
    @Override
    protected ViewGroup inflateMainView(LayoutInflater inflater) {
        LOGGER.logI("GridUiTutorialScreen.inflateMainView() " + inflater);
        ViewGroup vg = null;
        if (inflater != null) {
            LOGGER.logI("GridUiTutorialScreen.inflateMainView() " + inflater);
            // Inflated without a parent and then added to fill this screen. The returned group is
            // therefore the tutorial layout itself rather than this screen.
            vg = (ViewGroup) inflater.inflate(this.mLayouts.TUTORIAL, null);
            if (vg != null) {
                this.addView(vg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
        }
        return vg;
    }
    
    /**
     * Same order as the base drawScreen, but drawListeningBar is not called.
     */
    @Override
    protected void drawScreen(Activity activity) {
        LOGGER.logI("GridUiTextScreen.drawScreen()");

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        ViewGroup vg = inflateMainView(inflater);
        
        setBackground(activity);
        drawTitle(inflater, vg);
        drawBody(inflater, vg);
        drawSoftkeys(inflater, vg);
    }
}
