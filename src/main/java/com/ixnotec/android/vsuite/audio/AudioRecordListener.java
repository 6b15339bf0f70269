/*
 * Callbacks for recording start, stop, failure and an end-of-recording alert.
 */
package com.ixnotec.android.vsuite.audio;

public interface AudioRecordListener {
	
	void onRecordingEndAlert();

	void onRecordingStart();
	
	void onRecordingStop();

	void onRecordingFailure();
}
