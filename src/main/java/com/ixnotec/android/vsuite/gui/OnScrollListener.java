/*
 * Single scroll callback that reports the offset both as a float and as a pixel count.
 */
package com.ixnotec.android.vsuite.gui;

/**
 * A callback that is invoked when the view is scrolled.
 */
public interface OnScrollListener {

	public void onScroll(float positionOffset, int positionOffsetPixels);
}
