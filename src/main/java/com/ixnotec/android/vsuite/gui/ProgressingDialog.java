/*
 * Progress dialog whose title and message are stored by setters and copied into the
 * progress_dialog layout in onCreate. A null or empty message hides both the text view and its
 * scroll view. Without softkey info, the button bar is hidden instead of initialised.
 */
package com.ixnotec.android.vsuite.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.common.resources.R;

public class ProgressingDialog extends VsuiteDialog {
	private static final Logger LOGGER = new Logger("ProgressingDialog");
	String mTitle;
	String mText;
	Context mContext;
	public ProgressingDialog(Context context, SoftkeyBarInfo softKeyInfo){
		super(context, softKeyInfo);
		mContext = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);

		TextView t_title = (TextView)findViewById(R.id.progress_dialog_title);
		// Shows whatever mTitle held at creation time, which is null if setTitle was never called.
		t_title.setText(mTitle);
		TextView t_text = (TextView)findViewById(R.id.progress_dialog_text);
		if (mText != null && mText.length() != 0){
			t_text.setText(mText);
		}else{
			ScrollView sv = (ScrollView)findViewById(R.id.scrollview1);
			t_text.setVisibility(View.GONE);
			sv.setVisibility(View.GONE);
		}
		if (mSoftKeyBarInfo != null) {
			initSoftkeys(mSoftKeyBarInfo);
		}else{
			LinearLayout btn_bar = (LinearLayout)findViewById(R.id.btn_bar);
			btn_bar.setVisibility(View.GONE);
		}
	}


	/**
	 * This String overload is chosen over Dialog.setTitle(CharSequence) for String arguments, so
	 * it only stores the value. It takes effect only if called before onCreate.
	 */
	public void setTitle(String title){
		mTitle = title;
	}
	public void setMessage(String msg) {
		mText = msg;
	}
}
