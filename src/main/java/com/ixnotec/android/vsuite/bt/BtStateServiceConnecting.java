/*
 * State while the Bluetooth service is being bound; session events are only logged until the
 * service connects.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateServiceConnecting extends BtState
{
    private final static String name="BtStateServiceConnecting";
    private final static Logger LOGGER=new Logger(name);

    public String toString()
    {
        return name;
    }

    public BtStateServiceConnecting(BTMaster btMaster)
    {
        super(btMaster);
    }

    public void onVrSessionStart()
    {
        LOGGER.logI("onVrSessionStart()");
    }

    public void onVrSessionStop()
    {
        LOGGER.logI("onVrSessionStop()");
    }

    public void onBtServiceConnected()
    {
        LOGGER.logI("onBtServiceConnected()");
        // Service-connected is set first and is kept when no session runs or the phone has no
        // headset link, in which case not ready is then reported.
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
        // Both checks must hold: a session that started while the service was binding needs audio
        // now, but only a phone already linked to a headset can give it.
        if(mBtMaster.isVRRunning() && mBtMaster.isBtConnectedToPhone())  //VR running and BT already connected to the phone
        {
            LOGGER.logI("init, BT service is connected, try to connect to BT audio");
            mBtMaster.removeBTStartVoiceRecogRunnable();
            if(mBtMaster.initiateAudioConnection(20))
            {
                mBtMaster.setState(mBtMaster.getBtWaitForAudioConnectedState());
            }
            else 
            {                                       
                mBtMaster.setState(mBtMaster.getBtWaitForStartRecogState());     
                mBtMaster.notifyBtIsReady(false);   //audio connection not successful 
            }
        }
        else mBtMaster.notifyBtIsReady(false);
    }
}
