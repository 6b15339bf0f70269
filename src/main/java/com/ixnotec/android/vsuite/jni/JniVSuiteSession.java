/*
 * Bridges a Java Session object and native code by running the calls this class makes into native
 * code on one shared handler thread. Each public start, stop and UI-event method wraps its native
 * call in a Runnable posted to that thread, so native calls run one at a time in the order they
 * were requested. init must run first: it creates the thread and handler while none exist, then
 * queues native registration, which records the native thread id and registers this object with
 * OemMessageDispatcher. Notifications such as notifySessionCreated or notifyCommandDone go on to
 * the Session, and cleanup queues unregistration.
 */
package com.ixnotec.android.vsuite.jni;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.message.OemMessageDispatcher;
import com.ixnotec.android.vsuite.vsuiteapp.Session;

/**
 * Passed to JniVSuiteHandler as its native receiver, and to OemMessageDispatcher as a message
 * receiver whose handler and address come from the session thread.
 */
public class JniVSuiteSession implements JniNativeReceiver, OemMessageDispatcher.OemMessageReceiver {
	private static final Logger LOGGER = new Logger(JniVSuiteSession.class.getSimpleName());
	private static final boolean LOCAL_DEBUG = false;
	/**
	 * Constant false, so every logD block guarded by it is dropped at compile time; set it to true
	 * to trace each post and each run.
	 */
	private static final boolean DEBUG = false;

	private Session mSession = null;
	/**
	 * Delay used by every postDelayed below. Nothing here changes it from 0, so each runnable runs
	 * as soon as the session thread reaches it, in the order it was posted.
	 */
	private int delayMillis = 0;
	/**
	 * Set on the session thread right after native registration. Until then getOemMessageAddress
	 * returns 0.
	 */
	private int nativeThreadId = 0; // thread id of native/linux process
	/**
	 * Kept so that the register and unregister runnables pass the same object to the dispatcher
	 * from inside anonymous classes.
	 */
	private OemMessageDispatcher.OemMessageReceiver thisMessageReceiver = this;

	/**
	 * Static, so all instances share it. It stays -1 until post_native_VSAPIGetPickValue first
	 * stores a value fetched on the session thread.
	 */
	private static int pickResult = -1;

	/** setting thread and Handler **/
	private static JniVSuiteHandler sessionHandler = null;
	/**
	 * Static like the handler, so the thread, looper and handler outlive any one instance and are
	 * shared by every session object.
	 */
	private static Looper mLooper = null;

	/**
	 * Initialize the member data field
	 */
	public JniVSuiteSession(Session session) {
		if (DEBUG) {
			LOGGER.logD("JniVSuiteSession(mSession)");
		}
		mSession = session;
	}
	
	/**
	 * Prepare for VSuite environment
	 * 
	 * It will create a thread named "VSuite Session" and a message queue
	 * 
	 */
	public void init() {
		if (DEBUG){
			LOGGER.logD("init()");
		}
		// Only an instance that finds no handler builds the thread. Later ones rebind the existing
		// handler to themselves so its callbacks reach the newest session.
		if (sessionHandler == null) {
			if (DEBUG){
				LOGGER.logD("init() creating new sessionThread");
			}
			HandlerThread sessionThread = new HandlerThread("VSuite Session");
			sessionThread.start();
			// getLooper blocks until the started thread has prepared its looper and returns null
			// if the thread is no longer alive; then no handler is created.
			mLooper = sessionThread.getLooper();
			if (mLooper != null) {
				sessionHandler = new JniVSuiteHandler(mLooper, this);
			} else {
				if (DEBUG) {
					LOGGER.logD(".register() Looper is null");
				}
			}
		} else {
			sessionHandler.setNativeReceiver(this);
		}
		// Registration is queued rather than called directly so native_register runs on the
		// session thread, and every later post lands behind it.
		post_native_register();
	}

	public void startVSuiteSession() {
		if (DEBUG){
			LOGGER.logD("startVsuiteSession()");	
		}
		post_native_startVSuiteSession();			
	}
	
	public void startVSuiteCmdRecog() {
		if (DEBUG){ 
			LOGGER.logD("startVSuiteCmdRecog()");
		}
		post_native_startVSuiteCmdRecog();	
	}
	
