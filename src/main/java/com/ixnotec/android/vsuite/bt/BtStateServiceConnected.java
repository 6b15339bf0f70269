/*
 * Idle state with the Bluetooth service bound but no audio: a session start, or a headset
 * connecting while recognition runs, tries to open audio and, on success, waits for it to connect.
 * Audio and stop events are only logged here.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateServiceConnected extends BtState
{
    private final static String name="BtStateServiceConnected";
    private final static Logger LOGGER=new Logger(name);

    public BtStateServiceConnected(BTMaster btMaster)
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
        mBtMaster.removeBTStartVoiceRecogRunnable();
        // On failure this state stays put and only reports not ready, so a later headset connect
        // during the session can try again.
        if(mBtMaster.initiateAudioConnection(20)){
            mBtMaster.setState(mBtMaster.getBtWaitForAudioConnectedState());
        }
        else
        {
            mBtMaster.notifyBtIsReady(false);   //audio connection not successful
        }
    }

    public void onVrSessionStop()
    {
        LOGGER.logI("onVrSessionStop()");
    }

    public void onBtServiceDisconnected()
    {
        LOGGER.logI("onBtServiceDisconnected()");
        mBtMaster.setState(mBtMaster.getBtNoServiceState());
    }

    public void onBtHeadsetConnected()
    {
        LOGGER.logI("onBtHeadsetConnected()");
        // A headset arriving with no recognition running changes nothing; audio is opened only for
        // a live session.
        if(mBtMaster.isVRRunning()){
            mBtMaster.removeBTStartVoiceRecogRunnable();
            if(mBtMaster.initiateAudioConnection(20))
            {
                mBtMaster.setState(mBtMaster.getBtWaitForAudioConnectedState());
            }
            else 
            {                                       
                // Failure here, unlike on session start, moves to waiting for start of
                // recognition.
                mBtMaster.setState(mBtMaster.getBtWaitForStartRecogState());     
                mBtMaster.notifyBtIsReady(false);   //audio connection not successful 
            }
        }
    }

    public void onBtHeadsetDisconnected()
    {
        LOGGER.logI("onBtHeadsetDisconnected()");
    }

    public void onBtAudioConnected()
    {
        LOGGER.logI("onBtAudioConnected()");
    }

    public void onBtAudioDisconnected()
    {
        LOGGER.logI("onBtAudioDisconnected()");
    }
}
