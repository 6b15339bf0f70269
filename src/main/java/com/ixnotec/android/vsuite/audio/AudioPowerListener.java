/*
 * Callback that receives each audio power update as a float value.
 */
package com.ixnotec.android.vsuite.audio;

public interface AudioPowerListener {

	void onAudioPowerUpdate(float fdb);

}
