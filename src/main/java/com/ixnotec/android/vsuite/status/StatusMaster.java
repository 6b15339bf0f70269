/*
 * Gathers device status for the VSuite environment through the singleton returned by getMaster().
 * The status covers time, ringer volume, battery, missed calls, voicemail, signal bars, network
 * type and operator, new SMS/MMS counts, and radio toggles. Some values come from fields that a
 * PhoneStateListener updates in the background, some are polled from system services on each call,
 * and some are read by reflection from platform constants that may be absent. Call init() before
 * the audio and battery getters and listenTelephonyManager() before the telephony getters. Until
 * those calls run, the getters that check for null return defaults such as 0, false or "".
 */
package com.ixnotec.android.vsuite.status;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

public class StatusMaster {
    // ******************************************************
    // O B J E C T S : I N T E R F A C E S
    // ******************************************************

    /**
     * New messages info class
     * 
     */
    public class NewMessages {
        /**
         * Every count starts at 0; getNewMessages() fills only the SMS/MMS-derived fields with
         * real counts and sets the categories it cannot count to -1.
         */
        public int newMessages          = 0;
        public int newTextMessages      = 0;
        public int newPictureMessages   = 0;
        public int newSmsMessages       = 0;
        public int newMmsMessages       = 0;
        public int newVideoMessages     = 0;
        public int newVoiceSmsMessages  = 0;
        public int newVoiceClipMessages = 0;
        public int newVoiceNoteMessages = 0;
        public int newVoiceMessages     = 0;
    }

    // ******************************************************
    // OTHER DATA
    // ******************************************************
    private static final Logger LOGGER               = new Logger("StatusMaster");
    private static final boolean DEBUG               = false;
    private static final boolean LOCAL_DEBUG         = false;

    // static reference to itself
    private static StatusMaster statusMaster         = new StatusMaster();
    /**
     * Set by init() and cleared by cleanup(); the volume and ringer-mode getters return 0 or false
     * while this is null.
     */
    private AudioManager audioManager                = null;
    /**
     * Written only by the listener's message-waiting callback, so it stays false until
     * listenTelephonyManager() has registered the listener and a callback has arrived.
     */
    private boolean newVoicemails                    = false;
    /**
     * Assigned in listenTelephonyManager() and unlistenTelephonyManager(); most telephony getters
     * test it for null and fall back to "", 0 or false.
     */
    private TelephonyManager  telephonyManager       = null;
    private LocationManager   gpsStatus              = null;
    /**
     * Placeholder value returned until readBatteryLevel() first overwrites it with a 0-100
     * percentage.
     */
    private int               batteryLevel           = 3;
    private boolean           isBatteryCharging;
    private boolean           isSecurityModeEnabled  = false;
    /**
     * Time snapshot replaced by refreshCalendarObject(); all the date and time getters read this
     * one object, so hours, minutes and seconds always describe the same instant.
     */
    private Calendar          cal                    = null;
    /**
     * Filled either by the listener's signal callback or, when custom signal strength is enabled,
     * by updateSignalStrength() polling VSuiteEnv; null until one of them runs.
     */
    private SignalStrength    signalStrength;

    /**
     * Configuration key paired with its default on the next line; the remaining key/default pairs
     * below follow the same pattern.
     */
    public static final String VSUITE_NUM_VOICEMAILS_METHOD_KEY            = "VSuiteNumVoicemailsMethod";
    public static final boolean VSUITE_NUM_VOICEMAILS_METHOD_DEFAULT       = false;

    public static final String VSUITE_NO_EMPTY_NETWORK_NAME_KEY            = "VSuiteNoEmptyNetworkName";
    public static final boolean VSUITE_NO_EMPTY_NETWORK_NAME_DEFAULT       = false;

    public static final String VSUITE_CHECK_FOR_HSPA_DISTINGUISHABLE_KEY   = "VSuiteCheckForHspaDataDistinguishable";
    public static final boolean VSUITE_CHECK_FOR_HSPA_DISTINGUISHABLE_DEFAULT  = false;
    
    public static final String VSUITE_SIGNAL_STRENGTH_CUSTOM_KEY           = "VSuiteSignalStrengthCustom";
    public static final boolean VSUITE_SIGNAL_STRENGTH_CUSTOM_DEFAULT      = false;
    
    
   // Network type constants looked up by reflection, since they may be missing on older platforms
   private static Field sEhrpdField     = ReflectionFactory.getField("android.telephony.TelephonyManager", "NETWORK_TYPE_EHRPD");
   private static Field sLteField       = ReflectionFactory.getField("android.telephony.TelephonyManager", "NETWORK_TYPE_LTE");
   private static Field sEvdoBField     = ReflectionFactory.getField("android.telephony.TelephonyManager", "NETWORK_TYPE_EVDO_B");

