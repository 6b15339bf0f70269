/*
 * Callback pair for a container that shows indexed screens, each of which may wrap across several
 * pages. onScreenChanging may fire repeatedly while a scroll heads toward a target screen and
 * page, and onScreenChanged reports the index and page once the change is final.
 */
package com.ixnotec.android.vsuite.gui;

import android.view.View;

public interface OnScreenChangeListener {
  /**
   * This method is called while the screen is scrolling. It might be called
   * multiple times.
   * 
   * @param containerView
   *            The view in which the screens are displayed.
   * @param newScreenIndex
   *            The index of the screen we're scrolling towards.
   * @param newScreenPage
   *            The page of the screen we're scrolling towards. For a screen
   *            with text that wraps across multiple pages, this is the page
   *            that will be displayed if the scroll completes.
   */
  public void onScreenChanging(View containerView, int newScreenIndex,
      int newScreenPage);

  /**
   * This method is called when the screen change is final.
   * 
   * @param containerView
   *            The view in which the screens are displayed.
   * @param newScreenIndex
   *            The index of the screen.
   * @param newScreenPage
   *            The page of the screen.  For a screen with text that
   *            wraps across multiple pages, this is the page that is
   *            displayed.
   */
  public void onScreenChanged(View containerView, int newScreenIndex,
      int newScreenPage);
}
