/*
 * Dialog shown while recording that displays a title, an optional message and softkeys, plus an
 * equalizer view driven by the recorder's latest audio power. Between onStart and onStop it
 * listens to the shared recorder for recording and power events. Recording start and stop post
 * work to the app thread that resumes and shows the equalizer, or pauses and hides it. setTitle
 * and setMessage only store values, so they take effect only when called before onCreate runs.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.audio.AudioPowerListener;
import com.ixnotec.android.vsuite.audio.AudioRecordListener;
import com.ixnotec.android.vsuite.audio.VSuiteAudioRecord;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class ListeningDialog extends VsuiteDialog implements AudioRecordListener,AudioPowerListener {
	final static private Logger LOGGER = new Logger("ListeningDialog");

	EqualizerBarsView mListeningView;
	VSuiteAudioRecord mRecord;
	Context mContext;
	/**
	 * Written by the power callback and read by the equalizer's value provider.
	 */
	private float mAudioPower;

	String mTitle;
	String mText;
	

	public ListeningDialog(Context context, SoftkeyBarInfo softKeyInfo) {
		super(context, softKeyInfo);
		mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listening_dialog);

    	TextView t = (TextView)findViewById(R.id.listening_dialog_title);
    	t.setText(mTitle);
    	
    	TextView text = (TextView)findViewById(R.id.listening_dialog_text);
    	
    	// If no message, ensure that there is no empty message area on the dialog 
    	if (mText==null || mText.length()==0) {
        	// Hiding the text leaves nothing outside the title/softkeys, so
    		// hide the entire scroll view as well
    	    ScrollView scrollView = (ScrollView)findViewById(R.id.scrollview1);
    		
    		text.setVisibility(View.GONE);
    		scrollView.setVisibility(View.GONE);
    		
    	} else {
    		// Normal case, just alter the text view
        	text.setText(mText);
    	}

        //
        // Display the softkeys:
        //
        if (mSoftKeyBarInfo != null) {
            // Without softkey info, the whole button bar is removed from the layout instead.
            initSoftkeys(mSoftKeyBarInfo);
        }else{
    		LinearLayout btnBar = (LinearLayout)findViewById(R.id.btn_bar);
    		btnBar.setVisibility(View.GONE);
		}
        // Assigned here because Dialog runs onCreate before onStart, so the listeners are
        // registered when the dialog is first shown.
        mRecord = VSuiteAudioRecord.getVSuiteAudioRecord();
        
        // Audio feedback
        mListeningView = (EqualizerBarsView)findViewById(R.id.dialog_audio_feedback);
        if (mListeningView != null) {
        	mListeningView.setValueProvider(new EqualizerBarsView.ValueProvider() {
                public float getValue() {
                	// Returns the last power from onAudioPowerUpdate, or 0 when no recorder was
                	// obtained.
                	return (mRecord != null ? mAudioPower : 0);
                }
            });
        	// The equalizer starts paused and is resumed only by a recording-start event.
        	mListeningView.pause();
        }

	}
	
	protected void postAnimationStart() {
        // The view is changed inside a runnable posted to the app thread, not on the thread that
        // delivered the recorder callback.
        GUIMaster.postToAppThread(new Runnable() {
            @Override
            public void run() {
                if (mListeningView != null) {
                	mListeningView.setVisibility(View.VISIBLE);
                	mListeningView.resume();
                }
            }
        });
	}

	protected void postAnimationStop() {
        GUIMaster.postToAppThread(new Runnable() {
            @Override
            public void run() {
                if (mListeningView != null) {
                	mListeningView.pause();
                	// INVISIBLE rather than GONE keeps the equalizer's space, so the dialog layout
                	// does not change size.
                	mListeningView.setVisibility(View.INVISIBLE);
                }
            }
        });
	}
	
	@Override
	protected void onStop(){
		if (mRecord != null){
			// Unsubscribing here stops power updates and animation posts while the dialog is not
			// visible.
			mRecord.removeAudioRecordListener(ListeningDialog.this);
			mRecord.removeAudioPowerListener(ListeningDialog.this);
		}
	}
	@Override
	protected void onStart(){
		if (mRecord!=null){
			mRecord.addAudioRecordListener(ListeningDialog.this);
			mRecord.addAudioPowerListener(ListeningDialog.this);
		}
	}

	@Override
	public void onRecordingFailure() {

	}

	@Override
	public void onRecordingStart() {
		postAnimationStart();
	}
	@Override
	public void onRecordingStop() {
		postAnimationStop();
	}

	@Override
	public void onRecordingEndAlert() {
		
	}

	@Override
	public void onAudioPowerUpdate(float audioPower) {
		// Only stores the value. The equalizer picks it up the next time it queries its provider.
		mAudioPower=audioPower;
	}
	
	public void setTitle(String title) {
		mTitle = title;
	}

	public void setMessage(String msg) {
		mText = msg;
	}
	
}
