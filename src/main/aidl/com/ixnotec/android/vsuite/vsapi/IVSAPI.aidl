package com.ixnotec.android.vsuite.vsapi;

import com.ixnotec.android.vsuite.vsapi.IVSAPICallback;

/** Voice services that VSAPIService offers to other apps. */
interface IVSAPI {
    void registerCallback(IVSAPICallback aCallback);
    void unregisterCallback(IVSAPICallback client);
    void playTTS(String text);
    void requestPickFromList(in String[] Choices);
    void stop();
}
