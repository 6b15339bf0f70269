/*
 * Callbacks for the start, stop and failure of audio playback.
 */
package com.ixnotec.android.vsuite.audio;

public interface AudioPlaybackListener {

	void onPlaybackStart();

	void onPlaybackStop();

	void onPlaybackFailure();
}
