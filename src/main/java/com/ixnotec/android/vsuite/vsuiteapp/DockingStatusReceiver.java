/*
 * Tracks whether the device is docked and tells the audio routing strategy about each change. A
 * single shared instance registers a broadcast receiver for dock events once. It updates mIsDocked
 * and calls onDocked or onUndocked according to the reported dock state. Other code reads the last
 * known state through getDockingState.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;
import com.ixnotec.android.vsuite.env.Logger;

/*
 * This class enables querying of the docking state and auto-routing accordingly
 *
 */

public class DockingStatusReceiver {
	private static final Logger LOGGER = new Logger("DockingStatusReceiver", 3);
	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares one docked flag.
	 */
	private static DockingStatusReceiver dsMaster = new DockingStatusReceiver();

	/**
	 * Remains false until the first dock broadcast arrives, so it reports undocked before any
	 * event has been received.
	 */
	private boolean mIsDocked = false;
	private boolean dsStatusReceiverRegistered = false;

	/**
	 * The routing strategy is fetched once and kept, so every dock change is sent to that same
	 * object.
	 */
	private AudioRoutingStrategy mAudioRouting = AudioRoutingStrategy.getAudioRoutingStrategy();

	private DockingStatusReceiver() {
		//Empty private constructor for singleton control
	}

	public static DockingStatusReceiver getInstance() {
		return dsMaster;
	}

	public boolean getDockingState() {
		return mIsDocked;
	}

	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			final String action = intent.getAction();

			if (action.equals(Intent.ACTION_DOCK_EVENT)) {
				final int dockState;
				// A default of -1 marks a broadcast that has no dock-state extra; such events are
				// ignored below.
				dockState = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);

				LOGGER.logD(Intent.ACTION_DOCK_EVENT + " with state = " + dockState);

				// Only the undocked value clears the flag. Any other state that is present, such
				// as a desk or car dock, counts as docked and triggers onDocked.
				if (dockState == Intent.EXTRA_DOCK_STATE_UNDOCKED) {
					mIsDocked = false;
					mAudioRouting.onUndocked();
				} else if (dockState != -1) {
					mIsDocked = true;
					mAudioRouting.onDocked();
				}
			}
		}
	};

	public void registerDockingStatusReceiver(Context context) {
		// Register for Docking events
		if (!dsStatusReceiverRegistered) {
			LOGGER.logD("calling registerDockingStatusReceiver");
			final IntentFilter filter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
			context.registerReceiver(broadcastReceiver, filter);
			dsStatusReceiverRegistered = true;
		}
	}

	private void unregisterDockingStatusReceiver(Context context) {
		// Unregistering only when the flag is set, then clearing it, lets a later register call
		// add the receiver again.
		if (dsStatusReceiverRegistered) {
			context.unregisterReceiver(broadcastReceiver);
			dsStatusReceiverRegistered = false;
		}
	}

}
