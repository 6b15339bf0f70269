/*
 * State with no Bluetooth service: session starts are answered at once with not ready, and service
 * events move to the unavailable, connecting or connected state.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateNoService extends BtState
{
    private final static String name="BtStateNoService";
    private final static Logger LOGGER=new Logger(name);

    public String toString()
    {
        return name;
    }
    
    public BtStateNoService(BTMaster btMaster)
    {
        super(btMaster);
    }

    public void onVrSessionStart()
    {
        LOGGER.logV("onVrSessionStart()");
        // No connection is attempted here; the caller is told right away that Bluetooth is not
        // ready.
        mBtMaster.notifyBtIsReady(false);
    }

    public void onVrSessionStop()
    {
        LOGGER.logV("onVrSessionStop()");
    }
    
    public void onBtServiceUnavailable()// no BT available
    {
        LOGGER.logV("onBtServiceUnavailable()");
        mBtMaster.setState(mBtMaster.getBtServiceUnavailableState());
        mBtMaster.notifyBtIsReady(false);
    }

    public void onBtServiceConnected()
    {
        LOGGER.logI("onBtServiceConnected()");
        // The service may connect without a prior request event, so this jumps straight past the
        // connecting state.
        mBtMaster.setState(mBtMaster.getBtServiceConnectedState());
    }
    
    public void onBtServiceRequested()// serviceRequested
    {
        LOGGER.logV("onBtServiceRequested()");
        mBtMaster.setState(mBtMaster.getBtConnectingToServiceState());
    }
}
