/*
 * Unpacks the raw argument array of a service callback: the first element is the profile as an
 * Integer and the second is the proxy object.
 */
package com.ixnotec.android.vsuite.bt;

/**
 * Parameters for a bluetooth service listener connection.
 */
public class BtServiceListenerParams {
    /**
     * Proxy to the bluetooth service.
     */
    private Object mProxy;
    
    /**
     * Bluetooth profile. 
     */
    private int mProfile;
    
    /**
     * Constructor for the class.
     * @param args
     */
    BtServiceListenerParams(Object ... args) {
        // Null or short arrays leave the missing fields at 0 and null. For example, args {2, p}
        // give profile 2 and proxy p, while {2} gives profile 2 and a null proxy.
        if (args != null) {
            if (args.length > 1) {
                mProxy = args[1];
            }
            if (args.length > 0) {
                mProfile = (Integer)args[0];
            }
        }
    }
    
    public int getProfile() {
        return mProfile;
    }
    
    public Object getProxy() {
        return mProxy;
    }
    
    @Override
    public String toString() {
        return "BtServiceListenerParams{" + mProfile + ", " + mProxy + "}";
    }
}
