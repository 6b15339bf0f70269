/*
 * Chooses the headset adapter implementation by platform API level at creation time, handing it
 * the context and the service listener that receives its connection callbacks.
 */
package com.ixnotec.android.vsuite.bt;

import android.content.Context;
import android.os.Build;

/**
 * BT headset adapter factory.
 */
public class BluetoothHeadsetAdapterFactory {
    public static BluetoothHeadsetAdapter newAdapter(Context context, BtServiceListener listener) {
        BluetoothHeadsetAdapter adapter;
        // SDK 10 gives the Gingerbread adapter, 11 to 13 give the Honeycomb adapter, and 14 or
        // later give the IceCreamSandwich adapter, since the local useAudioManagerApis flag is
        // false.
        if (Build.VERSION.SDK_INT < 11) {
            adapter = new GingerbreadBluetoothHeadsetAdapter(context, listener);
        } else if (Build.VERSION.SDK_INT < 14) {
            adapter = new HoneycombBluetoothHeadsetAdapter(context, listener);
        } else {
            boolean useAudioManagerApis = false; //TODO: best to define this at vsuite init class or me as a %compativility param.. or do some bluetooth2noBluetooth profile.compatibility refactoring
            if (useAudioManagerApis)
                //TODO: check if this adapter has all the features of the new one (lik mutipoint connections)
                adapter = new HoneycombBluetoothHeadsetAdapter_AM(context, listener);
             else
                adapter = new IceCreamSandwichBluetoothHeadsetAdapter(context, listener);
        }
        
        return adapter;
    }
}
