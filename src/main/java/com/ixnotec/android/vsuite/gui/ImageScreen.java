/*
 * Shows one drawable resource as the body of a screen. The constructor puts the drawable in an
 * ImageView inside the inherited body container, and a configuration change reloads the same
 * resource id so the image follows the new configuration.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageScreen extends BaseScreen {
    private ImageView mImageView;
    private int mResId;

    public ImageScreen(Context context, String title, SoftkeyBarInfo softkeys, int timeoutTime, int resId) {
        super(context, 0, title, null, "", softkeys, timeoutTime, 0);

        mResId = resId;

        mImageView = new ImageView(context);
        Resources res = context.getResources();
        Drawable d = res.getDrawable(mResId);
        mImageView.setImageDrawable(d);
        mBodyContainer.addView(mImageView, defaultLayout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Fetching by id again lets Resources pick the variant for the current configuration, such
        // as a landscape drawable after rotation.
        Resources r = mContext.getResources();
        Drawable d = r.getDrawable(mResId);
        mImageView.setImageDrawable(d);
    }
}
