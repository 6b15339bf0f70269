/*
 * Tracks routing state for a voice session: whether a session is active, speakerphone state at its
 * start, Bluetooth SCO, wired headset, dock and proximity. Every event except docking updates its
 * flag and then calls a protected handle hook, so an overriding subclass sees the new state. The
 * base hooks do nothing. getAudioRoutingStrategy returns one shared instance, created from a named
 * subclass by reflection.
 */
package com.ixnotec.android.vsuite.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class AudioRoutingStrategy
{
	protected static final Logger LOGGER = new Logger("AudioRoutingStrategy");

	/*
	 * singleton pattern
	 */
	private static AudioRoutingStrategy strategy = null;

	/**
	 * Indicates whether session is active.
	 */
	protected boolean mSessionActive;

	/**
	 * Indicates whether proximity sensor has triggered
	 */
	protected boolean mProximityNear;

	/**
	 * Speakerphone state at the start of the session.
	 */
	protected boolean mOriginalSpeakerState;

	/**
	 * Indicates whether SCO (Bluetooth) is connected.
	 */
	protected boolean mScoUp;

	/**
	 * Indicates whether a WHS (Wired Headset) is connected.
	 */
	protected boolean mWhsConnected;

	/**
	 * Indicates whether and android device is docked.
	 */
	protected boolean mDocked;

	/**
	 * Indicates whether a Bluetooth stop was received during the session.
	 */
	protected boolean mBtStopReceived;

	/**
	 * Fetched once in the constructor and used by onSessionStart to sample speakerphone and
	 * headset state.
	 */
	protected AudioManager mAudioManager;

	/**
	 * Protected, so instances come only from subclasses or from getAudioRoutingStrategy.
	 */
	protected AudioRoutingStrategy()
	{
		super();
		mOriginalSpeakerState = false;
		mAudioManager = (AudioManager)VSuiteEnv.getApplication().getSystemService(Context.AUDIO_SERVICE);
		mSessionActive = false;
		mScoUp = false;
		mWhsConnected = false;
		mDocked = false;
		mBtStopReceived = false;
	    mProximityNear = false;
	}
	
	/**
	 * The Activity argument is not used here. The flag is set before the hook runs, so
	 * handleOnProximityNear can read it.
	 */
	public void onProximityNear(Activity mActivity)
	{
		LOGGER.logD("onProximityNear Detected");
    	mProximityNear = true;
    	handleOnProximityNear();
	}
	public void onProximityFar(Activity mActivity)
	{
		LOGGER.logD("onProximityFar detected");
		mProximityNear = false;
    	handleOnProximityFar();
	}

	/**
	 * Only logs, so for the three caught reflection failures getAudioRoutingStrategy goes on to
	 * the base-class fallback.
	 */
	private static void handleException(Exception e)
	{
		LOGGER.logException("Error creating custom AudioRoutingStrategy", e);
	}

	public static AudioRoutingStrategy getAudioRoutingStrategy()
	{
		if (strategy == null)
		{
			String classname = "com.ixnotec.android.vsuite.mot_vs40_cmb.AudioRoutingStrategyMotVs40Cmb";
			if (classname != "")
			{
				try
				{
					// The loaded class must extend AudioRoutingStrategy for the cast to succeed,
					// and it is instantiated through its no-argument constructor.
					Class<?> clazz = Class.forName(classname);
					strategy = (AudioRoutingStrategy)clazz.newInstance();
				}
				catch (ClassNotFoundException cnfe)
				{
					handleException(cnfe);
				}
				catch (IllegalAccessException iae)
				{
					handleException(iae);
				}
				catch (InstantiationException ie)
				{
					handleException(ie);
				}
			}
		}
		// Base instance with no-op hooks, used when no subclass instance was created. Once set,
		// the strategy is returned unchanged on every later call.
		if (strategy == null)
		{
			strategy = new AudioRoutingStrategy();
		}
		return strategy;
	}

	protected void clearBtStopReceived()
	{
		mBtStopReceived = false;
	}

	/**
	 * A Bluetooth stop is recorded only during an active session, but the hook is called either
	 * way. onSessionStart clears the flag again.
	 */
	public final void onBtStopReceived()
	{
		if (mSessionActive)
		{
			mBtStopReceived = true;
		}
		handleOnBtStopReceived();
	}

	/**
	 * Clears the previous session's Bluetooth stop and samples speakerphone and wired-headset
	 * state. Only then does it mark the session active and call the hook, so the hook sees fresh
	 * values.
	 */
	public final void onSessionStart()
	{
		clearBtStopReceived();
		mOriginalSpeakerState = mAudioManager.isSpeakerphoneOn();
		mWhsConnected = mAudioManager.isWiredHeadsetOn();
		mSessionActive = true;
		handleOnSessionStart();
	}

	public final void onWiredHeadsetConnect()
	{
		mWhsConnected = true;
		handleOnWiredHeadsetConnect();
	}

	public final void onWiredHeadsetDisconnect()
	{
		mWhsConnected = false;
		handleOnWiredHeadsetDisconnect();
	}

	/**
	 * Docking and undocking only change the flag; no hook is called for them.
	 */
	public final void onDocked()
	{
		mDocked = true;
	}

	public final void onUndocked()
	{
		mDocked = false;
	}

	public final void onBtAudioConnect()
	{
		mScoUp = true;
		handleOnBtAudioConnect();
	}

	public final void onBtAudioDisconnect()
	{
		mScoUp = false;
		handleOnBtAudioDisconnect();
	}

	/**
	 * A failed Bluetooth voice recognition start is treated the same as SCO going down.
	 */
	public final void OnBtStartVoiceRecogFailed()
	{
		mScoUp = false;
		handleOnBtStartVoiceRecogFailed();
	}

	/**
	 * Only the active flag is cleared. Restoring mOriginalSpeakerState or other state is left to
	 * handleOnSessionStop.
	 */
	public final void onSessionStop()
	{
		mSessionActive = false;
		handleOnSessionStop();
	}

	protected void handleOnBtStopReceived()
	{
		// base class does nothing
	}

	protected void handleOnSessionStart()
	{
		// base class does nothing
	}

	protected void handleOnWiredHeadsetConnect()
	{
		// base class does nothing
	}

	protected void handleOnWiredHeadsetDisconnect()
	{
		// base class does nothing
	}

	protected void handleOnBtAudioConnect()
	{
		// base class does nothing
	}

	protected void handleOnBtAudioDisconnect()
	{
		// base class does nothing
	}

	protected void handleOnBtStartVoiceRecogFailed()
	{
		// base class does nothing
	}

	protected void handleOnSessionStop()
	{
		// base class does nothing
	}

	protected void handleOnProximityNear()
	{
		// base class does nothing
	}
	
	protected void handleOnProximityFar()
	{
		// base class does nothing
	}
	
	@Override
	public String toString()
	{
		// Reports only the session, SCO and wired-headset flags.
		return getClass().toString() + " {mSessionActive = " + mSessionActive + ", " + "mScoUp = " + mScoUp + ", " + "mWhsConnected = " + mWhsConnected + "}";
	}

}
