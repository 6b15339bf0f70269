/*
 * ListPreference that lets other code open its choice dialog directly by calling the protected
 * ListPreference.showDialog with a null state bundle.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class SelectLanguagePreference extends ListPreference {

  public SelectLanguagePreference(Context ctx) {
    super(ctx);
  }

  public SelectLanguagePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void showDialog() {
    super.showDialog(null);
  }
}
