/*
 * Base of a Bluetooth voice-recognition state machine in which each event is a public no-argument
 * method and each state is a subclass. Every handler here only logs at verbose level, so a
 * subclass overrides just the events it reacts to, and all other events are logged and ignored.
 * States act through the shared BTMaster: they call its actions, then pick the next state through
 * its getters and setState.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtState
{
    /**
     * Controller shared with the subclasses, which use it both to run actions and to move to the
     * next state.
     */
    protected BTMaster mBtMaster;
    private final static String name="BtState";
    private final static Logger LOGGER=new Logger(name);

    /**
     * Each value spells the name of one handler method below; some constant names differ from the
     * method they name, e.g. ON_BT_START_RECOG_SENT holds onBtVrConfigured.
     */
    protected final static String ON_SESSION_START="onVrSessionStart";
    protected final static String ON_SESSION_STOP="onVrSessionStop";

    protected final static String ON_BT_SERVICE_REQUEST_SENT="onBtServiceRequested";
    protected final static String NO_SERVICE_AVAILABLE="onBtServiceUnavailable";
    protected final static String ON_BT_SERVICE_CONNECTED="onBtServiceConnected";
    protected final static String ON_BT_SERVICE_DISCONNECTED="onBtServiceDisconnected";

    protected final static String ON_BT_START_RECOG_SENT="onBtVrConfigured";
    protected final static String ON_BT_ACTION_CONNECTED="onBtHeadsetConnected";
    protected final static String ON_BT_ACTION_DISCONNECTED="onBtHeadsetDisconnected";

    protected final static String ON_BT_AUDIO_CONNECTED="onBtAudioConnected";
    protected final static String ON_BT_AUDIO_DISCONNECTED="onBtAudioDisconnected";

    protected final static String ON_TIMEOUT= "onTimeout";

    public BtState(BTMaster btMaster)
    {
        mBtMaster = btMaster;
    }

    /**
     * Every subclass overrides this with its own name, so the enter and exit log lines, which
     * print this, show the concrete state.
     */
    public String toString()
    {
        return name;
    }

    /**
     * Called when the state machine enters this state
     */
    void enter()
    {
        LOGGER.logV("enter() " + this);
    }

    /**
     * Called when the state machine exits this state
     */
    void exit()
    {
        LOGGER.logV("exit() " + this);
    }

    public void onVrSessionStart()
    {
        LOGGER.logV("onVrSessionStart()");
    }

    public void onVrSessionStop()
    {
        LOGGER.logV("onVrSessionStop()");
    }

    public void onBtServiceRequested()// serviceRequested
    {
        LOGGER.logV("onBtServiceRequested()");
    }

    public void onBtServiceUnavailable()// no BT available
    {
        LOGGER.logV("onBtServiceUnavailable()");
    }

    public void onBtServiceConnected()
    {
        LOGGER.logV("onBtServiceConnected()");
    }

    public void onBtServiceDisconnected()
    {
        LOGGER.logV("onBtServiceDisconnected()");
    }

    public void onBtVrConfigured()
    {
        LOGGER.logV("onBtVrConfigured()");
    }

    public void onBtHeadsetConnected()
    {
        LOGGER.logV("onBtHeadsetConnected()");
    }

    public void onBtHeadsetDisconnected()
    {
        LOGGER.logV("onBtHeadsetDisconnected()");
    }

    public void onBtAudioConnected()
    {
        LOGGER.logV("onBtAudioConnected()");
    }
    public void onBtAudioDisconnected()
    {
        LOGGER.logV("onBtAudioDisconnected()");
    }

    public void onTimeout(){
        LOGGER.logV("onTimeout()");
    }

}
