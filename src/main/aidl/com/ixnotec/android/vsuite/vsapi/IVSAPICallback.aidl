package com.ixnotec.android.vsuite.vsapi;

/** Results that VSAPIService reports back to a client app. */
interface IVSAPICallback {
    void playbackFinished();
    void choiceReady(int val);
    void operationCancelled();
}
