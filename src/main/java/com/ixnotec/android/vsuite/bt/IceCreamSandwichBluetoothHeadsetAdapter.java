/*
 * Adds no behaviour: the constructor forwards the context and listener to
 * HoneycombBluetoothHeadsetAdapter, whose code does all the work.
 */
package com.ixnotec.android.vsuite.bt;

import android.content.Context;

import com.ixnotec.android.vsuite.env.Logger;

public class IceCreamSandwichBluetoothHeadsetAdapter extends HoneycombBluetoothHeadsetAdapter {

	 @SuppressWarnings("unused")
	 private static Logger LOGGER = new Logger("IceCreamSandwichBluetoothHeadsetAdapter");

	 @SuppressWarnings("unused")
	private static boolean DEBUG = true;
	  
	public IceCreamSandwichBluetoothHeadsetAdapter(Context context,
			BtServiceListener listener) {
		super(context, listener);
	}
	
}
