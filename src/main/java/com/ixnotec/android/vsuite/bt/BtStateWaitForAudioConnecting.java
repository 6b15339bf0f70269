/*
 * Waiting state of the Bluetooth state machine run by BTMaster, entered while headset audio is
 * expected to connect. An audio-connected event moves to the connected state and reports Bluetooth
 * ready, and an audio-connecting event moves to the connecting state. A timeout or the end of the
 * voice-recognition session cancels the pending timeout, stops VR and moves to waiting for audio
 * disconnect. Headset events and audio-disconnected events are only logged.
 */
package com.ixnotec.android.vsuite.bt;

import com.ixnotec.android.vsuite.env.Logger;

public class BtStateWaitForAudioConnecting extends BtState {

   private final static String name = "BtStateWaitForAudioConnecting";
   private final static Logger LOGGER = new Logger(name);

   public BtStateWaitForAudioConnecting (BTMaster btMaster) {
      super(btMaster);
   }

   @Override
   public void onVrSessionStop() {
      LOGGER.logI("onVrSessionStop()");
      // The pending audio-connect timeout is cancelled before this state is left, so it does not
      // fire onTimeout once another state is current.
      mBtMaster.removeBtAudioConnectTimeoutRunnable();

        mBtMaster.doStopVR();
      mBtMaster.setState(mBtMaster.getBtWaitingForAudioDisconnect());
   }

   @Override
   public void onBtHeadsetConnected() {
      LOGGER.logI("onBtHeadsetConnected()");
   }

   @Override
   public void onBtHeadsetDisconnected() {
      LOGGER.logI("onBtHeadsetDisconnected()");
   }

   @Override
   public void onBtAudioConnected() {
      LOGGER.logI("onBtAudioConnected()");

      mBtMaster.removeBtAudioConnectTimeoutRunnable();

      // The state is switched before handleOnAudioConnected runs, so the handler already sees the
      // connected state as current.
      mBtMaster.setState(mBtMaster.getBtAudioConnectedState());
      mBtMaster.handleOnAudioConnected();

      mBtMaster.notifyBtIsReady(true);
   }

   @Override
   public void onBtAudioConnecting() {
      LOGGER.logI("onBtAudioConnecting()");
      mBtMaster.setState(mBtMaster.getBtAudioConnectingState());
   }

   @Override
   public void onBtAudioDisconnected() {
      LOGGER.logI("onBtAudioDisconnected()");
   }

   @Override
   public void onTimeout() {
      LOGGER.logI("onTimeout");

      mBtMaster.removeBtAudioConnectTimeoutRunnable();

        mBtMaster.doStopVR();
      mBtMaster.setState(mBtMaster.getBtWaitingForAudioDisconnect());

      // The timeout is reported to observers and readiness is then reported as false, the opposite
      // of the success path in onBtAudioConnected.
      mBtMaster.notifyObserversBtAudioConnectTimeout();
      mBtMaster.notifyBtIsReady(false);
   }

   @Override
   public String toString() {
      return name;
   }
}
