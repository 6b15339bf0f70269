/*
 * Callback told when audio focus is lost, and whether ducking is allowed.
 */
package com.ixnotec.android.vsuite.audio;

/**
 * Interface to be implemented by entities who want to observe media focus
 * events.
 * 
 * 
 */
public interface AudioFocusObserver {

	public void onAudioFocusLost(boolean canDuck);

}
