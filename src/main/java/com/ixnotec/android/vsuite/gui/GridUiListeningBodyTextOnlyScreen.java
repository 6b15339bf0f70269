/*
 * Listening screen that shows title, panel bar and body text with no item list. It passes null
 * items to GridUiListeningScreen and overrides inflateMainView to inflate the LISTENING_BODY_ONLY
 * layout from the given LayoutIds.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixnotec.android.vsuite.env.Logger;

public class GridUiListeningBodyTextOnlyScreen extends GridUiListeningScreen {
	private static final Logger LOGGER = new Logger(GridUiListeningBodyTextOnlyScreen.class.getSimpleName());
	private static final String SECOND_TEXT_KEY = "SecondText";
	private static final String ICON_KEY = "Icon";

	GridUiListeningBodyTextOnlyScreen(Context context, String title, String panelBarText, String bodyText,
			SoftkeyBarInfo softkeyBarInfo, boolean startTimeout, int timeout, int selectedItemIndex,
			GridUiFactory.LayoutIds layouts) {
		super(context, title, panelBarText, bodyText, softkeyBarInfo, startTimeout, timeout, selectedItemIndex,
			null, layouts);
		LOGGER.logV("GridUiListeningBodyTextOnlyScreen(): " + title + " " + bodyText + " items " + mItems);
		LOGGER.logV("GridUiListeningBodyTextOnlyScreen(): " + panelBarText);
	}

	@Override
	protected ViewGroup inflateMainView(final LayoutInflater inflater) {
		LOGGER.logV("inflateMainView() " + inflater);
		ViewGroup mainView = null;
		// With a null inflater nothing is inflated and null is returned.
		if (inflater != null) {
			LOGGER.logV("inflateMainView() " + inflater);
			// Because attachToRoot is true, the layout is added to this screen and inflate returns
			// this screen rather than the layout's top view.
			mainView = (ViewGroup) inflater.inflate(mLayouts.LISTENING_BODY_ONLY, this, true);
		}
		return (mainView);
	}
}
