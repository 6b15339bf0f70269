/*
 * State waiting for voice recognition to be configured on the headset: that event moves to waiting
 * for audio, while audio that connects directly goes to audio-connected and reports ready. A
 * session stop, a headset loss or the timeout go back to service-connected; a service loss goes to
 * no service.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtWaitForStartRecogState extends BtState
{
    private final static String name = "BtWaitForStartRecogState";
    private final static Logger LOGGER = new Logger(name);

    public BtWaitForStartRecogState(BTMaster btMaster)
    {
        super(btMaster);
    }

    public String toString()
    {
        return name;
    }

    public void onVrSessionStop()// VR stop
    {
        LOGGER.logI("onVrSessionStop()");
        mBtMaster.removeBTStartVoiceRecogRunnable();
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
    }

    public void onBtServiceDisconnected()
    {
        LOGGER.logI("onBtServiceDisconnected()");
        mBtMaster.setState(mBtMaster.getBtNoServiceState());
        mBtMaster.notifyBtIsReady(false);
    }

    public void onBtHeadsetDisconnected()
    {
        LOGGER.logI("onBtHeadsetDisconnected()");
        mBtMaster.removeBTStartVoiceRecogRunnable();
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
    }

    public void onBtAudioConnected()
    {
        LOGGER.logI("onBtAudioConnected()");
        mBtMaster.removeBtAudioConnectTimeoutRunnable();
        mBtMaster.setState(mBtMaster.getBtAudioConnectedState());

        mBtMaster.handleOnAudioConnected();
        // Ready is reported with true only after the state switch and the audio handling, in the
        // same order as in the audio-connecting state.
        mBtMaster.notifyBtIsReady(true);
    }

    public void onBtVrConfigured()
    {
        LOGGER.logI("onBtVrConfigured()");
        mBtMaster.setState(mBtMaster.getBtWaitForAudioConnectedState());
    }

    public void onTimeout()
    {
        LOGGER.logI("onTimeout");
        mBtMaster.setState( mBtMaster.getBtServiceConnectedState());
        // A timeout falls back to service-connected and, unlike a session stop, reports not ready.
        mBtMaster.notifyBtIsReady(false);
    }
}
