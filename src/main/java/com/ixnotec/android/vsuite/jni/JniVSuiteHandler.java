/*
 * Android Handler that forwards each message's integer code to a JniNativeReceiver on the
 * handler's looper thread.
 */
package com.ixnotec.android.vsuite.jni;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class JniVSuiteHandler extends Handler
{
	private JniNativeReceiver mNativeReceiver = null;

	public JniVSuiteHandler()
	{
		super();
	}

	public JniVSuiteHandler(Looper looper)
	{
		super(looper);
		
	}

	public JniVSuiteHandler(Looper looper, JniNativeReceiver nativeReceiver)
	{
		super(looper);
		mNativeReceiver = nativeReceiver;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (mNativeReceiver != null)
		{
			// msg.obj must be an Integer: null fails the unboxing and any other type fails the
			// cast. Without a receiver, messages go only to the base handler.
			int vrMsg = (Integer) msg.obj;
			mNativeReceiver.native_receiveMessage(vrMsg);
		}
		super.handleMessage(msg);
	}

	public void setNativeReceiver(JniNativeReceiver nativeReceiver)
	{
		mNativeReceiver = nativeReceiver;
	}
}
