/*
 * Static settings facade built on the application context from VSuiteEnv. Driving mode and the ALM
 * state are delegated to DriverModeInterface, while the EULA and auto-send statuses live in
 * "vsuite_prefs" shared preferences. Setters return 1 on success and 0 when there is no context,
 * preferences object or editor. Getters fall back to false, ALM_STATE_DISABLED, -1 and 1
 * respectively. The class also holds the single ALM audio listener that DriverModeReceiver
 * triggers.
 */
package com.ixnotec.android.vsuite.DriverMode;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class DriverModeSettings {
	
	private static final Logger LOGGER = new Logger("DriverModeSettings");

	public interface ALMAudioCallback {
	    void onALMAudioReady();
	};
	
	/**
	 * Only one listener is kept; each setALMCallback call replaces the previous one, and the
	 * reference stays until it is replaced.
	 */
	private static ALMAudioCallback mALMCallback = null;
	public static void setALMCallback(ALMAudioCallback cb) {
	    mALMCallback = cb;
	}
	
	/**
	 * Called from DriverModeReceiver on ACTION_AUDIO_AVAILABLE; when no listener is registered,
	 * the broadcast has no effect.
	 */
	public static void onALMAudioAvailable() {
	    if(mALMCallback != null) {
            mALMCallback.onALMAudioReady();
        }
	}

	/**
	 * Returns 1 whenever a context exists, even if the provider is absent, because setIntVar
	 * catches that case itself.
	 */
	public static int setDrivingMode(boolean value)
	{
		LOGGER.logD("setDrivingMode(): Enter and value = " + value);
		
		Context appContext = VSuiteEnv.getApplication();
		int retVal = 0; //error;
		
		if(appContext != null)
		{
			DriverModeInterface.setHandsFreeModeEnabled(appContext, value);

			retVal = 1; //successful
		}
		else
		{
			LOGGER.logD("setDrivingMode(): context is NULL");
		}

		LOGGER.logD("setDrivingMode():Exit and retVal == " + retVal );
		return retVal;
	}

	/**
	 * False both when the context is null and when the provider has no value.
	 */
	public static boolean getDrivingMode()
	{
		LOGGER.logD("getDrivingMode(): Enter");
		
		Context appContext = VSuiteEnv.getApplication();
		boolean retVal = false;

		if(appContext != null)
		{
		    retVal = DriverModeInterface.getHandsFreeModeEnabled(appContext);
		}
		else
		{
			LOGGER.logD("getDrivingMode(): context is NULL");
		}

		LOGGER.logD("getDrivingMode(): Exit and retVal = " + retVal);
		return retVal;
	}
	
	/**
	 * The int is passed through unchanged; the readers expect one of the ALM_STATE_* constants.
	 */
	public static int setAlwaysListeningMode(int value)
	{
		LOGGER.logD("setAlwaysListeningMode(): Enter and value = " + value);
		
		Context appContext = VSuiteEnv.getApplication();
		int retVal = 0; //error;

		if(appContext != null)
		{
		    DriverModeInterface.setAlwaysListeningModeState(appContext, value);
	
			retVal = 1; //successful
		}
		else
		{
		    LOGGER.logE("setAlwaysListeningMode(): context is NULL");
		}

		LOGGER.logD("setAlwaysListeningMode():Exit and retVal == " + retVal );
		return retVal;
	}

	public static int getAlwaysListeningMode()
	{
	    LOGGER.logD("getAlwaysListeningMode(): Enter");
		
		Context appContext = VSuiteEnv.getApplication();
		// Starting from ALM_STATE_DISABLED makes a null context report the same state as a missing
		// provider.
		int retVal = DriverModeInterface.ALM_STATE_DISABLED;

		if(appContext != null)
		{
		    retVal = DriverModeInterface.getAlwaysListeningModeState(appContext);
		}
		else
		{
		    LOGGER.logE("getAlwaysListeningMode(): context is NULL");
		}

		LOGGER.logD("getAlwaysListeningMode(): Exit and retVal = " + retVal);
		return retVal;
	}

	/**
	 * Writes the same preference that DriverModeReceiver.setEulaStatus writes, so the broadcast
	 * path and this path overwrite each other.
	 */
	public static int setEulaStatus(int value)
	{
		LOGGER.logD(" setEulaStatus(): Enter and value = " + value);
		
		Context appContext = VSuiteEnv.getApplication();
		int retVal = 0; //error;

		if(appContext != null)
		{
			SharedPreferences prefs = appContext.getSharedPreferences("vsuite_prefs", Context.MODE_WORLD_READABLE);
			if(prefs == null)
			{
				LOGGER.logD("setEulaStatus():prefs == null so Exit and retVal == " + retVal );
			}
			else
			{
				SharedPreferences.Editor editor = prefs.edit();
				LOGGER.logD("setEulaStatus(): prefs != null");

				if( editor == null )
				{
					LOGGER.logD("setEulaStatus():editor == null so Exit and retVal == " + retVal );
				}
				else
				{
					LOGGER.logD("setEulaStatus(): editor != null");

					editor.putInt("eula_status", value);
					// commit is synchronous, so a later getEulaStatus call sees the new value.
					editor.commit();
					
					retVal = 1; //successful
				}
			}

		}
		else
		{
			LOGGER.logD("setEulaStatus(): context is NULL");
		}

		LOGGER.logD("setEulaStatus():Exit and retVal == " + retVal );
		return retVal;
	}

	public static int getEulaStatus()
	{
		LOGGER.logD(" getEulaStatus(): Enter");
		
		Context appContext = VSuiteEnv.getApplication();
		// -1 means no status is known. It is returned when the context or preferences are null, or
		// when the key has never been set.
		int eulaStatus = -1;

		if(appContext != null)
		{
			SharedPreferences prefs = appContext.getSharedPreferences("vsuite_prefs", Context.MODE_WORLD_READABLE);
			if(prefs == null)
			{
				LOGGER.logD("getEulaStatus():Exit and eulaStatus = " + eulaStatus );
				return eulaStatus;
			}
			
			eulaStatus = prefs.getInt("eula_status", eulaStatus);
		}
		else
		{
			LOGGER.logD("getEulaStatus(): context is NULL");
		}
		return eulaStatus;
	}

	/**
	 * Stored under "autoSend_status", a separate key in the same preferences file as the EULA
	 * status.
	 */
	public static int setAutoSend(int value)
	{
	    LOGGER.logD("setAutoSend(): Enter and value = " + value);
		Context appContext = VSuiteEnv.getApplication();
		int retVal = 0; //error;
		
		if(appContext != null)
		{
			SharedPreferences prefs = appContext.getSharedPreferences("vsuite_prefs", Context.MODE_WORLD_READABLE);
			
			if(prefs == null) {
		        LOGGER.logD("setAutoSend():prefs == null so Exit and retVal == " + retVal);
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				
				LOGGER.logD("setAutoSend(): prefs != null");
		        
				if( editor == null ) {
					LOGGER.logD("setAutoSend():editor == null so Exit and retVal == " + retVal);
				} else {
					LOGGER.logD("setAutoSend(): editor != null");
			        
					editor.putInt("autoSend_status", value);
					editor.commit();			
					retVal = 1;
				}
			}
		} else {
			LOGGER.logD("setAutoSend(): context is NULL");
		}
		
        LOGGER.logD("setAutoSend():Exit and retVal == " + retVal);
		return retVal;
	}

	public static int getAutoSend()
	{
	    LOGGER.logD("getAutoSend(): Enter");
		Context appContext = VSuiteEnv.getApplication();
		// Auto-send reads as 1 when it has never been set or when no context or preferences are
		// available.
		int autoSendStatus = 1;

		if (appContext != null) {
			SharedPreferences prefs = appContext.getSharedPreferences(
					"vsuite_prefs", Context.MODE_WORLD_READABLE);
			if (prefs == null) {
	            LOGGER.logD("getAutoSend():Exit and autoSendStatus = " + autoSendStatus);
				return autoSendStatus;
			}

			autoSendStatus = prefs.getInt("autoSend_status", autoSendStatus);
		} else {
			LOGGER.logD("getAutoSend(): context is NULL");
		}

		return autoSendStatus;
	}
	
}
