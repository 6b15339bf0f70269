/*
 * Base of the popup dialogs (listening, progress, response). It keeps the softkey bar info given
 * at construction; initSoftkeys puts one button per shown softkey into the layout's btn_bar, and a
 * click sends that key's event to the native UI.
 */
package com.ixnotec.android.vsuite.gui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixnotec.common.resources.R;

public class VsuiteDialog extends Dialog {

    protected SoftkeyBarInfo mSoftKeyBarInfo;

    public VsuiteDialog(Context context, SoftkeyBarInfo softKeyInfo) {
        super(context);
        mSoftKeyBarInfo = softKeyInfo;
    }

    /**
     * Only keys placed as buttons and with a label are shown, left to right.
     */
    protected void initSoftkeys(SoftkeyBarInfo softKeyBarInfo) {
        LinearLayout bar = (LinearLayout) findViewById(R.id.btn_bar);
        SoftkeyInfo[] keys = { softKeyBarInfo.getLeftSoftkeyInfo(), softKeyBarInfo.getCenterSoftkeyInfo(),
                softKeyBarInfo.getRightSoftkeyInfo() };
        for (SoftkeyInfo key : keys) {
            if (key != null && key.getPlacement() == SoftkeyInfo.BUTTON && key.getText() != null
                    && key.getText().length() != 0) {
                final int event = key.getEvent();
                Button button = new Button(getContext());
                button.setText(key.getText());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GUIMaster.getMaster().sendNativeUiEvent(event, 0);
                    }
                });
                bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
