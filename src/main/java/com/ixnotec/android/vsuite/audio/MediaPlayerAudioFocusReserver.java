/*
 * Takes audio focus without the framework focus API. reserve checks whether music is active and,
 * if so, broadcasts a pause command to the music service and records that it did so. release
 * broadcasts togglepause to resume that music, unless the command set after reserve was play or
 * contact readout, and then unregisters the play-state receiver. The action starts empty and the
 * constructor turns it into null, which makes registerBroadcastReceiver skip registration.
 */
package com.ixnotec.android.vsuite.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class MediaPlayerAudioFocusReserver extends AbstractAudioFocusReserver {

	private final static Logger LOGGER = new Logger("MediaPlayerAudioFocusReserver");

	private String mBroadcastIntentAction = "";

	private boolean mMediaPlayerPausedToReserveFocus;

	private BroadcastReceiver mBroadcastReceiver;

	protected MediaPlayerAudioFocusReserver() {
		// An empty action becomes null, so registerBroadcastReceiver registers nothing.
		if (mBroadcastIntentAction.equals("")) {
			mBroadcastIntentAction = null;
		}
	}

	public boolean reserve() {
		boolean mediaPlayerPlaying = getAudioManager().isMusicActive();
		LOGGER.logI("reserve(): mediaPlayerPlaying = " + mediaPlayerPlaying);
		// Cleared on each reserve, so mediaPlayerPausedByVSuite describes only the latest reserve.
		mMediaPlayerPausedToReserveFocus = false;
		// Resets the command; it must be set after reserve for release to see it.
		setCommand(0);
		registerBroadcastReceiver();
		if (mediaPlayerPlaying) {
			Intent intent = new Intent("com.android.music.musicservicecommand");
			intent.putExtra("command", "pause");
			VSuiteEnv.getApplication().sendBroadcast(intent);
			LOGGER.logI("reserve():  broadcast sent - musicservicecommand: pause");
			mMediaPlayerPausedToReserveFocus = true;
		}
		// Always reports success, since the pause broadcast gets no reply.
		return true;
	}

	public void release() {
		// resume iff no media playing because of SR activity
		boolean resumePlayer = true;
		// Example: after setCommand(COMMAND_CALL), music paused by reserve is resumed with the
		// extra application set to NuanceVST. After COMMAND_PLAY or COMMAND_CONTACT_READOUT it
		// stays paused.
		if (getCommand() == AudioFocusReserver.COMMAND_CONTACT_READOUT || getCommand() == AudioFocusReserver.COMMAND_PLAY) {
			resumePlayer = false;
		}

		if (resumePlayer && mMediaPlayerPausedToReserveFocus) {
			Intent intent = new Intent("com.android.music.musicservicecommand");
			// togglepause flips the current state, so it assumes the player is still paused. The
			// receiver clears the paused flag if playback resumed meanwhile.
			intent.putExtra("command", "togglepause");
			addCustomExtras(intent);
			VSuiteEnv.getApplication().sendBroadcast(intent);
			LOGGER.logI("release():  broadcast sent - musicservicecommand: togglepause");
		}
		// Runs whether or not music was resumed.
		unregisterBroadcastReceiver();
	}

	@Override
	public boolean mediaPlayerPausedByVSuite() {
		return mMediaPlayerPausedToReserveFocus;
	}

	private void addCustomExtras(Intent intent) {
		if(getCommand() == AudioFocusReserver.COMMAND_CALL){
			intent.putExtra("application", "NuanceVST");
		}
	}

	private BroadcastReceiver newBroadcastReceiver() {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				// Only the configured play-state action is handled. A report of playing clears the
				// paused flag, so release will not toggle the player back off.
				if (action.equals(mBroadcastIntentAction)) {
					boolean isPlaying = intent.getExtras().getBoolean("playing");
					LOGGER.logD("received playstatechanged, isPlaying = " + isPlaying);

					if (isPlaying) {
						mMediaPlayerPausedToReserveFocus = false;
						// notify observers that playback resumed
						notifyObservers(false);
					}

				}

			}
		};
	}

	private void registerBroadcastReceiver() {
		if (mBroadcastIntentAction != null) {
			// A second reserve without a release replaces the earlier receiver instead of
			// registering two.
			if (mBroadcastReceiver != null) {
				LOGGER.logW("broadcast receiver already registered");
				unregisterBroadcastReceiver();
			}
			mBroadcastReceiver = newBroadcastReceiver();
			IntentFilter filter = new IntentFilter(mBroadcastIntentAction);
			VSuiteEnv.getApplication().registerReceiver(mBroadcastReceiver, filter);
		}
	}

	private void unregisterBroadcastReceiver() {
		if (mBroadcastReceiver != null) {
			VSuiteEnv.getApplication().unregisterReceiver(mBroadcastReceiver);
		} else {
			LOGGER.logD("unregisterBroadcastReceiver(): broadcast receiver already unregistered");
		}
	}

}
