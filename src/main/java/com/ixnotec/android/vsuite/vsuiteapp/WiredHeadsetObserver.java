/*
 * Callback pair for plugging in and unplugging a wired headset.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public interface WiredHeadsetObserver {
	public void onWiredHeadsetConnected();

	public void onWiredHeadsetDisconnected();
}