	public void startVSuiteSettings() {
		if (DEBUG){
			LOGGER.logD("startVSuiteSettings()");
		}
		post_native_startVSuiteSettings();
	}
	
	public void startVSuiteCallCommand()
	{
		if (DEBUG){  
			LOGGER.logD("startVSuiteCallComamnd()");
		}
		post_native_startVSuiteCallCommand();
	}
	
	public void startVSuiteContactComamnd()
	{
		if (DEBUG){
			LOGGER.logD("startVSuiteContactComamnd()");
		}
		post_native_startVSuiteContactCommand();
	}	
	
	public void startVSuiteGateCommand(int nCmd)
	{
		if (DEBUG){
			LOGGER.logD("startVSuiteGateCommand(" + nCmd + ")");
		}
		post_native_startVSuiteGateCommand(nCmd);
	}
	
	public void stopVSuiteCmdRecog() {
		if (DEBUG){ 
			LOGGER.logD("stopVSuiteCmdRecog()");
		}
		post_native_stopVSuiteCmdRecog();
	}
	
	public void stopVSuiteSession() {
		if (DEBUG){  
			LOGGER.logD("stopVSuiteSession()");
		}
		post_native_stopVSuiteSession();
	}

	public void onUiExitEvent() { 
		if (DEBUG){
			LOGGER.logD("Sending UI Exit Event");
		}
		// Like every UI event below, this runs the native handler on the session thread. It needs
		// init to have created sessionHandler first, or the call throws NullPointerException.
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiExitEvent.");
				}
				native_onUiExitEvent();
			}
		}, delayMillis);
	}

	public void onUiBackEvent() {
		if (DEBUG){
			LOGGER.logD("Sending UI Back Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiBackEvent.");
				}
				native_onUiBackEvent();
			}
		}, delayMillis);
	}
	
	public void onUiBargeInEvent(){
		if (DEBUG){
			LOGGER.logD("Sending BargeIn Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiBargeInEvent.");
				}
				native_onUiBargeInEvent();
			}
		}, delayMillis);
		
	}

	public void onUiTimeOutEvent() {
		if (DEBUG){
			LOGGER.logD("Sending UI Timeout Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiTimeoutEvent.");
				}
				native_onUiTimeOutEvent();
			}
		}, delayMillis);
	}

	/**
	 * index is final so the runnable can capture it; native code receives the value passed at call
	 * time, not at run time.
	 */
	public void onUiHelpEvent(final int index) {
		if (DEBUG){
			LOGGER.logD("Sending UI Help Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiHelpEvent.");
				}
				native_onUiHelpEvent(index);
			}
		}, delayMillis);
	}

	public void onUiSelectEvent(final int index) {
		if (DEBUG){
			LOGGER.logD("Sending UI Select Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiSelectEvent.");
				}
				native_onUiSelectEvent(index);
			}
		}, delayMillis);
	}

	public void onUiFocusEvent(final int index) {
		if (DEBUG){
			LOGGER.logD("Sending UI Focus Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiFocusEvent.");
				}
				native_onUiFocusEvent(index);
			}
		}, delayMillis);
	}

	public void onUiRepeatEvent() {
		if (DEBUG){
			LOGGER.logD("Sending UI Repeat Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiRepeatEvent.");
				}
				native_onUiRepeatEvent();
			}
		}, delayMillis);
	}

	public void onUiNoEvent() {
		if (DEBUG){
			LOGGER.logD("Sending UI No Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiNoEvent.");
				}
				native_onUiNoEvent();
			}
		}, delayMillis);
	}

	public void onUiSettingsEvent() {
		if (DEBUG){
			LOGGER.logD("Sending UI Settings Event");
		}
		sessionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_onUiSettingsEvent.");
				}
				native_onUiSettingsEvent();
			}
		}, delayMillis);
	}	

	/**
	 * Passes any event code and index pair to native code through one entry point; the int the
	 * native call returns is discarded.
	 */
	public void sendNativeUiEvent(final int nativeEvent, final int index) {
		if(DEBUG){
			LOGGER.logD("sendNativeUiEvent()");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run(){
				if(DEBUG){
					LOGGER.logD("About to run native_stopVSuiteSession.");
				}
				native_sendNativeUiEvent(nativeEvent, index);
			}
		}, delayMillis);
	}
	
	public void startVSAPISession() {
		if (DEBUG){	
			LOGGER.logD("startVSAPISession()");
		}
		post_native_startVSAPISession();
	}

	public void startVSAPIPlayTTS(String text) {
		if (DEBUG){
			LOGGER.logD("startVSAPIPlayTTS()");
		}
		post_native_startVSAPIPlayTTS(text);
	}

	public void startVSAPIPickFromList(String[] list) {
		if (DEBUG){
			LOGGER.logD("startVSAPIPickFromList()");
		}
		post_native_startVSAPIPickFromList(list);
	}

	/**
	 * Returns the last value stored by post_native_VSAPIGetPickValue, not a fresh native query.
	 * The stored value is updated just before the session receives notifyCommandDone(2).
	 */
	public int VSAPIGetPickValue() {
		if (DEBUG){
			LOGGER.logD("VSAPIGetPickValue()");
		}
		return pickResult;
	}

	public void stopVSAPICmd() {
		if (DEBUG){
			LOGGER.logD("stopVSAPICmd()");
		}
		post_native_stopVSAPICmd();
	}

	public void stopVSAPISession() {
		if (DEBUG){	
			LOGGER.logD("stopVSAPISession()");
		}
		post_native_stopVSAPISession();
	}	

	public void cleanup() {
		if (DEBUG){
			LOGGER.logD("cleanup()");
		}
		// Unregistration is queued behind any pending work, so commands posted earlier still run
		// before native_unregister.
		post_native_unregister();
	}

	/**
	 * Set image size class.
	 * @param screenIsPortrait - True if screen is portrait mode
	 */
	public void setImageSizeClass(boolean screenIsPortrait) {
		if (DEBUG){
			LOGGER.logD("vst_oem_settings_setImageSizeClass()");
		}
		post_vst_oem_settings_setImageSizeClass(screenIsPortrait);
	}

	/**
	 * A session has been created: notify the session.
	 */
	public void notifySessionCreated(){		
		// When native code invokes this during a posted call, it runs on the session thread, and
		// so does the Session callback.
		mSession.notifySessionCreated();
	}

	/**
	 * Session has been destroyed: notify the session.
	 */
	public void notifySessionDestroyed(){
		if (DEBUG){
			LOGGER.logD("notifySessionDestroyed()");
		}
		mSession.notifySessionDestroyed();
	}	
	
	/**
	 * notify operation is done: 
     * used by operation including sub-VUI's VSAPI API.
	 */
	public void notifyCommandDone(int commandType)
	{
		// Type 2 does not go straight to the session: the pick value is first fetched on the
		// session thread, and only then does the session get notifyCommandDone(2). For example,
		// notifyCommandDone(2) queues the fetch, and when that runs pickResult is set and then the
		// session is notified. Any other type, such as 1, goes to the session at once.
		if (commandType == 2) {  /* 2 = GetPickValue */
			post_native_VSAPIGetPickValue();
		}
		else {
			mSession.notifyCommandDone(commandType);
		}
	}
	
	/**
	 * notify commands is aborted
	 */
	public void notifyCommandAborted(){
		mSession.notifyCommandAborted();
	}
	
	public void postRunnable(Runnable action) {
		// Lets other code run work on the session thread, in order with the queued native calls.
		sessionHandler.post(action);
	}
	
	public void sendMessage(int msg) {
		// Drops the message if init has not built the handler yet. Otherwise a message with what =
		// 0 and the boxed int is queued for JniVSuiteHandler to process.
		if (sessionHandler != null) {
			sessionHandler.sendMessage(sessionHandler.obtainMessage(0, new Integer(msg)));
		}
	}
		
	public String getHomeDir() {
		return VSuiteEnv.getFilesDirectory();
	}
	
	/**
	 * Get the full path to the file
	 * 
	 * @param fileName Name of the file.
	 * @return the full path, or an empty string on error
	 */
	public String getFullPath(String fileName) {
		// Starts empty, so a failure in the resolver, caught below, returns this default instead
		// of propagating.
		String result = "";
		if (DEBUG){
			LOGGER.logD("jni_getFullPath, fileName = " + fileName);
		}
		try {
			result = VSuiteEnv.getPathResolver().getFullPath(fileName);
		} catch(Throwable t) {
			LOGGER.logException("Error in getFullPath", t);
		}
		if (DEBUG){
			LOGGER.logD("jni_getFullPath, result = " + result);
		}
		return result;
	}

	/** 
	 * following methods is to allow JNI call back stay in the same thread, the session handler thread
	 **/
	
	private void post_native_register()
	{
		if (DEBUG){
			LOGGER.logD("post_native_register");
		}
		// If init could not obtain a looper, registration is skipped rather than throwing.
		if (sessionHandler != null) {
			sessionHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					if (DEBUG){
						LOGGER.logD("About to run native_register.");
					}
					native_register();
					// The thread id is read on the same thread right after registration and
					// becomes this receiver's OEM message address.
					nativeThreadId = native_getThreadId();
					// Dispatcher registration comes last, so the dispatcher only gets this
					// receiver after nativeThreadId has been set.
					OemMessageDispatcher.register(thisMessageReceiver);
			}
			}, delayMillis);
		}
	}
	private void post_native_unregister()
	{
		if (DEBUG){
			LOGGER.logD("post_native_unregister");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				// Reverses the registration order: the dispatcher drops this receiver before
				// native_unregister runs.
				OemMessageDispatcher.unregister(thisMessageReceiver);
				if (DEBUG) {
					LOGGER.logD("About to run native_unregister.");
				}
				native_unregister();
		}
		}, delayMillis);
	}
	
	private void post_native_startVSuiteSession()
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteSession");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_startVSuiteSession.");
				}
				native_startVSuiteSession();
		}
		}, delayMillis);
	}
	
	private void post_native_startVSuiteCmdRecog()
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteCmdRecog");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_startVSuiteCmdRecog.");
				}
				native_startVSuiteCmdRecog();
		}
		}, delayMillis);
	}
	
	private void post_native_startVSuiteSettings()
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteSettings");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run post_native_startVSuiteSettings.");
				}
				native_startVSuiteSettings();
		}
		}, delayMillis);
	}	
	
	private void post_native_startVSuiteCallCommand()
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteCallCommand");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run post_native_startVSuiteCallCommand.");
				}
				native_startVSuiteCallCommand();
		}
		}, delayMillis);
	}	

	private void post_native_startVSuiteContactCommand()
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteContactCommand");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run post_native_startVSuiteContactCommand.");
				}
				native_startVSuiteContactCommand();
		}
		}, delayMillis);
	}
	
	/**
	 * Holds the most recently requested gate command; the gate runnable passes its own captured
	 * copy of nCmd rather than this field.
	 */
	private int m_nCmd; 	
	
	private void post_native_startVSuiteGateCommand( final int nCmd )
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteGateCommand nCmd = " + nCmd);
		}
		m_nCmd = nCmd;
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run post_native_startVSuiteGateCommand: nCmd = " + nCmd);
				}
				native_startVSuiteGateCommand(nCmd);
			}
		}, delayMillis);
	}	
	

	private void post_native_stopVSuiteCmdRecog()
	{
		if (DEBUG){
			LOGGER.logD("post_native_stopVSuiteCmdRecog");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_stopVSuiteCmdRecog.");
				}
				native_stopVSuiteCmdRecog();
		}
		}, delayMillis);
	}
	
	private void post_native_stopVSuiteSession()
	{
		if (DEBUG){
			LOGGER.logD("post_native_stopVSuiteSession");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_stopVSuiteSession.");
				}
				native_stopVSuiteSession();
		}
		}, delayMillis);
	}
	
	private void post_native_startVSAPISession()
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSAPISession");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_startVSAPISession.");
				}
				native_startVSAPISession();
		}
		}, delayMillis);
	}	
	
	private void post_native_startVSAPIPlayTTS(final String text)
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSuiteCmdRecog");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_startVSAPIPlayTTS.");
				}
				native_startVSAPIPlayTTS(text);
		}
		}, delayMillis);
	}
	
	private void post_native_startVSAPIPickFromList(final String[] list)
	{
		if (DEBUG){
			LOGGER.logD("post_native_startVSAPIPickFromList");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_startVSAPIPickFromList.");
				}
				native_startVSAPIPickFromList(list);
		}
		}, delayMillis);
	}
	
	private void post_native_VSAPIGetPickValue()
	{
		if (DEBUG){
			LOGGER.logD("post_native_VSAPIGetPickValue");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_VSAPIGetPickValue.");
				}
				// Fetch and notification share one runnable, so the session is told only after
				// pickResult holds the value just returned.
				pickResult = native_VSAPIGetPickValue();
				mSession.notifyCommandDone(2);
		}
		}, delayMillis);
	}
	
	private void post_native_stopVSAPICmd()
	{
		if (DEBUG){
			LOGGER.logD("post_native_stopVSAPICmd");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_stopVSAPICmd.");
				}
				native_stopVSAPICmd();
		}
		}, delayMillis);
	}
	
	private void post_native_stopVSAPISession()
	{
		if (DEBUG){
			LOGGER.logD("post_native_stopVSAPISession");
		}
		sessionHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if (DEBUG){
					LOGGER.logD("About to run native_stopVSAPISession.");
				}
				native_stopVSAPISession();
		}
		}, delayMillis);
	}		
		
	private void post_vst_oem_settings_setImageSizeClass(final boolean screenIsPortrait) {
		if (DEBUG) {
			LOGGER.logD("post_vst_oem_settings_setImageSizeClass");
		}
		// Skipped without error when no handler exists, unlike most of the post methods above.
		if (sessionHandler != null) {
			sessionHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					if (DEBUG){
						LOGGER.logD("About to run native_vst_oem_settings_setImageSizeClass.");
					}
					int sizeClass = (screenIsPortrait) ? 0 : 1; /* 0: portrait mode, 1: landscape mode */
					native_vst_oem_settings_setImageSizeClass(sizeClass);
				}
			}, delayMillis);
		}
	}

	public Looper getLooper() {
		return mLooper;
	}
	
	@Override
	public Handler getOemMessageHandler() {
		// Messages for this receiver go through the shared session handler, so they are processed
		// on the same thread as the native calls.
		return sessionHandler;
	}
	
	@Override
	public int getOemMessageAddress() {
		// Zero until the queued registration has run on the session thread.
		return nativeThreadId;
	}
	
	@Override
	public String toString() {
		return getClass().getName() + " " + mSession + " " + nativeThreadId + " " + sessionHandler;
	}
	
	// ================== Native Object Methods =====================
	private native int native_register();

	/**
	 * Runs last in the cleanup runnable, after the dispatcher has dropped this receiver.
	 */
	private native int native_unregister();

	private native int native_getThreadId();
	
	// ================== Native VSAPI Methods =====================
	
	private native int native_startVSAPISession();

	private native int native_startVSAPIPlayTTS(String text);

	private native int native_startVSAPIPickFromList(String[] list);

	private native int native_VSAPIGetPickValue();

	private native int native_stopVSAPICmd();

	private native int native_stopVSAPISession();

	// ================== Native VSUITE Methods =====================
	private native int native_startVSuiteSession();

	private native int native_startVSuiteCmdRecog();

	private native int native_startVSuiteSettings();
	
	private native int native_startVSuiteCallCommand();
		
	private native int native_startVSuiteContactCommand();
	
	private native int native_startVSuiteGateCommand( int nCmd);

	private native int native_stopVSuiteCmdRecog();

	private native int native_stopVSuiteSession();

	// ================== Native UI Event Methods =====================
	private native int native_sendNativeUiEvent(int nativeEvent, int index);
	/**
	 * These UI-event natives return nothing, while native_sendNativeUiEvent returns an int that
	 * its caller ignores.
	 */
	private native void native_onUiExitEvent();
	private native void native_onUiBackEvent();
	private native void native_onUiBargeInEvent();
	private native void native_onUiTimeOutEvent();
	private native void native_onUiHelpEvent(int index);
	private native void native_onUiSelectEvent(int index);
	private native void native_onUiFocusEvent(int index);
	private native void native_onUiRepeatEvent();
	private native void native_onUiNoEvent();
	private native void native_onUiSettingsEvent();	
	
	// ================== Native Message Receiving =====================
	@Override
	public native int native_receiveMessage(int nMsg);

	// ================== VSuite OEM Settings Methods ===================
	private native void native_vst_oem_settings_setImageSizeClass(int sizeClass);
}
