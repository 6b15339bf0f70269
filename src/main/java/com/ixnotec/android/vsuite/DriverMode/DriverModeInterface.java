/*
 * Reads and writes integer flags held by the content provider at CONTENT_URI. The caller's package
 * name is passed as the selection and the flag key as the only selection argument. Booleans are
 * stored as 1 or 0 and read as true for any nonzero value. When the provider is absent, reads
 * return the caller's default and writes are only logged. Locale strings are packed into an int,
 * one character per byte.
 */
package com.ixnotec.android.vsuite.DriverMode;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * Class that handles requests to and from other apps (including ALM)
 */
public class DriverModeInterface {    
	private static final Logger LOGGER = new Logger("DriverModeInterface");

	/**
	 * Broadcast action that DriverModeReceiver turns into DriverModeSettings.onALMAudioAvailable,
	 * which completes an AlmAudioReserverProxy request.
	 */
	public static final String ACTION_AUDIO_AVAILABLE = "com.ixnotec.vsuite.action.AUDIO_AVAILABLE";

    public static final Uri CONTENT_URI =  Uri.parse("content://com.ixnotec.vsuite.dminterface");

    public static final String KEY_HFM_ENABLED = "HFM_ENABLED";
    public static final String KEY_HFM_RUNNING = "HFM_RUNNING";

    public static final String KEY_START_CHECK_MESSAGES = "START_CHECK_MESSAGES";
    public static final String KEY_START_SEND_MESSAGE = "START_SEND_MESSAGE";
    public static final String KEY_HFM_MESSAGE_READOUT_ENABLED = "KEY_HFM_MESSAGE_READOUT_ENABLED";
    public static final String KEY_RECIPIENT = "RECIPIENT";
    public static final String KEY_TEXT = "TEXT";
    public static final String KEY_HFM_CALL_ANNOUNCEMENT_ENABLED = "KEY_HFM_CALL_ANNOUNCEMENT_ENABLED";

    //ALM KEYS
    public static final int ALM_STATE_ACTIVE_WITH_HFM = 0;
    /**
     * These values are stored under KEY_ALM_STATE, and ALM_STATE_DISABLED is what
     * getAlwaysListeningModeState returns when nothing can be read.
     */
    public static final int ALM_STATE_ACTIVE_WITH_CAR_MODE = 1;
    public static final int ALM_STATE_DISABLED = 2;
    public static final int ALM_STATE_ENABLED = 3;
    public static final String KEY_ALM_STATE = "ALM_STATE";
    public static final String KEY_ALM_SET_ENABLED = "ALM_SET_ENABLED";      
    public static final String KEY_ALM_START = "ALM_START";
    
    
    public static final String KEY_ACQUIRE_AUDIO = "ACQUIRE_AUDIO";

    public static final String KEY_USER_SELECTED_LOCALE = "USER_SELECTED_LOCALE";
    
    /**
     * Returns false when the provider is missing or has no row, because the default passed is 0.
     */
    public static boolean getHandsFreeModeEnabled(Context context) {
        LOGGER.logD("getHandsFreeModeEnabled(): ENTER");
        return getIntVar(context, KEY_HFM_ENABLED, 0) != 0;
    }

    public static void setHandsFreeModeEnabled(Context context, boolean val) {
        LOGGER.logD("setHandsFreeModeEnabled(): ENTER");
        setIntVar(context, KEY_HFM_ENABLED, val ? 1 : 0);
    }

    public static boolean getHandsFreeModeRunning(Context context) {
        return getIntVar(context, KEY_HFM_RUNNING, 0) != 0;
    }

    
    public static boolean getMessageReadoutEnabled( Context context) {
        int intVar = getIntVar(context, KEY_HFM_MESSAGE_READOUT_ENABLED, 0);
        LOGGER.logD("getMessageReadoutEnabled, intVar = " + intVar);
        return intVar != 0;   
    }

