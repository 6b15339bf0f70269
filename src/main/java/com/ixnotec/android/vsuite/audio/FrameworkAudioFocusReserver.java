/*
 * Reserves audio focus through the Android framework. It requests transient focus on the voice
 * call stream and abandons it on release, passing the same listener object to both calls.
 */
package com.ixnotec.android.vsuite.audio;

import android.media.AudioManager;

import com.ixnotec.android.vsuite.env.Logger;

public class FrameworkAudioFocusReserver extends AbstractAudioFocusReserver {

	private final static Logger LOGGER = new Logger("FrameworkAudioFocusReserver");

	public FrameworkAudioFocusReserver() {
	}

	public boolean reserve() {
		int requestAudioFocus;
		boolean isOk = false;
		// The command is reset here but never read by this class.
		setCommand(0);
		requestAudioFocus = getAudioManager().requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		LOGGER.logI("reserve(), requestAudioFocus returned " + requestAudioFocus);
		// Only AUDIOFOCUS_REQUEST_GRANTED counts as success; any other result returns false and
		// leaves focus with its current holder.
		if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == requestAudioFocus) {
			isOk = true;
		}
		return isOk;
	}

	public void release() {
		int result = getAudioManager().abandonAudioFocus(mAudioFocusChangeListener);
		LOGGER.logI("abandon audioFocus returned " + result);
	}

	private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

		// Focus changes are only logged. Losing focus neither notifies observers nor interrupts
		// the caller.
		public void onAudioFocusChange(int focusChange) {
			LOGGER.logD("audioFocus: onAudioFocusChange: focusChange = " + focusChange);
			// do nothing continue as is (the caller should handle this
			// though)
		}
	};

	@Override
	public boolean mediaPlayerPausedByVSuite() {
		// This class never pauses music itself, so this is always false.
		return false;
	}

}
