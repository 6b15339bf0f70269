/*
 * Told by SessionBroker whether a requested session was granted or denied.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public interface SessionRequester {
    public void onSessionAvailable(Session s);
    public void onSessionDenied();
}
