/*
 * Hides the platform headset API: callers compare getState with the adapter's own connected and
 * disconnected values, start or stop voice recognition, and register listeners.
 */
package com.ixnotec.android.vsuite.bt;

/**
 * BT headset adapter interface.
 */
public interface BluetoothHeadsetAdapter {
    int getConnectedState();
    int getDisconnectedState();
    int getState();
    boolean startVoiceRecognition();
    boolean stopVoiceRecognition();
    void close();
    void registerHeadsetListener(BtHeadsetListener listener);
    void unregisterHeadsetListener(BtHeadsetListener listener);
}
