/*
 * A menu screen whose choices are radio buttons in a scrolling group instead of a list. initList
 * builds one button per label, then checks and focuses the selected one. A later choice that
 * differs from the current selection is reported to GUIMaster as a select event.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.ixnotec.android.vsuite.env.Logger;

public class RadioButtonScreen extends MenuScreen {

    private static final Logger LOGGER = new Logger("RadioButtonScreen");

    private void logD(final String msg) {
        LOGGER.logD(msg);
    }

    private void logV(final String msg) {
        LOGGER.logV(msg);
    }

    private RadioGroup mRadioGroup = null;

    public RadioButtonScreen(final Context context, final int nativeScreenId, final String title,
            final String message, final SoftkeyBarInfo softkeys, final int timeoutTime,
            final String[] entries, final int selected) {
        super(context, nativeScreenId, title, message, softkeys, timeoutTime, selected, entries);
        logV("RadioButtonScreen(" + context + ", " + nativeScreenId + ", " + title + ", " + message +
                ", " + softkeys + ", " + timeoutTime + ", " + selected + ", " + entries + ")");
    }

    @Override
    protected View initList(final String[] labels) {

        mRadioGroup = new RadioGroup(mContext);

        for (final String label : labels) {
            final RadioButton rButton = new RadioButton(mContext);
            rButton.setText(label);
            // Text size 18, in scaled pixels.
            rButton.setTextSize(18);
            mRadioGroup.addView(rButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
        }

        // Fall back to the first button when the selection is out of range.
        if (mSelected < 0 || mSelected >= labels.length) {
            mSelected = 0;
        }

        // The child index equals the label index because buttons are added in label order.
        final RadioButton radioButton = (RadioButton)mRadioGroup.getChildAt(mSelected);
        if (radioButton != null) {
            // requestFocus fails in touch mode on a view not focusable there, so the flag is set only
            // long enough to take focus.
            radioButton.setFocusableInTouchMode(true);
            radioButton.requestFocus();
            radioButton.setFocusableInTouchMode(false);

            // Checked before the listener is attached, so the initial selection sends no event.
            mRadioGroup.check(radioButton.getId());
        }

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                logV("onCheckChanged(" + group + ", " + checkedId + ")");

                // Any change of check counts as user interaction before the event is decided.
                onUserInteraction();

                int index = group.indexOfChild(group.findViewById(checkedId));

                logD("@onCheckChanged: index = " + index);
                if (index == -1) {
                    // A checked id not found among the children falls back to the first button.
                    index = 0;
                }

                // An index equal to mSelected, for example 2 and 2, sends nothing.
                if (index != mSelected) {
                    logD("@onCheckChanged: onUiSelectEvent(" + index + ")");
                    GUIMaster.getMaster().onUiSelectEvent(index);
                }

            }
        });

        // The scroll view lets a long set of buttons be reached on a small screen.
        final ScrollView scroller = new ScrollView(mContext);
        scroller.addView(mRadioGroup);

        return scroller;
    }
}
