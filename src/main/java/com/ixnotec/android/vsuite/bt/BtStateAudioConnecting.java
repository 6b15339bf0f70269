/*
 * State after an audio connection was started and before it is confirmed. Confirmation, a session
 * stop and the timeout each cancel the pending audio-connect timeout runnable; success moves to
 * audio-connected and reports ready with true, while a stop or timeout stops recognition and waits
 * for the audio to disconnect.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateAudioConnecting extends BtState
{
    private final static String name="BtStateAudioConnecting";
    private final static Logger LOGGER=new Logger(name);

    public BtStateAudioConnecting(BTMaster btMaster)
    {
        super(btMaster);
    }

    public String toString()
    {
        return name;
    }

    public void onVrSessionStop()
    {
        LOGGER.logI("onVrSessionStop()");
        mBtMaster.removeBtAudioConnectTimeoutRunnable();
        mBtMaster.doStopVR();
        mBtMaster.setState(mBtMaster.getBtWaitingForAudioDisconnect());
    }

    public void onBtHeadsetConnected()
    {
        LOGGER.logI("onBtHeadsetConnected()");
        //stay in this state
    }

    public void onBtHeadsetDisconnected()
    {
        LOGGER.logI("onBtHeadsetDisconnected()");
    }

    public void onBtAudioConnected()
    {
        LOGGER.logI("onBtAudioConnected()");
        mBtMaster.removeBtAudioConnectTimeoutRunnable();
        // The state is switched before the audio-connected handling and the ready notice run, so
        // both happen with audio-connected as the current state.
        mBtMaster.setState(mBtMaster.getBtAudioConnectedState());

        mBtMaster.handleOnAudioConnected();
        mBtMaster.notifyBtIsReady(true);
    }

    public void onBtAudioDisconnected()
    {
        LOGGER.logI("onBtAudioDisonnected()");
        mBtMaster.doStopVR();
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());

        mBtMaster.handleOnAudioDisconnected();
    }

    public void onTimeout()
    {
        LOGGER.logI("onTimeout");
        mBtMaster.removeBtAudioConnectTimeoutRunnable();
        mBtMaster.doStopVR();
        mBtMaster.setState(mBtMaster.getBtWaitingForAudioDisconnect());
        // Observers hear of the timeout only after the state has already moved on.
        mBtMaster.notifyObserversBtAudioConnectTimeout();
    }
}
