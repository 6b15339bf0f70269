/*
 * Callbacks that ServerSession invokes for session start, stop and timeout events.
 */
package com.ixnotec.android.vsuite.network;

public abstract interface ServerSessionListener 
{
    public abstract void onServerSessionStart();
    
    public abstract void onServerSessionStop();
  
    public abstract void onServerSessionTimeout();
}
