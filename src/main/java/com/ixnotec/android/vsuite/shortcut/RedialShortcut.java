/*
 * Voice shortcut that redials: it reads the last dialed number from the phonebook, wraps it in a
 * tel: URI and places a call through makeCall.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.Intent;
import android.net.Uri;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;

public class RedialShortcut extends Shortcut {

    private static final Logger LOGGER =
        new Logger("RedialShortcut");

    public RedialShortcut(String name, String id) {
        super(name, "", id);
    }

    public RedialShortcut(String name, String pronunciation, String id) {
        super(name, pronunciation, id);
    }

    @Override
    public boolean execute(){
        boolean result = false;

        try {
            PhonebookMaster phoneBook = PhonebookMaster.getMaster() ;
            // fromParts encodes the number as the scheme-specific part, so 5551234 gives
            // tel:5551234.
            Uri uri = Uri.fromParts("tel", phoneBook.getLastDialedNumber().getNumber() , null) ;
            LOGGER.logE("execute() for Redial shortcut - launching " + uri.toString());
            makeCall(uri);
            result  = true;
        } catch (Exception e) {
            LOGGER.logE("Failed to execute shortcut command: " + this.getName() + ", exception message = " + e.getMessage());
        }
        return result;
    }

    /**
     * Protected so subclasses can change how the call is placed; it does not catch, leaving errors
     * to the catch in execute, which returns false.
     */
    protected void makeCall(Uri uri) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_CALL);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setData(uri);
        // The audio focus reserver gets its command before the call activity starts, so it is in
        // place when the call begins.
        AudioMaster.getAudioFocusReserver().setCommand(3);
		VSuiteEnv.getApplication().startActivity(i);
    }
}
