/*
 * Base for audio focus reservers. The constructor fetches the platform AudioManager once and
 * throws VSuiteNullAudioManagerException if none is available. Subclasses implement reserve,
 * release and mediaPlayerPausedByVSuite, using getAudioManager and the stored command. Observer
 * registration and notifyObservers have empty bodies here, so observers receive nothing through
 * this class.
 */
package com.ixnotec.android.vsuite.audio;

import android.content.Context;
import android.media.AudioManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

/**
 * This class is responsible for reserving/releasing audio focus.
 * 
 */
public abstract class AbstractAudioFocusReserver implements AudioFocusReserver {

	private static final Logger LOGGER = new Logger("AbstractAudioFocusReserver");

	/*
	 * audio focus related
	 */

	private int mCommand;

	private final AudioManager mAudioManager;

	protected AbstractAudioFocusReserver() {
		// The application from VSuiteEnv must exist before any reserver is built, because the
		// system service is looked up here.
		mAudioManager = (AudioManager) VSuiteEnv.getApplication().getSystemService(Context.AUDIO_SERVICE);
		if (null == mAudioManager) {
			LOGGER.logE("Unable to get AudioManager!");
			throw new VSuiteNullAudioManagerException();
		}
	}

	/**
	 * Subclasses read this value in release, so it only matters when set between reserve and
	 * release.
	 */
	public final void setCommand(int command) {
		mCommand = command;
	}

	protected int getCommand() {
		return mCommand;
	}

	protected AudioManager getAudioManager() {
		return mAudioManager;
	}

	@Override
	public void registerObserver(AudioFocusObserver observer) {
	}

	@Override
	public void unregisterObserver(AudioFocusObserver observer) {
	}

	protected final void notifyObservers(boolean isTransient) {
	}

	@Override
	public abstract boolean reserve();

	@Override
	public abstract void release();

	@Override
	public abstract boolean mediaPlayerPausedByVSuite();


}
