/*
 * Extends the grid text screen so that the first two softkey entries drive the two buttons in the
 * softkey area, after the base class has drawn its softkeys. Each button shows its entry's text,
 * has its icon hidden, and runs a command built from this screen and the entry's event when
 * clicked.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class GridUiVSuiteTextScreen extends GridUiTextScreen {
	private static Logger LOGGER = new Logger("GridUiVSuiteTextScreen");

	/**
	 * Passes every argument straight to the base text screen and keeps no state of its own.
	 */
	GridUiVSuiteTextScreen(Context context, String title, String text,
			SoftkeyBarInfo softKeys, boolean timerRunning,
			int timerDuration, int xbviInputFocus,
			GridUiFactory.LayoutIds layout) {

		super(context, title, text, softKeys, timerRunning,
				timerDuration, xbviInputFocus, layout);
	}


	@Override
	protected void drawSoftkeys(LayoutInflater inflator, ViewGroup view) {
		LOGGER.logI("drawSoftkeys() " + view);

		// The base drawing runs first so the layout and mSoftkeyList are ready. The code below
		// then overrides each button's text, icon visibility and click handler.
		super.drawSoftkeys(inflator, view);

		if (view == null || inflator == null)
			return;

		ViewGroup sk;

		// Leaves the buttons untouched when the layout has no softkey area or there are no
		// softkeys.
		if ((sk = (ViewGroup) view.findViewById(R.id.softkey_area)) == null || mSoftkeyList.isEmpty()) {
			return;
		}

		{
			final SoftkeyInfo info = mSoftkeyList.get(0);

			// Copied into a final local so the anonymous listener can still read it after this
			// method returns.
			final int event1 = info.getEvent();
			View btn1 = view.findViewById(R.id.button1);
			TextView btn_text = (TextView) btn1.findViewById(R.id.button1_text);
			ImageView btn_icon = (ImageView) btn1.findViewById(R.id.button1_icon);
			btn_icon.setVisibility(View.INVISIBLE);
			btn_text.setText(info.getText());

			if (btn1 != null) {
		        // Send the softkey event when the button is clicked.
				btn1.setOnClickListener(new View.OnClickListener() {
		            // Created once, when the listener is built, so every click on this button runs
		            // the same command instance.
		            private final SoftkeyCommand command =
		            	new VSuiteLibraryCommand(GridUiVSuiteTextScreen.this, event1);
					public void onClick(View view) {
						command.execute();
			        }
	            });
			}
		}

		if (mSoftkeyList.size() > 1) {
			final SoftkeyInfo info = mSoftkeyList.get(1);

			final int event2 = info.getEvent();
			View btn2 = view.findViewById(R.id.button2);
			TextView btn_text = (TextView) btn2.findViewById(R.id.button2_text);
			ImageView btn_icon = (ImageView) btn2.findViewById(R.id.button2_icon);
			btn_icon.setVisibility(View.INVISIBLE);
			btn_text.setText(info.getText());

			if (btn2 != null) {
		        // Send the softkey event when the button is clicked.
				btn2.setOnClickListener(new View.OnClickListener() {
		            private final SoftkeyCommand command =
		            	new VSuiteLibraryCommand(GridUiVSuiteTextScreen.this, event2);
					public void onClick(View view) {
						command.execute();
			        }
	            });
			}
		}

	}
}
