/*
 * State for when the Bluetooth service is unavailable: it has no transitions of its own, so every
 * session start is answered with not ready, and other events are only logged by the base class.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateServiceUnavailable extends BtState
{
    private final static String name="BtStateServiceUnavailable";
    private final static Logger LOGGER=new Logger(name);

    public String toString()
    {
        return name;
    }

    public BtStateServiceUnavailable(BTMaster btMaster)
    {
        super(btMaster);
    }

    public void onVrSessionStart()
    {
        LOGGER.logD("onVrSessionStart()");
        mBtMaster.notifyBtIsReady(false);
    }

    public void onVrSessionStop()
    {
        LOGGER.logD("onVrSessionStop()");
    }

}
