/*
 * Tracks whether a wired headset is plugged in, through one shared instance that listens for
 * ACTION_HEADSET_PLUG broadcasts. Each broadcast updates the cached flag and tells the audio
 * routing strategy before it calls the registered observers. The Android receiver and the observer
 * list are separate, so observers get events only after registerHeadsetReceiver has been called
 * with a Context.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;
import com.ixnotec.android.vsuite.env.Logger;

import java.util.LinkedList;
import java.util.List;

/*
 * Broadcast Receiver that is used to listen to wired headset broadcasts, and notify the audio routing strategy
 * and the registered observers.
 * Wired headset intents provide a "state" extra: 1 for connected and 0 for disconnected.
 */
public class WiredHeadsetStatusReceiver {
	
	private static final Logger LOGGER = new Logger("WiredHeadsetStatusReceiver"); 

	/**
	 * Starts false, so getWiredHsState reports disconnected until a plug broadcast is received.
	 */
	private boolean mIsWiredHsConnected = false; 
	private boolean hsStatusReceiverRegistered = false;
	private AudioRoutingStrategy mAudioRouting; 
	/**
	 * Created when the class loads, so the routing strategy is fetched once at that point and kept
	 * for every event.
	 */
	private static WiredHeadsetStatusReceiver hsMaster = new WiredHeadsetStatusReceiver();
	private List<WiredHeadsetObserver> mObservers = null;

	private WiredHeadsetStatusReceiver() {
		mAudioRouting = AudioRoutingStrategy.getAudioRoutingStrategy();
		mObservers = new LinkedList<WiredHeadsetObserver>();
	}

	public static WiredHeadsetStatusReceiver getInstance() {
		return hsMaster;
	}

	public boolean getWiredHsState() {
		return mIsWiredHsConnected; 
	}

	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() { 

		@Override 
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction(); 
			if (action.equals(Intent.ACTION_HEADSET_PLUG)) { 
				// A missing extra defaults to 0 and counts as a disconnect.
				int state = intent.getIntExtra("state", 0); 
				LOGGER.logD("android.intent.action.HEADSET_PLUG with state = " + state); 
				if(state == 0){
					mIsWiredHsConnected = false; 
					mAudioRouting.onWiredHeadsetDisconnect(); 
				}
				else if(state == 1) {
					mIsWiredHsConnected = true;
					mAudioRouting.onWiredHeadsetConnect(); 
				}
			   	// Runs for any state, so an unexpected value such as 2 leaves the flag alone and
			   	// observers hear the previous state again.
			   	notifyObservers(mIsWiredHsConnected); 
			}
		}
	};

	public void registerHeadsetReceiver(Context context) {

		// The guard keeps repeated calls from registering the receiver twice.
		if (false == hsStatusReceiverRegistered) {
			IntentFilter hsFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
			context.registerReceiver(broadcastReceiver, hsFilter);
			hsStatusReceiverRegistered = true;
		}
	}

	public void unregisterHeadsetReceiver(Context context) {
		// The guard skips unregisterReceiver when nothing is registered, since Android throws
		// IllegalArgumentException for an unknown receiver.
		if(hsStatusReceiverRegistered) {
			context.unregisterReceiver(broadcastReceiver);
			hsStatusReceiverRegistered = false;
		}
	}

	public void registerObserver(WiredHeadsetObserver observer) {
		LOGGER.logD("registerObserver, observer = "+ observer);
		synchronized (mObservers) {
			// Duplicates are kept, so an observer added twice is called twice per event.
			mObservers.add(observer);
		}
	}

	public void unregisterObserver(WiredHeadsetObserver observer) {
		if (observer == null)
			return;

		synchronized (mObservers) {
			// List.remove drops only the first matching entry.
			mObservers.remove(observer);
		}
	}

	private void notifyObservers(boolean isConnected) {
		WiredHeadsetObserver[] currentListeners;
		// Copy under the lock so observers are called without holding it
		synchronized (mObservers) {
			currentListeners = mObservers.toArray(new WiredHeadsetObserver[0]);
		}
		for (int i = 0; i < currentListeners.length; i++) {
			if(isConnected) {
				currentListeners[i].onWiredHeadsetConnected();
			}
			else {
				currentListeners[i].onWiredHeadsetDisconnected(); 
			}
		}
	}
}
