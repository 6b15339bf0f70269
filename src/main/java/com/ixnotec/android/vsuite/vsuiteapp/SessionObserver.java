/*
 * Receives Session notification codes, such as NOTIFY_SESSION_ENDED.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public interface SessionObserver {
    public void onNewSessionState(int newState);
}
