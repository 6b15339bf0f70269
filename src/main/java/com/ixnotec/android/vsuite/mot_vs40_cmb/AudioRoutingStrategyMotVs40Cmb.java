/*
 * Routing for this product, loaded by name in AudioRoutingStrategy. During a session, prompts go to
 * the speakerphone unless a Bluetooth or wired headset carries the audio or the phone is held to the
 * ear (proximity near); when the session stops, the user's own speakerphone setting comes back.
 */
package com.ixnotec.android.vsuite.mot_vs40_cmb;

import com.ixnotec.android.vsuite.audio.AudioRoutingStrategy;

public class AudioRoutingStrategyMotVs40Cmb extends AudioRoutingStrategy
{
	public AudioRoutingStrategyMotVs40Cmb()
	{
		super();
	}

	private void route()
	{
		if (mSessionActive && mAudioManager != null)
		{
			mAudioManager.setSpeakerphoneOn(!mScoUp && !mWhsConnected && !mProximityNear);
		}
	}

	@Override
	protected void handleOnSessionStart() { route(); }

	@Override
	protected void handleOnWiredHeadsetConnect() { route(); }

	@Override
	protected void handleOnWiredHeadsetDisconnect() { route(); }

	@Override
	protected void handleOnBtAudioConnect() { route(); }

	@Override
	protected void handleOnBtAudioDisconnect() { route(); }

	@Override
	protected void handleOnBtStartVoiceRecogFailed() { route(); }

	@Override
	protected void handleOnProximityNear() { route(); }

	@Override
	protected void handleOnProximityFar() { route(); }

	@Override
	protected void handleOnSessionStop()
	{
		if (mAudioManager != null)
		{
			mAudioManager.setSpeakerphoneOn(mOriginalSpeakerState);
		}
	}
}