    /**
     * Names returned by getNetworkTypeAsString(); STANDALONE is the extra value used for airplane
     * mode rather than a platform network type.
     */
    private static final String AND_NETWORK_TYPE_UNKNOWN  = "UNKNOWN";
    private static final String AND_NETWORK_TYPE_GPRS     = "GPRS";
    private static final String AND_NETWORK_TYPE_EDGE     = "EDGE";
    private static final String AND_NETWORK_TYPE_CDMA     = "CDMA";
    private static final String AND_NETWORK_TYPE_UMTS     = "UMTS";
    private static final String AND_NETWORK_TYPE_EVDO_0   = "EVDO_0";
    private static final String AND_NETWORK_TYPE_EVDO_A   = "EVDO_A";
    private static final String AND_NETWORK_TYPE_1xRTT    = "1xRTT";
    private static final String AND_NETWORK_TYPE_HSDPA    = "HSDPA";
    private static final String AND_NETWORK_TYPE_HSUPA    = "HSUPA";
    private static final String AND_NETWORK_TYPE_HSPA     = "HSPA";
    private static final String AND_NETWORK_TYPE_IDEN     = "IDEN";
    private static final String AND_NETWORK_TYPE_EVDO_B   = "EVDO_B";
    private static final String AND_NETWORK_TYPE_LTE      = "LTE";
    private static final String AND_NETWORK_TYPE_EHRPD    = "EHRPD";
    private static final String AND_NETWORK_TYPE_STANDALONE = "STANDALONE";
   
    // ******************************************************
    // PRIVATE METHODS
    // ******************************************************
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        /**
         * Called when the service state of the phone being monitored changes.
         */
        public void onServiceStateChanged(ServiceState state) {
        }

        /**
         * Called when the message waiting indicator changes.
         */
        public void onMessageWaitingIndicatorChanged(boolean mwi) {
            // Keeps only the on/off indicator; defaultGetNumOfVoicemails() turns it into a count
            // of 0 or 1.
            newVoicemails = mwi;
        }
        
