/*
 * Callbacks for headset connection changes and for the audio link opening or closing; BTMaster
 * implements them and registers through the adapter.
 */
package com.ixnotec.android.vsuite.bt;

/**
 * BT headset listener.
 */
public interface BtHeadsetListener {
    void onAudioStateConnected();
    void onAudioStateDisconnected();
    void onHeadsetConnected();
    void onHeadsetDisconnected();
}