    public static void setMessageReadoutEnabled(Context context, boolean val) {
        setIntVar(context, KEY_HFM_MESSAGE_READOUT_ENABLED, val ? 1 : 0);
    }
  
    
    public static boolean getCallAnnouncementEnabled( Context context) {
        int intVar = getIntVar(context, KEY_HFM_CALL_ANNOUNCEMENT_ENABLED, 0);
        LOGGER.logD("getCallAnnouncementEnabled, intVar= " + intVar);       
        return intVar != 0;  
    }

    public static void setCallAnnouncementEnabled(Context context, boolean val) {
        setIntVar(context, KEY_HFM_CALL_ANNOUNCEMENT_ENABLED, val ? 1 : 0);
    }
    

    
    /**
     * Returns ALM_STATE_DISABLED (2) when no row or provider is found; any other stored int is
     * returned unchecked.
     */
    public static int getAlwaysListeningModeState(Context context) {
        LOGGER.logD("getAlwaysListeningModeState(): ENTER");
        return getIntVar(context, KEY_ALM_STATE, ALM_STATE_DISABLED);
    }
    
    public static void setAlwaysListeningModeState(Context context, int state) {
        LOGGER.logD("setAlwaysListeningModeState(): ENTER");
        setIntVar(context, KEY_ALM_STATE, state);        
    }   
    
    public static boolean getEnableAlwaysListeningMode(Context context) {
        LOGGER.logD("getEnableAlwaysListeningMode(): ENTER");
        return getIntVar(context, KEY_ALM_SET_ENABLED, 0) != 0;
    }
    
    public static void setEnableAlwaysListeningMode(Context context, boolean val) {
        LOGGER.logD("setEnalbeAlwaysListeningMode(): ENTER. enabled = " + val);
        setIntVar(context, KEY_ALM_SET_ENABLED, val ? 1 : 0);

    }   
    
    /**
     * Only writes the start flag as 1 or 0; nothing here reads back whether the start took effect.
     */
    public static void startAlwaysListeningMode(Context context, boolean val) {
        LOGGER.logD("startAlwaysListeningMode(): ENTER. enabled = " + val);
        setIntVar(context, KEY_ALM_START, val ? 1 : 0);
    }
    
    /**
     * The string must have at least five characters, because localeToNumber reads indexes 0, 1, 3
     * and 4.
     */
    public static void setLocale(Context context,String  localeString) {
        int localeNum = localeToNumber(localeString);
        LOGGER.logD("setLocale, localeNum = " + localeNum);
        
        numberToLocale(localeNum);
        LOGGER.logD("convertedLocaleString, convertedLocaleString = " + localeNum);
        
        setIntVar(context, KEY_USER_SELECTED_LOCALE, localeNum);
    }
    
    /**
     * Skips index 2, the separator, and packs the remaining four chars little-endian. For "en_US":
     * 101 + (110<<8) + (85<<16) + (83<<24) = 101 + 28160 + 5570560 + 1392508928 = 1398107749. A
     * null or short string throws before anything is written.
     */
    private static int localeToNumber(String inputLocale) {
                
        int i1 = (int) inputLocale.charAt(0);
        int i2 = (int) inputLocale.charAt(1);
        int i3 = (int) inputLocale.charAt(3);
        int i4 = (int) inputLocale.charAt(4);
                
        int result = i1 + (i2<<8) + (i3<<16) + (i4<<24);
        LOGGER.logD("localeToNumber, i1 = " +i1+", i2 = "+i2+", i3 = "+i3+", i4 = "+i4);
        LOGGER.logD("localeToNumber, result = " + result);
        
        return result;
    }
    
    /**
     * Reverses localeToNumber byte by byte and reinserts '_' between the pairs, so 1398107749
     * yields "en_US".
     */
    public static String numberToLocale(int locale) {
        char c1 = (char) (locale & 0x000000ff);
        char c2 = (char) ((locale & 0x0000ff00)>>8);
        char c3 = (char) ((locale & 0x00ff0000)>>16);
        char c4 = (char) ((locale & 0xff000000)>>24);
        
        LOGGER.logD("numberToLocale, c1 = " +c1+", c2 = "+c2+", c3 = "+c3+", c4 = "+c4);
        
        String result = ""+c1+c2+"_"+c3+c4;
        
        LOGGER.logD("numberToLocale, returning result = " + result);
        return result;
    }
    
