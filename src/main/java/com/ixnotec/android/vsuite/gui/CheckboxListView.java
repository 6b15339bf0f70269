/*
 * List view that installs a checkbox adapter for its item strings and sets each item's checked
 * state from a byte. Clicking an item plays the click sound, flips that item's checkbox, then runs
 * the normal item-click handling.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.view.SoundEffectConstants;
import android.view.View;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * List view of checkbox items; clicking an item toggles its checkbox
 */
public class CheckboxListView extends StringListView
{
    private static final Logger LOGGER =
        new Logger("CheckboxListView");

    public CheckboxListView(Context context, BaseScreen parent)
    {
        super(context, parent);
        logV("CheckboxListView(" + context + ", " + parent + ")");
    }

    @Override
    public void setItems(String[] items)
    {
        logV("setItems(" + items + ")");
        // Each call builds a fresh adapter, so states set earlier are lost and every item starts
        // unchecked.
        CheckboxListAdapter list = new CheckboxListAdapter(mContext, items);
        setAdapter(list);
        logD("List has " + getCount() + " items.");
    }

    public void setStates(byte[] states)
    {
        logV("setStates(" + states + ")");
        // Only a byte equal to 1 checks an item; 0 or any other value unchecks it, so {1,0,2}
        // gives checked, unchecked, unchecked.
        for (int i = 0; i < states.length; i++) {
            CheckboxListItem item = (CheckboxListItem) getItemAtPosition(i);
            logV("item[" + i + "] = " + item);
            item.setChecked((states[i] == 1) ? true : false);
        }
    }


    @Override
    public boolean performItemClick(View view, int position, long id)
    {
        logV("performItemClick:position(" + position + ", " + id + ")");
        /* Play sound and toggle the check of the clicked item */
        if (position < 0) {
            position = 0;
        }

        playSoundEffect(SoundEffectConstants.CLICK);

        CheckboxListItem cbl = (CheckboxListItem) getItemAtPosition(position);
        // The toggle happens before the super call, so any item-click listener already sees the
        // new state.
        cbl.setChecked(!cbl.getChecked());
        logD("performItemClick:item[" + position + "].checked set to "
                + cbl.getChecked());

        //Now update the screen
        invalidate();

        // The clamped position is passed on, so listeners receive 0 for a negative input.
        return super.performItemClick(view, position, id);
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
