/*
 * One row of the checkbox list: a horizontal layout holding a checkbox and then a text label. It
 * keeps its own text and checked flag in step with those child views. Items compare by their text,
 * so a list of them can be sorted.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * List item made of a checkbox and a text
 */
public class CheckboxListItem extends LinearLayout implements Comparable<CheckboxListItem>
{
    private String mText;
    /**
     * Mirrors the checkbox; setChecked updates both, and getChecked reads this field.
     */
    private boolean mChecked;

    private CheckBox mCheckBox;
    private TextView mTextView;

    private static final Logger LOGGER =
        new Logger("CheckboxListItem");

    public CheckboxListItem(Context context, String text, boolean checked)
    {
        super(context);
        logV("CheckboxListItem(" + text + ", " + checked + ")");

        mText = text;
        mChecked = checked;

        setOrientation(LinearLayout.HORIZONTAL);

        mCheckBox = new CheckBox(context);
        mCheckBox.setPadding(0, 0, 20, 0);
        mCheckBox.setChecked(mChecked);
        // Being neither focusable nor clickable, the checkbox leaves touches and focus to the row
        // and the list, whose item click toggles it through setChecked.
        mCheckBox.setFocusable(false);
        mCheckBox.setClickable(false);

        mTextView = new TextView(context);
        mTextView.setText(mText);
        // Sized in density-independent pixels, so the text keeps its physical size across screen
        // densities.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        addView(mCheckBox, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(mTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setText(String words)
    {
        mText = words;
        mTextView.setText(mText);
    }

    public void setChecked(boolean checked)
    {
        mChecked = checked;
        mCheckBox.setChecked(mChecked);
    }

    public boolean getChecked()
    {
        return mChecked;
    }

    public String getText()
    {
        return mText;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
      Rect previouslyFocusedRect) {
      logD("@onFocusChanged.");
      super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean performClick() {
      logD("@performClick.");
      return super.performClick();
    }

    @Override
    public int compareTo(CheckboxListItem another)
    {
        // A null text on this item throws IllegalArgumentException; a null text on the other item
        // makes String.compareTo throw NullPointerException.
        if (getText() == null) {
            logD("@compareTo: mText is null!");
            throw new IllegalArgumentException();
        }
        // Uses String ordering by UTF-16 code units, so it is case-sensitive: "Apple" sorts before
        // "apple" and "banana", since 'A' (65) precedes 'a' (97) and 'b' (98).
        return getText().compareTo(another.getText());
    }

    private void logD(String s)
    {
        LOGGER.logD(s);
    }

    private void logV(String s)
    {
        LOGGER.logV(s);
    }
}
