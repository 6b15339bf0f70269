/*
 * Holds the platform AudioManager for a recognition session and reports a voice-call volume to
 * restore at cleanup. The constructor fetches the audio service from the application and throws
 * VSuiteNullAudioManagerException when none is returned. getRestoreVolumeOnCleanup then reports
 * the saved volume only while the restore flag is set, and -1 otherwise.
 */
package com.ixnotec.android.vsuite.audio;

import android.content.Context;
import android.media.AudioManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

/**
 * Keeps track of the voice call volume for a recognition session.
 * @todo check how we should treat volume changes initiated by the user itself (did we use GUI controls?).
 * @todo add broadcast listener to know if user switched to silent or vibrate mode.
 */
public class VolumeManager {
  private static final Logger LOGGER = new Logger("VolumeManager"); 
  protected AudioManager mAudioManager;
  protected int mAudioStreamVolume =0;
  protected boolean restoreVolumeOnCleanup = false; //when set, getRestoreVolumeOnCleanup reports the saved volume.
  protected boolean volumeChangedByVSuite = false;
  protected int mRingerMode;
  public VolumeManager () {
    mAudioManager = (AudioManager) VSuiteEnv.getApplication().getSystemService(Context.AUDIO_SERVICE);
    if (mAudioManager == null) {
        throw new VSuiteNullAudioManagerException();
    }
  }

  public void onSessionInit() {
    LOGGER.logD("onSessionInit");
  }

  public void onSessionCleanup()
  {    
    LOGGER.logV("onSessionCleanup");
  }
  public void notifyVolumeChangedByTheUser() {
    // A user volume change clears the restore flag, so cleanup is told there is nothing to
    // restore.
    restoreVolumeOnCleanup = false;
    int audioStreamType = AudioManager.STREAM_VOICE_CALL;
    mAudioManager.getStreamVolume(audioStreamType);
    mAudioManager.getStreamMaxVolume(audioStreamType);
    //TODO: update or save the volume scaling metrics for farther requests.
  }
  public int getRestoreVolumeOnCleanup() {
    // -1 marks that no volume is saved: with the flag set and 7 saved this returns 7, and with the
    // flag clear it returns -1 whatever is saved.
    return (restoreVolumeOnCleanup ? mAudioStreamVolume : -1); 
  }
  protected boolean minVolumeForSilentOrVibrate() {
    boolean retval = false;
    mAudioManager.getRingerMode();
    return retval; 
  }
}
