/*
 * Makes the counters of new (unread) SMS and MMS messages. The class named in VSuiteConstants is
 * used when it can be loaded; otherwise a counter that queries the inbox of the messaging provider
 * for unread rows.
 */
package com.ixnotec.android.vsuite.status;

import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.ixnotec.android.vsuite.config.VSuiteConstants;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class NewMessageCounter implements ItemCounter {
    private static final Logger LOGGER = new Logger("NewMessageCounter");

    private final Uri mInboxUri;

    protected NewMessageCounter(Uri inboxUri) {
        mInboxUri = inboxUri;
    }

    public static ItemCounter newNewSmsCounter() {
        return newCounter(VSuiteConstants.CUSTOM_NEW_SMS_COUNTER, Telephony.Sms.Inbox.CONTENT_URI);
    }

    public static ItemCounter newNewMmsCounter() {
        return newCounter(VSuiteConstants.CUSTOM_NEW_MMS_COUNTER, Telephony.Mms.Inbox.CONTENT_URI);
    }

    private static ItemCounter newCounter(String classname, Uri inboxUri) {
        Object custom = ReflectionFactory.newObject(classname);
        return (custom instanceof ItemCounter) ? (ItemCounter) custom : new NewMessageCounter(inboxUri);
    }

    /**
     * Unread rows of the inbox; 0 when the provider is missing or refuses the query.
     */
    @Override
    public int getNumItems() {
        int result = 0;
        try {
            Cursor c = VSuiteEnv.getApplication().getContentResolver().query(mInboxUri, null,
                    "read = ?", new String[] { "0" }, null);
            if (c != null) {
                result = c.getCount();
                c.close();
            }
        } catch (RuntimeException e) {
            LOGGER.logException("getNumItems", e);
        }
        return result;
    }
}
