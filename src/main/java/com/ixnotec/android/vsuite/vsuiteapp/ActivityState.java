/*
 * Base class for the activity's state machine. Each event method, such as activity create or pause
 * or a session callback, logs and then throws VSuiteUnexpectedStateException. A subclass state
 * overrides only the events it accepts, so any event it leaves alone is reported as an error. The
 * one exception is onBargeIn(), which is a silent no-op by default. Subclasses move the activity
 * by calling setState with a state object obtained from the activity.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import com.ixnotec.android.vsuite.env.Logger;

public class ActivityState  {
	private final static Logger LOGGER = new Logger("ActivityState");
	
	/**
	 * This is returned by toString(). Each subclass declares its own private name, so the log
	 * shows the concrete state.
	 */
	private final static String name = "ActivityState";
	
	// Events
	protected static final String ON_ACTIVITY_CREATE = "OnActivityCreate";
	/**
	 * Each event constant is placed into the message its handler throws; for example,
	 * onActivityPause gives "Unexpected State: OnActivityPause".
	 */
	protected static final String ON_ACTIVITY_DESTROY = "OnActivityDestroy";
	protected static final String ON_ACTIVITY_PAUSE = "OnActivityPause";
	protected static final String ON_ACTIVITY_RESUME = "OnActivityResume";
	
	protected static final String ON_SESSION_CREATED = "OnSessionCreated";
	protected static final String ON_SESSION_DESTROYED = "OnSessionDestroyed";
	protected static final String ON_SESSION_COMMAND_FINISHED = "OnSessionCommandFinished";
	protected static final String ON_SESSION_COMMAND_ABORTED = "OnSessionCommandAborted";
	protected static final String ON_SESSION_REVOKED = "OnSessionRevoked";
	
	protected static final String ON_UI_BACK_KEY = "OnUiBackKey";
	
	protected static final String ON_VR_STOP = "OnVrStop";
	
	/**
	 * Subclasses use this to switch state and to drive the session and the activity's lifecycle.
	 */
	protected VoiceControlActivity activity;
	
	/*
	 * Constructor.
	 * 
	 * @param activity - The VoiceControlActivity
	 */
	public ActivityState(VoiceControlActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * enter is called after changing to this state.
	 */
	void enter() {
		// In the base class, enter and exit only log; this prints the state's toString().
		LOGGER.logV("enter() "+this);
	}
	
	/*
	 * exit is called before changing to another state.
	 */
	void exit() {
		LOGGER.logV("exit() "+this);
	}
	
	/**
	 * onActivityCreate is called when the owning activity receives an onCreate()
	 * message.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onActivityCreate() throws VSuiteException {
		LOGGER.logV("onActivityCreate()");
		
		// The default for every lifecycle event: a state that does not override it treats the
		// event as an error.
		String message = "Unexpected State: " + ON_ACTIVITY_CREATE;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onActivityDestroy is called when the owning activity receives an
	 * onDestroy() message.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onActivityDestroy() throws VSuiteException {
		LOGGER.logV("onActivityDestroy()");
		
		String message = "Unexpected State: " + ON_ACTIVITY_DESTROY;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onActivityPause is called when the owning activity receives an
	 * onPause() message.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onActivityPause() throws VSuiteException {
		LOGGER.logV("onActivityPause()");
		
		String message = "Unexpected State: " + ON_ACTIVITY_PAUSE;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onActivityResume is called when the owning activity receives an
	 * onResume() message.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onActivityResume() throws VSuiteException {
		LOGGER.logV("onActivityResume()");
		
		String message = "Unexpected State: " + ON_ACTIVITY_RESUME;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onSessionCreated is called when an Session has been created.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onSessionCreated() throws VSuiteException {
		LOGGER.logV("onSessionCreated()");
		
		// Session callbacks follow the same pattern, so a session event that arrives in a state
		// that does not expect it raises an exception.
		String message = "Unexpected State: " + ON_SESSION_CREATED;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onSessionDestroyed is called when the Session has been destroyed.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onSessionDestroyed() throws VSuiteException {
		LOGGER.logV("onSessionDestroyed()");
		
		String message = "Unexpected State: " + ON_SESSION_DESTROYED;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onSessionCommandFinished is called when the session command is finished.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onSessionCommandFinished() throws VSuiteException {
		LOGGER.logV("onSessionCommandFinished()");
		
		String message = "Unexpected State: " + ON_SESSION_COMMAND_FINISHED;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onSessionCommandAborted is called when the session command was aborted.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onSessionCommandAborted() throws VSuiteException {
		LOGGER.logV("onSessionCommandAborted()");
		
		String message = "Unexpected State: " + ON_SESSION_COMMAND_ABORTED;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onSessionRevoked is called when the session has been revoked.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onSessionRevoked() throws VSuiteException {
		LOGGER.logV("onSessionRevoked()");
		
		String message = "Unexpected State: " + ON_SESSION_REVOKED;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onUiBackKey is called when the back key is pressed.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onUiBackKey() throws VSuiteException {
		LOGGER.logV("onUiBackKey()");
		
		// A back key press is an error by default. The idle state overrides this to ignore it, and
		// the other states act on it.
		String message = "Unexpected State: " + ON_UI_BACK_KEY;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/**
	 * onVrStop is called when voice recognition is to be stopped.
	 * <p>
	 * @throws VSuiteException
	 */
	public void onVrStop() throws VSuiteException {
		LOGGER.logV("onVrStop()");
		
		String message = "Unexpected State: " + ON_VR_STOP;
		throw new VSuiteUnexpectedStateException(message);
	}
	
	/*
	 * onBargeIn is called on a barge-in event.
	 * This does not change the state.
	 */
	public void onBargeIn() throws VSuiteException {
		// Barge-in is accepted silently here, and the running-command state overrides it.
		LOGGER.logV("onBargeIn()");
	}
	
	// Debug use.
	public String toString() {
		return ActivityState.name;
	}
	
}
