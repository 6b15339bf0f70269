package com.ixnotec.android.vsuite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.ixnotec.android.vsuite.bt.BTMaster;
import com.ixnotec.android.vsuite.jni.StandInEngine;
import com.ixnotec.android.vsuite.status.StatusMaster;
import com.ixnotec.android.vsuite.vsuiteapp.DockingStatusReceiver;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlActivity;
import com.ixnotec.android.vsuite.vsuiteapp.WiredHeadsetStatusReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Field;
import java.util.List;

/** Wired and Bluetooth headsets, proximity, docks, signal and debug switches: what they do to a voice session's audio, screen, status and engine. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {

    @After
    public void end() {
        Host.end();
    }

    @Test
    public void wiredHeadsetTakesTheAudioFromTheSpeaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver singleton outlives an earlier test's app: register it with this one, as at
        // the app's start.
        Field registered = WiredHeadsetStatusReceiver.class.getDeclaredField("hsStatusReceiverRegistered");
        registered.setAccessible(true);
        registered.set(WiredHeadsetStatusReceiver.getInstance(), false);
        WiredHeadsetStatusReceiver.getInstance().registerHeadsetReceiver(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        Host.launch();
        assertTrue(audio.isSpeakerphoneOn());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.settle();
        assertFalse(audio.isSpeakerphoneOn());
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.settle();
        assertTrue(audio.isSpeakerphoneOn());
        Host.end();
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void phoneAtTheEarBlocksTouchAndTheSpeaker() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Activity activity = Host.launch().get();
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 0 }).build());
        Host.settle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertFalse(audio.isSpeakerphoneOn());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 5 }).build());
        Host.settle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void dockEventsAreTracked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field registered = DockingStatusReceiver.class.getDeclaredField("dsStatusReceiverRegistered");
        registered.setAccessible(true);
        registered.set(DockingStatusReceiver.getInstance(), false);
        DockingStatusReceiver.getInstance().registerDockingStatusReceiver(app);
        app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_CAR));
        Host.settle();
        assertTrue(DockingStatusReceiver.getInstance().getDockingState());
        app.sendBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED));
        Host.settle();
        assertFalse(DockingStatusReceiver.getInstance().getDockingState());
    }

    @Test
    public void signalBarsComeFromTheSessionsListenerAndAirplaneModeZeroesThem() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        Host.launch();
        // The platform grades -93 dBm GSM as level 3 of 4: four bars of five.
        shadowOf(phone).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.<CellSignalStrength>of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-93).build())).build());
        Host.settle();
        assertEquals(4, StatusMaster.getMaster().getSignalStrength());
        // A device forwards this System key to Global; the host keeps it where the app reads it.
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertEquals(0, StatusMaster.getMaster().getSignalStrength());
    }

    @Test
    public void debugBroadcastsTurnTheEnginesRecordingAndLoggingOnAndOff() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("android.intent.action.ENABLE_RECORD_TO_FILE_FOR_VC"));
        app.sendBroadcast(new Intent("android.intent.action.ENABLE_VSUITE_RECOGNIZER_LOGGING"));
        Host.settle();
        assertTrue(StandInEngine.recordToFile);
        assertTrue(StandInEngine.recognizerLogging);
        assertFalse(StandInEngine.libraryLogging);
        app.sendBroadcast(new Intent("android.intent.action.DISABLE_RECORD_TO_FILE_FOR_VC"));
        app.sendBroadcast(new Intent("android.intent.action.ENABLE_VSUITE_LIBRARY_LOGGING"));
        Host.settle();
        assertFalse(StandInEngine.recordToFile);
        assertTrue(StandInEngine.libraryLogging);
    }

    @Test
    public void bluetoothHeadsetCarriesTheSessionsAudioUntilItEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
        // BTMaster outlives an earlier test's app: it connects to this one's headset, as at the app's start.
        BTMaster bt = BTMaster.getInstance();
        Field registered = BTMaster.class.getDeclaredField("broadcastReceiverRegistered");
        registered.setAccessible(true);
        registered.set(bt, false);
        bt.disconnect();
        bt.setState(bt.getBtNoServiceState());
        bt.connectToService();
        Host.settle();
        try {
            // The headset reports its audio up once the session starts its voice recognition.
            ActivityController<VoiceControlActivity> session = Host.launch();
            assertTrue(Host.screen(session.get()).contains("Say a command"));
            assertTrue(bt.getBTHeadsetConnected());
            assertFalse(audio.isSpeakerphoneOn());
            Host.end();
            assertFalse(bt.getBTHeadsetConnected());
            // Letting go of Bluetooth hands the headset profile back to the adapter.
            bt.disconnect();
            assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).hasActiveProfileProxy(BluetoothProfile.HEADSET));
        } finally {
            Host.end();
            shadowOf(headset).removeDevice(device);
        }
    }
}
