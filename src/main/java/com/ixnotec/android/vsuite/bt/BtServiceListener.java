package com.ixnotec.android.vsuite.bt;

/**
 * BT Service listener.
 */
public interface BtServiceListener {
    /**
     * TODO: Move this to the Bluetooth Profile acapter class
     * Called to notify the client that this proxy object has been
     * connected to the IPC service. Clients must wait for this 
     * callback before making IPC calls on the service.
     */
    public void onServiceConnected(BtServiceListenerParams params);

    /**
     * Called to notify the client that this proxy object has been
     * disconnected from the service.
     * @param params
     */
    public void onServiceDisconnected(BtServiceListenerParams params);
}
