/*
 * Single access point for audio services. It holds one eagerly created instance plus a lazily
 * created, cached focus reserver and volume manager. Each of these is first built by class name
 * through ReflectionFactory, and is constructed directly if that yields null.
 */
package com.ixnotec.android.vsuite.audio;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.jni.JNI_C_APIs;
import com.ixnotec.android.vsuite.jni.JNI_Java_APIs;

/**
 * Audio related services for client side components
 * 
 */
public class AudioMaster {

	private static final Logger LOGGER = new Logger("AudioMaster");

	private static AudioMaster vsuiteAudio;

	private static AudioFocusReserver mAudioFocusReserver;

	private static VolumeManager mVolumeManager;

	private AudioMaster() {
	}

	public static AudioMaster getMaster() {
		return vsuiteAudio;
	}

	static {
		vsuiteAudio = new AudioMaster();
	}

	public void init(JNI_C_APIs jni_c_apis, JNI_Java_APIs jni_java_apis) {
	}

	public void cleanup() {
	}

	public static final AudioFocusReserver getAudioFocusReserver() {
		LOGGER.logD("getAudioFocusReserver, mAudioFocusReserver = " + mAudioFocusReserver);
		// Built on the first call and reused afterwards. Every later call returns the same object,
		// whatever its type.
		if (mAudioFocusReserver == null) {
			String className = "com.ixnotec.android.vsuite.audio.FrameworkAudioFocusReserver";
			if (!"".equals(className)) {
				mAudioFocusReserver = (AudioFocusReserver) ReflectionFactory.newObject(className);
			}
			// If reflection produced nothing, the broadcast-based MediaPlayerAudioFocusReserver is
			// used instead of the framework one.
			if (mAudioFocusReserver == null) {
				// if no specification is supplied or className is wrong
				mAudioFocusReserver = new MediaPlayerAudioFocusReserver();
			}
			LOGGER.logI("getAudioFocusReserver, created new mAudioFocusReserver = " + mAudioFocusReserver);
		}
		return mAudioFocusReserver;
	}

	public static final VolumeManager getVolumeManager() {
		LOGGER.logD("getVolumeManager, mVolumeManager = " + mVolumeManager);
		// Same pattern as the focus reserver: reflection first, then a plain new VolumeManager if
		// that returns null, cached for later calls.
		if (mVolumeManager == null) {
			String className = "com.ixnotec.android.vsuite.audio.VolumeManager";
			mVolumeManager = (VolumeManager) ReflectionFactory.newObject(className);
			LOGGER.logI("getVolumeManager, created new mVolumeManager = " + mVolumeManager);
			if (mVolumeManager == null) {
				LOGGER.logW("getVolumeManager, could not instantiate object for class name " + className);
				mVolumeManager = new VolumeManager();
			}
		}
		return mVolumeManager;
	}

}