        /**
         * Called when the network signal changes.
         */
        public void onSignalStrengthsChanged(SignalStrength sigStrength) {
            // Stores the latest reading delivered by the platform; this callback fires only if
            // listenTelephonyManager() included LISTEN_SIGNAL_STRENGTHS in its mask.
            signalStrength = sigStrength;
        }
    };
    
    /**
     * Private so the only instance is the static one handed out by getMaster().
     */
    private StatusMaster() {
    }

    /**
     * Get the Status Master instance
     * 
     * @return the single status master instance
     */
    public static StatusMaster getMaster() {
        return statusMaster;
    }

    /**
     * Read and set the battery level (0 - 100) using Intent.ACTION_BATTERY_CHANGED
     */
    private void readBatteryLevel() {
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        
        // Passing a null receiver registers nothing; it returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so this reads the current state once rather than
        // subscribing to updates.
        Intent batteryStatus = VSuiteEnv.getApplication().registerReceiver(null, ifilter);
        
        // get the battery level  
        String action = batteryStatus.getAction(); 
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int value = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int max = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Scales the raw level to a percentage, multiplying before dividing so integer
            // division does not truncate to 0. Example: level 45 with scale 50 gives 4500 / 50 =
            // 90.
            batteryLevel = (value * 100) / max;

            // Charging is true only for BATTERY_STATUS_CHARGING; full, discharging, not-charging
            // and unknown all leave it false.
            int onBatteryOrCharging = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // True iff the battery is being charged. 
            if(onBatteryOrCharging == BatteryManager.BATTERY_STATUS_CHARGING) isBatteryCharging = true;
            		else isBatteryCharging = false;
        }
    }
    // ******************************************************
    // PUBLIC METHODS
    // ******************************************************

    /**
     * Initialize Status Master
     */
    private boolean initialized = false;
    public void init() {
        // The flag is set before the audio-manager check, so it already reads true if that check
        // throws.
        initialized = true;
        audioManager = (AudioManager)VSuiteEnv.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            NullPointerException npe = new NullPointerException("Audio manager is null in the Status Master init");
            throw npe;
        }
        
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Caches the LocationManager used by getGPS(); isGPS_On() fetches its own instance
        // instead.
        setGpsStatus(VSuiteEnv.getApplication());
        // Primes batteryLevel and isBatteryCharging so getIsBatteryCharging() has a real value
        // before the first getBatteryLevel() call.
        readBatteryLevel();
    }
    
    public void setGpsStatus(Context context){
    	// Caches the location service for getGPS(); until this runs, getGPS() returns false.
    	gpsStatus = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
    
    public boolean getGPS() {
    	if (gpsStatus != null) {
    		// Reports whether the GPS provider is enabled in settings, not whether a fix is
    		// available.
    		return gpsStatus.isProviderEnabled(LocationManager.GPS_PROVIDER);
    	} else
    		return false;
    }

    /**
     * Sets whether security mode is enabled. When this flag is enabled, certain
     * functionality should be disabled for security reasons.
     * 
     * @param mode True to enable security mode. False otherwise.
     */
    public void setSecurityModeEnabled(boolean mode) {
        // Only stored here; cleanup() resets it to false.
        isSecurityModeEnabled = mode;
    }

    /**
     * Returns whether security mode is enabled.
     * 
     * @return True if security mode is enabled. False otherwise.
     * @see #setSecurityModeEnabled(boolean)
     */
    public boolean isSecurityModeEnabled() {
        return isSecurityModeEnabled;
    }

    /**
     * register telephony manager listener
     */
    public void listenTelephonyManager() {
				// Stores the manager in the shared field so the telephony getters stop returning
				// their null fallbacks.
				telephonyManager = (TelephonyManager) VSuiteEnv.getApplication().getSystemService(Context.TELEPHONY_SERVICE); 
				// Always listens for the voicemail indicator. Signal-strength callbacks are added
				// only when custom signal strength is disabled; otherwise updateSignalStrength()
				// polls VSuiteEnv for the value instead.
				int mask = PhoneStateListener.LISTEN_MESSAGE_WAITING_INDICATOR;
				if(!VSuiteEnv.getVSuiteConfiguration().isSignalStrengthCustomEnabled()) {
				    mask |= PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
				}
				// Registering again with the same listener replaces its previous mask, so repeated
				// calls do not stack callbacks.
				telephonyManager.listen(phoneStateListener, mask);
    }
    
    /**
     * unregister telephony manager listener
     */
    public void unlistenTelephonyManager() {
    	        telephonyManager = (TelephonyManager) VSuiteEnv.getApplication().getSystemService(Context.TELEPHONY_SERVICE); 
    	        // LISTEN_NONE stops all callbacks to this listener, so newVoicemails and
    	        // signalStrength keep their last values from here on.
    	        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    
    /**
     * Clean up Status Master
     */
    public void cleanup() {
        // Leaves telephonyManager, the listener registration and the initialized flag untouched;
        // call unlistenTelephonyManager() separately to stop telephony callbacks.
        audioManager = null;
        isSecurityModeEnabled = false;
    }

    /**
     * Get Status Master initialized flag
     * 
     * @return status master initialized flag
     */
    public boolean getIsInitialized() {
        return initialized;
    }

    /**
     * Get the number of missed calls.
     * 
     * @return Number of missed calls.
     */
    public int getNumOfMissedCalls() {
        int numOfMissedCalls = 0;

        // Reads the whole call log newest first; the order does not affect the count, because
        // every row is visited.
        Cursor c = VSuiteEnv.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, "date DESC");
        if (c != null) {
        	
        	// Column indexes are looked up once, outside the loop, and reused for every row.
        	int typeColumn = c.getColumnIndex(CallLog.Calls.TYPE);
        	int newColumn = c.getColumnIndex(CallLog.Calls.NEW);
        	
            if (c.moveToFirst()) {
                do {
                    int callType   = c.getInt(typeColumn);
                    int newType    = c.getInt(newColumn);
                    switch (callType) {
                        case CallLog.Calls.MISSED_TYPE:
                            // Example: three missed calls where only two still have NEW = 1 gives
                            // a count of 2; incoming and outgoing rows never match this case.
                            if(newType == 1) {        // count only missed calls not yet acknowledged
                                numOfMissedCalls++;
                            }
                            break;
                    }
                } while (c.moveToNext());
            }

            // Closed only on the non-null path; a null cursor makes the method return 0.
            c.close();
        }
        return numOfMissedCalls;
    }

    /**
     * Recreates the calendar object.
     */
    public void refreshCalendarObject() {
        // Call this before the getters below; without it they all return 0, and after it they keep
        // returning the same instant until it is called again.
        cal = Calendar.getInstance();
    }

    /**
     * Returns the hour value.
     * 
     * @return Hour value.
     */
    public int getHours() {
        int result = 0;
        if (cal != null) {
            // HOUR_OF_DAY is 0-23 whatever the user's 12/24-hour setting; use is24HourFormat() to
            // learn how to display it.
            result = cal.get(Calendar.HOUR_OF_DAY);
        }
        
        return result;
    }

    /**
     * Returns the minutes value.
     * 
     * @return Minutes value.
     */
    public int getMinutes() {
        int result = 0;
        if (cal != null) {
            result = cal.get(Calendar.MINUTE);
        }
        
        return result;
    }

    /**
     * Returns the seconds value.
     * 
     * @return Seconds value.
     */
    public int getSeconds() {
        int result = 0;
        if (cal != null) {
            result = cal.get(Calendar.SECOND);
        }
        
        return result;
    }

    /**
     * Returns the milliseconds value.
     * 
     * @return Milliseconds value.
     */
    public int getMilliseconds() {
        int result = 0;
        if (cal != null) {
            result = cal.get(Calendar.MILLISECOND);
        }

        return result;
    }

    /**
     * Returns whether the device is in 24 hour format or not.
     * 
     * @return 1 if in 24 hour format, 0 if 12 hour.
     */
    public int is24HourFormat() {
        // Returns an int flag rather than a boolean: 1 for 24-hour display, 0 for 12-hour.
        int result = 0;
        Context context = VSuiteEnv.getApplication();
        boolean is24HourFormat =  DateFormat.is24HourFormat(context);
        LOGGER.logI("is24HourFormat returns: "+ is24HourFormat);
        if(is24HourFormat) result = 1;           
        
        return result;
    }
    /**
     * Returns the month value.
     * 
     * @return month value starting at 0.
     */
    public int getMonth() {
        int result = 0;
        if (cal != null) {
            // Calendar months are 0-based, so January is 0 and December is 11.
            result = cal.get(Calendar.MONTH);
        }
        
        return result;
    }

    /**
     * Returns the day value.
     * 
     * @return Day value.
     */
    public int getDay() {
        int result = 0;
        if (cal != null) {
            // DATE is the day of the month, 1-31.
            result = cal.get(Calendar.DATE);
        }

        return result;
    }

    /**
     * Returns the day of week, starting with 0 which is Sunday.
     * 
     * @return Day value.
     */
    public int getDayOfWeek() {
        int result = 0;
        if (cal != null) {
            int temp = cal.get(Calendar.DAY_OF_WEEK);
            // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives
            // Sunday 0 through Saturday 6.
            result = temp - 1;
        }
        
        return result;
    }

    /**
     * Returns the volume value.
     * 
     * @return Volume value (0 to 100)
     */
    public int getVolume() {
        int result = 0;
        int currentVolume = 0;
        int maxVolume = 0;
        
        if (audioManager != null) {
            // Uses the ring stream, so media and alarm volume do not affect the result.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            maxVolume     = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            
            // Multiplies before dividing, and the cast truncates. Example: current 5 of max 7
            // gives 500 / 7 = 71.43, returned as 71.
            double volume = (double) (currentVolume * 100) / maxVolume;

            result = (int)volume;
        }
        return result;
    }

    /**
     * Is volume all off.
     * 
     * @return True if volume is ringer mode is silent.
     */
    public boolean isVolumeAllOff() {
        boolean result = false;

        if (audioManager != null) {
            // Only RINGER_MODE_SILENT counts as all off; vibrate mode is reported separately by
            // isVolumeVibrateOnly().
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Is volume vibrate only.
     * 
     * @return True if the volume setting is vibrate only.
     */
    public boolean isVolumeVibrateOnly() {
        boolean result = false;

        if (audioManager != null) {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                result = true;
            } else {
                result = false;
            }
        }
            
        return result;
    }

    /**
     * Returns the battery level.
     * 
     * @return Battery level (0% to 100%).
     */
    public int getBatteryLevel() {
        ////////////////////////////
        // Poll battery level when
        // we return its value.
        readBatteryLevel();     
        ////////////////////////////
        
        return batteryLevel;
    }
    
    /**
     * Returns the value from the last readBatteryLevel() call (made by init() or
     * getBatteryLevel()); it does not poll by itself.
     */
    public boolean getIsBatteryCharging() {
        return isBatteryCharging;
    }
    
    protected String getPrimaryNumber() {
        String result = "";
        if (telephonyManager != null) {
            // The platform may return null here when no number is known; getPhoneNumber() passes
            // that on as null.
            result = telephonyManager.getLine1Number();
        }
        
        return result;
    }
    
    /**
     * Returns the phone number.
     * 
     * @return Phone number as a byte array.
     */
    public byte[] getPhoneNumber() {
        // An empty string from a null manager yields an empty array, while a null number yields
        // null.
        String number = getPrimaryNumber();
        if (number == null) {
            return null;
        }
                  
        // getBytes() with no argument encodes with the platform default charset.
        return number.getBytes();
    }
    
    /**
     * Gets an estimated signal strength to be displayed on the commandcard.
     * 
     * @return an estimated signal strength
     */
    public int getSignalStrength() {
        // Picks the bar formula that matches the current network type, as chosen in
        // updateSignalStrength().
        int signal = updateSignalStrength();

        boolean iAmInAirplaneMode = isAirplaneModeOn();
        
        if (iAmInAirplaneMode) {
            // Airplane mode overrides any cached or polled reading, so the result is 0 bars even
            // if an old signalStrength is still stored.
            signal = 0;
        }
        return signal;
    }
    
    /**
     * Gets an estimated signal strength to be displayed on the commandcard.
     * Unlike getSignalStrength(), this does not poll the signal strength;
     * it uses the value delivered to the listener.
     * 
     * @return an estimated signal strength
     */
    public int getSignalStrength2() {
        int numBars = 0;
        
        if (!isAirplaneModeOn()) {
            // Always uses the LTE bar formula on the stored reading, whatever the network type,
            // unlike getSignalStrength().
            numBars = getSignalStrength2Bars();
        }
    
        return numBars;
    }

    public int getSignalStrength2Bars() {
        int numBars = 0;
        
        if (signalStrength != null) {
        	SignalStrengthLevel signalStrengthLevel = VSuiteEnv.newSignalStrengthLevel();
        	// Bar calculation is delegated to the SignalStrengthLevel created by VSuiteEnv.
        	numBars = signalStrengthLevel.getNumBarsLte(signalStrength);
        } else {
        	// Happens when neither the listener nor custom polling has supplied a reading yet; 0
        	// bars is returned.
        	LOGGER.logW("getSignalStrength2Bars() failed,  signalStrength object is null");
        }
        
        return numBars;
    }
    
    // Retrieve the number of voicemail messages if possible otherwise
    // use a default value.
    private int getVoiceMessageCount(int defaultCount) {
        // defaultCount is returned unchanged if the lookup or the call fails.
        int result = defaultCount;
        try {
            Class<?> teleClass = Class.forName("android.telephony.TelephonyManager");
            // Looks the method up by reflection so the code still runs where the method is not
            // available; getDeclaredMethod throws instead of returning null, and that lands in the
            // catch below.
            Method voiceMessageCountMethod = teleClass.getDeclaredMethod("getVoiceMessageCount");            
            if (voiceMessageCountMethod != null) {
                // Called on the stored manager; if listenTelephonyManager() has not run, the
                // invocation throws and the catch keeps the default.
                Integer resultObj = (Integer)voiceMessageCountMethod.invoke(telephonyManager);
                result = resultObj.intValue();
                // a count of 255 is reported as a single message
                if(result == 255) {
                	result = 1;
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only logged, and the caller gets the indicator-based
            // default.
            LOGGER.logException("getNumVoicemail: ", e);
        }       

        return result;
    }
    
    /**
     * Returns the number of voice mail messages.
     * 
     * @return Number of voice mail messages.
     */
    public int getNumOfVoicemails() {
        // Example: with the indicator set the default is 1; if reflection then reports 3 the
        // result is 3, and if reflection fails it stays 1.
        int result = defaultGetNumOfVoicemails();
        return getVoiceMessageCount(result);
    }
    
    /**
     * Returns 1 if the message waiting indicator is set, 0 otherwise.
     * 
     * @return 1 if there's a new voicemail
     */
    public int defaultGetNumOfVoicemails() {
        int numNewVmails = 0;
        
        // Maps the boolean indicator to 1 or 0; it cannot report more than one message.
        if (newVoicemails == true) {
            numNewVmails = 1;
        } else {
            numNewVmails = 0;
        }
        return numNewVmails;
    }
    
    /**
     * Returns the voice mail number.
     * 
     * @return The voice mail number.
     */
    public String getVoiceMailNumber() {
        String result = "";
        if (telephonyManager != null) {
            result = telephonyManager.getVoiceMailNumber();
        }
        
        return result;
    }
    
    /**
     * Returns the phone type
     * 
     * @return returns the phone type Gsm/Cdma/None
     */
    public int getPhoneType() {
        // 0 is returned when the manager has not been set; on the platform this is the same value
        // as PHONE_TYPE_NONE.
        int result = 0;
        if (telephonyManager != null) {
            result = telephonyManager.getPhoneType();
        }

        LOGGER.logI("getPhoneType() result = "+ result);
        return result;
    }

    
    /**
     * Returns the network type
     * 
     * @return returns the network type
     */
    public String getNetworkType() {
        int result = 0;

        if (telephonyManager != null) {
            // Airplane mode replaces the platform value with -1, which getNetworkTypeAsString()
            // maps to STANDALONE. With no manager the value stays 0 (NETWORK_TYPE_UNKNOWN) and the
            // result is "UNKNOWN".
            result = telephonyManager.getNetworkType();
            if (isAirplaneModeOn()) result = -1; 
        }
        
        String resultStr = getNetworkTypeAsString(result);
        LOGGER.logI("getNetworkType() result = "+ resultStr);
        
        return resultStr;
    }
    
    public boolean isHspaDataDistinguishable() {
        boolean result = false;
        
        try {
            // Reads a framework boolean resource through its generated id class. The field holds
            // the resource id, which is then resolved with the application's Resources.
            Class<?> resourceClass = Class.forName("com.android.internal.R$bool");
            Field resourceId = resourceClass.getDeclaredField("config_hspa_data_distinguishable");
            if (resourceId != null) {
                Context appContext = VSuiteEnv.getApplication();
                result = appContext.getResources().getBoolean(resourceId.getInt(null));
            }
        }  catch (ClassNotFoundException cnfe) {
            LOGGER.logException("ClassNotFoundException", cnfe);
        } catch (IllegalAccessException iae) {
            LOGGER.logException("IllegalAccessException", iae);
        } catch (IllegalArgumentException iare) {
            LOGGER.logException("IllegalArgumentException", iare);
        } catch (NoSuchFieldException nsfe) {
            LOGGER.logException("NoSuchFieldException", nsfe);
        }
       
        
        return result;
    }
    
    private String getNetworkTypeAsString(int networkType){
        String result = "";

        switch (networkType) {
        // Checked first, so an airplane-mode -1 is never confused with the -1 that the reflection
        // getters below return when a constant is missing.
        case -1:
            result = AND_NETWORK_TYPE_STANDALONE;  // -1 is used when airplane mode is on
            break;
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            result = AND_NETWORK_TYPE_UNKNOWN;
            break;
            
        case TelephonyManager.NETWORK_TYPE_GPRS:
            result = AND_NETWORK_TYPE_GPRS;
            break;

        case TelephonyManager.NETWORK_TYPE_EDGE:
            result = AND_NETWORK_TYPE_EDGE;
            break;

        case TelephonyManager.NETWORK_TYPE_CDMA:
            result = AND_NETWORK_TYPE_CDMA;
            break;
            
        case TelephonyManager.NETWORK_TYPE_UMTS:
            result = AND_NETWORK_TYPE_UMTS;
            break;
            
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            result = AND_NETWORK_TYPE_EVDO_0;
            break;
            
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            result = AND_NETWORK_TYPE_EVDO_A;
            break;
            
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            result = AND_NETWORK_TYPE_1xRTT;
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            result = AND_NETWORK_TYPE_HSDPA;
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            result = AND_NETWORK_TYPE_HSUPA;
            break;
            
        case TelephonyManager.NETWORK_TYPE_HSPA:
            result = AND_NETWORK_TYPE_HSPA;
            break;
            
        case TelephonyManager.NETWORK_TYPE_IDEN:
            result = AND_NETWORK_TYPE_IDEN;
            break;
            
        // types resolved by reflection
        default:

        	// LTE, eHRPD and EVDO-B values are read at runtime. When a constant is absent its
        	// getter returns -1, and since case -1 has already been handled above, that comparison
        	// can never match here.
        	if (networkType == getLteTypeValue()) {
            	result = AND_NETWORK_TYPE_LTE;
        	} else if (networkType == getEhrpdTypeValue()) {
        		result = AND_NETWORK_TYPE_EHRPD;
        	} else if (networkType == getEvdoBTypeValue()) {
        		result = AND_NETWORK_TYPE_EVDO_B;
        	} else {
        		// Any value not listed, including platform types newer than this mapping, is
        		// reported as UNKNOWN.
        		result = AND_NETWORK_TYPE_UNKNOWN;
        	}
            break;
        }
        
        return result;
    }
    
    
    /**
     * Returns the network coverage info.
     * 
     * @return The operator name.
     */
    public String getNetworkCoverage() {
        String name = "";
        
        // Airplane mode or a missing manager yields an empty name.
        if ((!isAirplaneModeOn()) && (telephonyManager != null)) {
            String networkOperator = telephonyManager.getNetworkOperator();
            
            String networkOperator2 = telephonyManager.getNetworkOperatorName();
            
            // The display name from the network is preferred; the numeric operator codes fetched
            // around it are not used in the result.
            name = networkOperator2;
            
            // The SIM operator name is tried only on GSM phones, and only when the network gave an
            // empty name.
            if (telephonyManager.getPhoneType() ==  TelephonyManager.PHONE_TYPE_GSM) {
            String simOperator = telephonyManager.getSimOperator(); 
            
            String simOperator2 = telephonyManager.getSimOperatorName(); 
           
            if(!simOperator2.equals("") && name.equals("")){
            	name = simOperator2;
            }
            }
            
            // Use a generic name when a network type is known but no operator name is available
            if(name.equals("")) {
                String networkType =  getNetworkType();
                // A known, non-airplane network type with no operator name gives the placeholder
                // "Unknown". Example: an empty name on an LTE network returns "Unknown", while an
                // empty name with type UNKNOWN stays "".
                if(!networkType.equals(AND_NETWORK_TYPE_UNKNOWN) && !networkType.equals(AND_NETWORK_TYPE_STANDALONE)) {
                    name = "Unknown";
                }
            }
        }
        LOGGER.logI("getNetworkCoverage() name = " + name);
        return name;
    }
    
    /**
     * Is roaming coverage.
     * 
     * @return True if the phone is in roaming area.
     */
    public boolean isRoamingCoverage() {
        boolean result = false;

        if (telephonyManager != null) {
            // Relies on the platform's own roaming flag; false while the manager is unset.
            result = telephonyManager.isNetworkRoaming();
        }
        
        return result;
    }

    /**
     * Gets the number of new message info.
     * 
     * @return Number of new messages.
     */
    public NewMessages getNewMessages() {
        NewMessages newMsgs = new NewMessages();
        // Each counter comes from NewMessageCounter; the totals below are built only from these
        // two counts.
        ItemCounter newSmsCounter = NewMessageCounter.newNewSmsCounter();
        ItemCounter newMmsCounter = NewMessageCounter.newNewMmsCounter();

        newMsgs.newSmsMessages       = newSmsCounter.getNumItems();
        newMsgs.newMmsMessages       = newMmsCounter.getNumItems();
        // Example: 3 new SMS and 2 new MMS give newMessages 5, newTextMessages 3 and
        // newPictureMessages 2.
        newMsgs.newMessages          = newMsgs.newSmsMessages + newMsgs.newMmsMessages;
        newMsgs.newTextMessages      = newMsgs.newSmsMessages;
        newMsgs.newPictureMessages   = newMsgs.newMmsMessages;
        // -1 marks the categories this method cannot count, as distinct from 0 meaning none.
        newMsgs.newVideoMessages     = -1;
        newMsgs.newVoiceSmsMessages  = -1;
        newMsgs.newVoiceClipMessages = -1;
        newMsgs.newVoiceNoteMessages = -1;
        newMsgs.newVoiceMessages     = -1;
        return newMsgs;
    }
 
    /**
     * Gets device ID.
     * 
     * @return Device ID string.
     */
    public String getDeviceID() {
        String result = "";
        if (telephonyManager != null) {
            result = telephonyManager.getDeviceId();
        }
        
        return result;
        
    }
    
    /**
     * Gets the phone model.
     * 
     * @return The phone make/model.
     */
    public String getPhoneModel() {
        // Fixed string; it does not query the device's build information.
        return "NVC Demo";
    }
    
    /**
     * Returns the network operator code (MCC+MNC).
     * 
     * @return The network operator code.
     */
    public String getNetworkOperatorName() {
        String result = "";
        if (telephonyManager != null) {
            // Returns the numeric MCC+MNC code from getNetworkOperator(), not the display name
            // that getNetworkCoverage() uses.
            result = telephonyManager.getNetworkOperator();
        }
        
        return result;
    }
    
    /**
     * Returns the ISO country code equivalent of the current registered operator's MCC (Mobile Country Code)
     * 
     * @return The network country code.
     */
    public String getNetworkCountryIso() {
        String result = "";
        if (telephonyManager != null) {
            result = telephonyManager.getNetworkCountryIso();
        }
        
        return result;
    }

    /**
     * Returns the software version of the phone.
     * 
     * @return The Software version.
     */
    public String getDeviceSWVersion() {
        String result = "";
        if (telephonyManager != null) {
            result = telephonyManager.getDeviceSoftwareVersion();
        }
        
        return result;
    }
    
    /**
     * Returns true or false depending on whether airplane mode is on or off
     * 
     * @return status of airplane mode
     */
    public boolean isAirplaneModeOn() {
    // Reads the airplane setting fresh on each call, treating an absent setting as off (default
    // 0).
    boolean isAirplaneModeOn = Settings.System.getInt(VSuiteEnv.getApplication().getContentResolver(), 
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        return isAirplaneModeOn;
    }
    
    private int updateSignalStrength() {
      
    	// When custom signal strength is on, the listener was registered without signal callbacks,
    	// so the reading is polled here and overwrites the stored field.
    	if(VSuiteEnv.getVSuiteConfiguration().isSignalStrengthCustomEnabled()) {
    	    signalStrength = VSuiteEnv.getCustomSignalStrength(telephonyManager);
    	}
    	    
        int numBars = 0;
        if (signalStrength != null) {
        	SignalStrengthLevel signalStrengthLevel = VSuiteEnv.newSignalStrengthLevel();
        	// Formula order: UMTS-family types first, then LTE, then any reading that reports
        	// itself as GSM, then EVDO-family types, with CDMA as the last resort. Example: an
        	// HSPA network uses the UMTS formula even though its reading also reports isGsm()
        	// true.
        	if (isUmts()) {            	
        		numBars = signalStrengthLevel.getNumBarsUmts(signalStrength);
        	} else {
        		if (isLte()) {
        			numBars = signalStrengthLevel.getNumBarsLte(signalStrength);
        		} else {
	                if (signalStrength.isGsm()) {
	                    numBars = signalStrengthLevel.getNumBarsGsm(signalStrength);                    
	                } else {
	                	if (isEvdo()) {
		                	numBars = signalStrengthLevel.getNumBarsEvdo(signalStrength);    
	                	} else {
	                		numBars = signalStrengthLevel.getNumBarsCdma(signalStrength);
	                	}
	                }
        		}
            }

            LOGGER.logI("updateSignalStrength() isGsm() = "+ signalStrength.isGsm() + " isEvdo() = "+isEvdo());
            // Computes every formula only for logging; the returned value is still the single
            // numBars chosen above.
            LOGGER.logI("updateSignalStrength() getNumBarsGsm() = " + signalStrengthLevel.getNumBarsGsm(signalStrength)+ " cdmaBars = getNumbarsCdma() = "+ signalStrengthLevel.getNumBarsCdma(signalStrength) +" getNumBarsEvdo() "+ signalStrengthLevel.getNumBarsEvdo(signalStrength));
            LOGGER.logI("updateSignalStrength() numBars = "+ numBars);
        }

        return numBars;
    }
    
    private boolean isUmts() {
    	boolean retval = false;
    	// Reads the network type from the manager that listenTelephonyManager() stored; this check
    	// does not test it for null first.
    	int networkType = telephonyManager.getNetworkType();
    	
    	// These four types make up the UMTS family; EVDO and LTE are tested by the separate
    	// helpers below.
    	if (networkType == TelephonyManager.NETWORK_TYPE_UMTS ||
    		networkType == TelephonyManager.NETWORK_TYPE_HSUPA ||
    		networkType == TelephonyManager.NETWORK_TYPE_HSDPA ||
    		networkType == TelephonyManager.NETWORK_TYPE_HSPA) {
        	retval = true;
    	}

    	LOGGER.logI("isUmts() retval = "+ retval + " networkType = "+ networkType);
        return retval;
    }
    
    private boolean isEvdo() {
    	boolean retval = false;
    	int networkType = 0;
    	
    	if (telephonyManager != null) {
        	networkType = telephonyManager.getNetworkType();
	    	// eHRPD and EVDO-B are also treated as EVDO; their values come from reflection and are
	    	// -1 when the constant is missing.
	    	if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
	    		networkType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
	    		networkType == getEhrpdTypeValue() ||
	    		networkType == getEvdoBTypeValue()) {
	        	retval = true;
	    	}
    	}
    	
    	LOGGER.logI("isEvdo() retval = "+ retval + " networkType = "+ networkType);
        return retval;
    }
    
    private boolean isLte() {
    	boolean retval = false;
    	int networkType = 0;
    	
    	if (telephonyManager != null) {
	    	networkType = telephonyManager.getNetworkType();
	        // Matches only when the LTE constant exists on this platform; otherwise the reflection
	        // value is -1 and the network type is never that value.
	        if (networkType == getLteTypeValue()) {
	        	retval = true;
	    	}
    	}
    	
    	LOGGER.logI("isLte() retval = "+ retval + " networkType = "+ networkType);
        return retval;
    }

	private int getLteTypeValue() {
		// -1 is the fallback when the field is absent or unreadable, chosen because it can never
		// match a real network type in the callers here.
		int lteType = -1;
		
		try {
		    if(sLteField != null) {
		        lteType = sLteField.getInt(null);
		    }
		}catch (IllegalAccessException e) {
		    // not readable, keep -1
		}
		return lteType;
	}
  
	private int getEhrpdTypeValue() {
		// Same -1 fallback as getLteTypeValue(), here for the eHRPD constant.
		int ehrpdType = -1;
		try {
		    if(sEhrpdField != null) {
		        ehrpdType = sEhrpdField.getInt(null);
		    }
		}catch (IllegalAccessException e) {
		    // not readable, keep -1
		}
		return ehrpdType;
	}
	
	
	private int getEvdoBTypeValue() {
		// Same -1 fallback, for the EVDO-B constant.
		int evdoBType = -1;
		try {
		    if(sEvdoBField != null) {
		        evdoBType = sEvdoBField.getInt(null);
		    }
		}catch (IllegalAccessException e) {
		    // not readable, keep -1
		}
		return evdoBType;
	}

	public boolean isGPS_On() {
	    boolean isGPSEnabled = false;
	    // Unlike getGPS(), this fetches the location service on every call, so it works without
	    // setGpsStatus().
	    LocationManager gpsstatus = (LocationManager)VSuiteEnv.getApplication().getSystemService(Context.LOCATION_SERVICE) ;                  
	        
	    if(gpsstatus != null) {
	         isGPSEnabled = gpsstatus.isProviderEnabled(LocationManager.GPS_PROVIDER);
	    }
	    return isGPSEnabled;
    }
	
	  public boolean isWIFI_On() {
		  boolean isWIFIEnabled = false;
		  WifiManager wfm = (WifiManager) VSuiteEnv.getApplication().getSystemService(Context.WIFI_SERVICE);
	      
	      if(wfm != null) {
	    	  // Reports the Wi-Fi radio's enabled setting, not whether it is connected to a
	    	  // network.
	    	  isWIFIEnabled = wfm.isWifiEnabled();
	      }
	      
		  return  isWIFIEnabled;
	    }
	  
	  public boolean isBT_On() {
		  boolean isBTEnabled = false;
		  // A null adapter means the device has no Bluetooth, and false is returned.
		  BluetoothAdapter bluetooth  = BluetoothAdapter.getDefaultAdapter();
		  
		  if(bluetooth != null) {	  
			 isBTEnabled = bluetooth.isEnabled();
		  }

		  return isBTEnabled;
	   }
	  
}
