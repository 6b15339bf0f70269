/*
 * State while Bluetooth audio is up: a session stop or an audio drop ends recognition, and a
 * service loss goes straight to the no-service state.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateAudioConnected extends BtState
{
    private final static String name="BtStateAudioConnected";
    private final static Logger LOGGER=new Logger(name);

    public BtStateAudioConnected(BTMaster btMaster)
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
        mBtMaster.doStopVR();
        // Audio is not yet down after stopping, so the next state waits for the disconnect event
        // instead of returning to service-connected.
        mBtMaster.setState(mBtMaster.getBtWaitingForAudioDisconnect());
    }

    public void onBtServiceDisconnected()
    {
        LOGGER.logI("onBtServiceDisconnected()");
        mBtMaster.setState(mBtMaster.getBtNoServiceState());
    }

    public void onBtAudioDisconnected()
    {
        LOGGER.logI("onBtAudioDisconnected()");
        mBtMaster.doStopVR();
        mBtMaster.handleOnAudioDisconnected();
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
    }

}
