/*
 * Blank LinearLayout screen whose only behaviour is closing any open options menu through
 * GUIMaster on construction.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A blank placeholder screen.
 */
public class EmptyScreen extends LinearLayout {

	public EmptyScreen(Context context) {
		super(context);
		// Close any open options menu
		GUIMaster.getMaster().closeOptionsMenu();
	}
}
