package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.os.SystemClock;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.gui.GUIMaster;
import com.ixnotec.android.vsuite.helpTopics.HelpTopicManager;
import com.ixnotec.android.vsuite.mapLocation.MapLocationManager;
import com.ixnotec.android.vsuite.play.PlayMaster;
import com.ixnotec.android.vsuite.shortcut.ShortcutManager;
import com.ixnotec.android.vsuite.status.StatusMaster;

public class VoiceControlSession extends Session
{
    private static final Logger LOGGER = new Logger("VoiceControlSession");

	private final boolean APP_MONITORS_SIGNAL_STRENGTH = false;

	//
	// constructor
	//
	public VoiceControlSession()
	{
	}

	//
	// initializes the session
	//
	protected boolean init()
	{
		LOGGER.logI("init()");

		boolean status = super.init();
		if (status) {

			// init the gui
			
			GUIMaster.getMaster().init(cAPIs, jniVSuiteSession);
			setImageSizeClass(GUIMaster.getMaster().isScreenPortrait());
			
			// init the Shortcut manager
			ShortcutManager.getInstance().init();
			// init the help topic manager
			HelpTopicManager.getInstance().init();
			// init MapLocationManager
			MapLocationManager.getInstance().init();
			
			StatusMaster.getMaster().init();

			// init the Music & Videos master object
			PlayMaster.getMaster().init();

            StatusMaster.getMaster().listenTelephonyManager();
		}
		return status;
	}

	//
	// cleans up the whole session
	//
	protected void cleanup()
	{
		LOGGER.logI("cleanup()");

		// clean up the Music & Videos master object
		PlayMaster.getMaster().cleanup();

        StatusMaster.getMaster().unlistenTelephonyManager();

		// step 3 : clean up the StatusMaster object
		StatusMaster.getMaster().cleanup();

		// step 2 : clean up the ShortcutManager object
		ShortcutManager.getInstance().cleanup();
		
		// step 2_b : clean up the HelpTopicManager object
		HelpTopicManager.getInstance().cleanup();
		
		// step 2_c : clean up MapLocationManager
		MapLocationManager.getInstance().cleanup();

		// step 1 : clean up the gui
		GUIMaster.getMaster().cleanup();

		// step 0 : clean up the base session
		super.cleanup();
	}

	//
	// starts the session
	//
	protected boolean doStartSession()
	{
		boolean status = super.doStartSession();
		if (status)
		{
			Context con = VSuiteEnv.getApplication();
			externalNotifySessionStart(con);
			jniVSuiteSession.startVSuiteSession();
		}
		return status;
	}

	//
	// stops the session
	//
	protected void doStopSession()
	{
		LOGGER.logI("doStopSession() sessionState = " + sessionState);

		if(sessionState != 5){
			super.doStopSession();
		
			Context con = VSuiteEnv.getApplication();
			externalNotifySessionStop(con);
			jniVSuiteSession.stopVSuiteSession();
		}
	}
	
	//
	// starts command recognition
	//
	public void startCmdRecog()
	{
		sessionState = 3;
		jniVSuiteSession.startVSuiteCmdRecog();
	}

	public void startSettings()
	{
		sessionState = 3;
		jniVSuiteSession.startVSuiteSettings();
	}

	public void startCallCommand()
	{	
		sessionState = 3;
		jniVSuiteSession.startVSuiteCallCommand();		
	}
	
	public void startContactCommand()
	{	
		sessionState = 3;
		jniVSuiteSession.startVSuiteContactComamnd();
	}

	public void sessionStartGateCommand(int nCmd)
	{
		sessionState = 3;
		jniVSuiteSession.startVSuiteGateCommand(nCmd);
	}

	//
	// stops recognition
	//
	public void doStop()
	{
		LOGGER.logI("doStop()");

		super.doStop();
		jniVSuiteSession.stopVSuiteCmdRecog();
	}

	//
	// notification that the VSuite session is denied
	//
	public void onSessionDenied()
	{
		LOGGER.logI("onSessionDenied");
		super.onSessionDenied();
		notifyObservers(NOTIFY_SESSION_ENDED);
	}
	
    public void setUserActivity() {
		super.setUserActivity();
        
        // report user activity so the screen stays lit
        // while responses are spoken or displayed
        try {
            PowerManager pm = (PowerManager) VSuiteEnv.getApplication().getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                pm.userActivity(SystemClock.uptimeMillis(), false /* noChangeLights */ );
            }
        } catch (RuntimeException e) {
            LOGGER.logException(".setUserActivity() Problem with userActivity.", e);
        }
    }
	
    private void externalNotifySessionStart(Context con) {
    	setPreference(con, true);
    	sendIntent(con, "com.ixnotec.vsuite.intent.action.VC_SESSION_STARTING");   
    }

    private void externalNotifySessionStop(Context con) {
    	setPreference(con, false);
        sendIntent(con, "com.ixnotec.vsuite.intent.action.VC_SESSION_STOPPED");
    }
    
    //
    // Modify the preferences so that other applications can be aware that 
    // Voice Control is running or not.
    //
    private void setPreference(Context con, boolean isRunning) {
 	    SharedPreferences prefs = con.getSharedPreferences("nuance_vsuite_state", Context.MODE_WORLD_READABLE);
 	    SharedPreferences.Editor editor = prefs.edit();
 	    editor.putBoolean("VoiceControl_is_running", isRunning);
 	    editor.commit();   	
    }
    
    private void sendIntent(Context con, String actionName) {
        Intent it = new Intent();
        it.setAction(actionName);
        con.sendBroadcast(it);    
    }            
}
