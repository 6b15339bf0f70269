/*
 * Callbacks reporting whether a session command finished or was aborted.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public interface SessionCommandListener {
    public void onSessionCommandFinished();
    public void onSessionCommandAborted();
}