    /**
     * ask the hands-free service to read aloud new messages
     * @param context
     */
    public static void startCheckMessages(Context context) {
        // Writes 1 to the check-messages flag; this method never clears it.
        LOGGER.logD("startCheckMessages(): ENTER");        
        setIntVar(context, KEY_START_CHECK_MESSAGES, 1);
    }
    
    /**
     * ask the hands-free service to send a message
     * @param context
     * @param toAddress the target to send to
     * @param text the message to send
     */
    public static void startSendMessage(Context context, String toAddress, String text) {
        // All three values go in one update, so the provider sees recipient and text together with
        // the send flag. KEY_START_SEND_MESSAGE as the selection argument identifies the request
        // the same way setIntVar passes a key.
        LOGGER.logD("startSendMessage(): ENTER");
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues(3);
        values.put(KEY_START_SEND_MESSAGE, 1);
        values.put(KEY_RECIPIENT, toAddress);
        values.put(KEY_TEXT, text);                
        
        String[] selArgs = {KEY_START_SEND_MESSAGE};
        try {
            resolver.update(CONTENT_URI, values, context.getPackageName(), selArgs);
        } catch (IllegalArgumentException iae) {
            LOGGER.logD("startSendMessage(): No com.ixnotec.vsuite.dminterface found");
        }
    }   
    
    /**
     * request the audio via the ACQUIRE_AUDIO flag.
     */
    public static void acquireAudio(Context context) {
        // Completion is not returned here; the provider side answers with the
        // ACTION_AUDIO_AVAILABLE broadcast, and AlmAudioReserverProxy times out after three
        // seconds without it.
        LOGGER.logD("acquireAudio(): ENTER");
        setIntVar(context, KEY_ACQUIRE_AUDIO, 1);
    }    
    /**
     * Writing 0 to the same ACQUIRE_AUDIO key is the release signal.
     */
    public static void releaseAudio(Context context) {
        LOGGER.logD("releaseAudio(): ENTER");
        setIntVar(context, KEY_ACQUIRE_AUDIO, 0);
    }
   
    
    /**
     * Projection and sort order are null; the query may return null when no provider answers, and
     * getIntVar handles that case.
     */
    private static Cursor getVarCursor(Context context, String var) {
        final ContentResolver resolver = context.getContentResolver();
        String[] selArgs = {var}; // somewhat hacky: we use the selectionArgs
        // to pass the var key
        return resolver.query(CONTENT_URI, null, context.getPackageName(),
                selArgs, null);
    }

    /**
     * Reads column 0 of the first row. An empty cursor leaves defValue. A null cursor makes
     * moveToFirst throw NullPointerException, which is caught, so defValue is returned there as
     * well.
     */
    private static int getIntVar(Context context, String var, int defValue) {
        Cursor cursor = getVarCursor(context, var);		
        int value = defValue;
        try {         
            if (cursor.moveToFirst()) {
                value = cursor.getInt(0);
            }
        } catch (NullPointerException npe) {
            LOGGER.logD("getIntVar(): No com.ixnotec.vsuite.dminterface found");
        } finally {
			// The null check is needed because this finally block also runs after the null-cursor
			// case.
			if (cursor != null)
				cursor.close();
		}

        return value;
    }
    
    /**
     * The ContentValues key and the selection argument are the same key, so the provider can tell
     * which single flag is being written.
     */
    private static void setIntVar(Context context, String var, int value) {
        final ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues(1);
        values.put(var, value);
        String[] selArgs = { var }; // somewhat hacky: we use the
        // selectionArgs to pass the var key
        try {
            resolver.update(CONTENT_URI, values, context.getPackageName(), selArgs);
        } catch (IllegalArgumentException iae) {
            LOGGER.logD("setIntVar(): No com.ixnotec.vsuite.dminterface found");
        }			
    }    

}
