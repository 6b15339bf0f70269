/*
 * Shows one drawable resource as the whole body of a text screen, built with a null body text,
 * selection 0 and startTimeout true. inflateMainView inflates the IMAGE layout from the LayoutIds
 * and adds it to this view at full size. drawBody then looks up body_image in the main view it is
 * given and sets the stored drawable on it.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class GridUiImageScreen extends GridUiTextScreen {
	private static Logger LOGGER = new Logger(GridUiImageScreen.class.getSimpleName());
	/**
	 * Drawable resource ID, fixed at construction and read by drawBody.
	 */
	private final int mResId;

	public GridUiImageScreen(Context context, String title,
			SoftkeyBarInfo softkeyBarInfo, int timeout, 
			int resId, GridUiFactory.LayoutIds layouts) {
		
		super(context, title, 
				null,
				softkeyBarInfo, true, timeout, 0,layouts);
		mResId = resId;
	}

	@Override
	protected void drawBody(final LayoutInflater inflater, final ViewGroup mainView) {
		LOGGER.logI("GridUiImageScreen.drawBody() " + mainView);
		// A null main view or a missing body_image view leaves the body blank instead of throwing.
		if (mainView != null) {
			ImageView iv = (ImageView) mainView.findViewById(R.id.body_image);
			if (iv != null) {
				iv.setImageDrawable(mContext.getResources().getDrawable(mResId));
			}
		}
	}

	@Override
	protected ViewGroup inflateMainView(final LayoutInflater inflater) {
		LOGGER.logI("GridUiImageScreen.inflateMainView() " + inflater);
		ViewGroup mainView = null;
		if (inflater != null) {
			LOGGER.logI("GridUiImageScreen.inflateMainView() " + inflater);
			// Inflated with no parent, so the fill-parent params come from the addView call below.
			mainView = (ViewGroup) inflater.inflate(mLayouts.IMAGE, null);
			if (mainView != null) {
				addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			}
		}
		return (mainView);
	}
}
