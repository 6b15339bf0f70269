/*
 * Dialog that lists a string array as selectable rows and shows a live audio level meter while
 * recording runs. onStart registers it with the shared VSuiteAudioRecord for record and power
 * events, and onStop removes it. Power updates land in mAudioPower, which the meter's value
 * provider reads. Record start and stop callbacks post work to the app thread to show and resume
 * the meter, or pause and hide it. A tapped row's position goes to GUIMaster.onUiSelectEvent.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixnotec.android.vsuite.audio.AudioPowerListener;
import com.ixnotec.android.vsuite.audio.AudioRecordListener;
import com.ixnotec.android.vsuite.audio.VSuiteAudioRecord;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ResponseDialog extends VsuiteDialog implements AudioRecordListener, AudioPowerListener{
	private static final Logger LOGGER = new Logger("ResponseDialog");

	private Context mContext;
	private ListView listView;

	String mTitle;
	String mText;
	String[]strList;
	EqualizerBarsView mListeningView;
	VSuiteAudioRecord mRecord;
	public ResponseDialog(Context context, String[] strArray, SoftkeyBarInfo softKeyInfo){
		super(context, softKeyInfo);
		mContext = context;
		strList = strArray;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.response_dialog);
		TextView t_title = (TextView)findViewById(R.id.response_dialog_title);
		// mTitle must be set through setTitle before the dialog is created; later calls do not
		// reach this view.
		t_title.setText(mTitle);
		if (mSoftKeyBarInfo != null) {
			initSoftkeys(mSoftKeyBarInfo);
		}else{
			LinearLayout btn_bar = (LinearLayout)findViewById(R.id.btn_bar);
			btn_bar.setVisibility(View.GONE);
		}
		t_title.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listview1);
		// With a null array, no adapter or click listener is attached.
		if (strList != null){
			listView.setVisibility(View.VISIBLE);
			// getData yields one map per string, so {"Yes","No"} gives two rows, each with the
			// string in item_title and an empty item_text.
			SimpleAdapter mSchedule = new SimpleAdapter(mContext,
					getData(), //generate current list data
					R.layout.simple_list_item, //list item XML file
					new String[] { "ItemTitle", "ItemText" }, //map keys
					//views filled with the values of the map keys above
					new int[] { R.id.item_title, R.id.item_text }
					);
			listView.setAdapter(mSchedule);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// arg2 is the row position, which equals the index into strList because
					// getData keeps the array order.
					int mIndex = arg2;
					GUIMaster.getMaster().onUiSelectEvent(mIndex);
					LOGGER.logV("onClick() view = " + arg0);
				}
			});
		}
		
		mRecord = VSuiteAudioRecord.getVSuiteAudioRecord();
		mListeningView = 
			(EqualizerBarsView)findViewById(R.id.responsedialog_audio_feedback);
		
		if (mListeningView != null) {
			// Returns 0 when no recorder was obtained; otherwise it returns the last power value
			// received.
			mListeningView.setValueProvider(new EqualizerBarsView.ValueProvider() {
				@Override
				public float getValue() {
					float power = 0;
					if (mRecord != null) {
						power = mAudioPower;
					}
					return power;
				}
			});
			// The meter starts paused; onRecordingStart resumes it.
			mListeningView.pause();
		}

	}

	protected void postAnimationStart() {
		// The view work is handed to GUIMaster.postToAppThread instead of touching the view inside
		// the recording callback.
		GUIMaster.postToAppThread(new Runnable() {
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
			public void run() {
				if (mListeningView != null) {
					mListeningView.pause();
					mListeningView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	protected void onStop() {
		// Mirrors onStart, so the dialog receives record and power events only between start and
		// stop.
		if (mRecord != null) {
			mRecord.removeAudioRecordListener(this);
			mRecord.removeAudioPowerListener(this);
		}

	}

	@Override
	protected void onStart() {
		if (mRecord != null) {
			mRecord.addAudioRecordListener(this);
			mRecord.addAudioPowerListener(this);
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



	/**
	 * Holds the most recent value from onAudioPowerUpdate until the next update overwrites it.
	 */
	private float mAudioPower;

	@Override
	public void onAudioPowerUpdate(final float audioPower) {
		mAudioPower = audioPower;
	}
	/**
	 * Like ProgressingDialog, this only stores the title, and onCreate reads it.
	 */
	public void setTitle(String title){
		mTitle = title;
	}
	public void setMessage(String msg) {
		mText = msg;
	}	
	private ArrayList<HashMap<String, Object>> getData() {
		ArrayList<HashMap<String, Object>> mylist = new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < strList.length; i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", strList[i]);
			map.put("ItemText", "");
			mylist.add(map);
		}
		return mylist;
	}

}
