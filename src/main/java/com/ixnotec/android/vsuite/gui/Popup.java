/*
 * A showable, dismissable popup that is also told when its dialog is cancelled.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.DialogInterface;

public interface Popup extends DialogInterface.OnCancelListener {
    
    public void show();
    
    public void dismiss();

}
