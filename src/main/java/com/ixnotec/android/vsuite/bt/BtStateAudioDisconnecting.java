/*
 * State while audio is being torn down: it returns to service-connected once the audio or the
 * headset goes away, or tries to bring audio back up when a new session starts.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateAudioDisconnecting extends BtState
{
    private final static String name="BtStateAudioDisconnecting";
    private final static Logger LOGGER=new Logger(name);

    public BtStateAudioDisconnecting(BTMaster btMaster)
    {
        super(btMaster);
    }

    public String toString()
    {
        return name;
    }

    public void onVrSessionStart()
    {
        LOGGER.logI("onVrSessionStart()");
        // Cancels any pending start-voice-recognition runnable before trying audio again.
        mBtMaster.removeBTStartVoiceRecogRunnable();
        if(mBtMaster.initiateAudioConnection(20)){
            mBtMaster.setState(mBtMaster.getBtWaitForAudioConnectedState());
        }
        else
        {                                       
            // Unlike the service-connected state, a failed attempt here moves to waiting for
            // recognition start before reporting not ready.
            mBtMaster.setState(mBtMaster.getBtWaitForStartRecogState());
            mBtMaster.notifyBtIsReady(false);   //audio connection not successful
        }
    }

    public void onBtHeadsetDisconnected()
    {
        LOGGER.logI("onBtHeadsetDisconnected()");
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
    }

    public void onBtAudioDisconnected()
    {
        LOGGER.logI("onBtAudioDisconnected()");
        mBtMaster.handleOnAudioDisconnected();

        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
    }
}
