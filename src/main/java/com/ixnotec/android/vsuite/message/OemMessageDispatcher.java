/*
 * Keeps a static map from integer addresses to receivers, so messages can be sent by address. A
 * receiver registers with the address it reports, and sendMessage looks that address up and posts
 * the code to the receiver's Handler. Delivery is therefore asynchronous on that Handler's thread.
 * Only the first receiver for an address is kept, and onApplicationCreate() empties the map.
 */
package com.ixnotec.android.vsuite.message;

import android.os.Handler;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.HashMap;
import java.util.Map;

public class OemMessageDispatcher {

	public interface OemMessageReceiver {
		// classes that can receive messages must implement this
		// the return value is used as an index in the hashmap of threads

		public int getOemMessageAddress();

		// When calling register() this handler needs to be defined
		// This handler gets called by the sendMessage() function

		public Handler getOemMessageHandler();
	}

	private static final Logger LOGGER = new Logger(OemMessageDispatcher.class.getSimpleName());

	/**
	 * The key is the address read at registration; unregister reads it again, so a receiver's
	 * address has to stay the same while it is registered.
	 */
	private static Map<Integer, OemMessageReceiver> threads = new HashMap<Integer, OemMessageReceiver>();

	private static void logD(String text) {
		LOGGER.logD(text);
	}

	private static void logV(String text) {
		LOGGER.logV(text);
	}

	public static void onApplicationCreate() {
		threads.clear();
	}

	/**
	 * Returns false for a null receiver or a taken address: if two receivers both report address
	 * 5, the second gets false and is not stored.
	 */
	public static boolean register(OemMessageReceiver rcvr) {
		logD("register() " + rcvr);
		boolean result = false;
		if (rcvr != null) {
			int address = rcvr.getOemMessageAddress();
			if (!threads.containsKey(address)) {
				threads.put(address, rcvr);
				result = true;
			} else {
				logD("register() Error! non-unique address (" + address + ")");
			}
		}
		return result;
	}

	public static void unregister(OemMessageReceiver rcvr) {
		logD("unregister() " + rcvr);
		if (rcvr != null) {
			// Removes the mapping under this address only if this receiver holds it.
			int address = rcvr.getOemMessageAddress();
			if (threads.get(address) == rcvr) {
				threads.remove(address);
			}
		}
	}

	public static void sendMessage(int msg, int address) {
		logV("sendMessage() " + msg + " " + address);
		OemMessageReceiver rcvr = threads.get(address);
		if (rcvr != null) {
			Handler handler = rcvr.getOemMessageHandler();
			if (handler != null) {
				// obtainMessage(0, msg) sets what to 0 and obj to the boxed msg, so receivers read
				// the code from obj. If the Handler is null, the message is dropped without a log.
				handler.sendMessage(handler.obtainMessage(0, msg));
			}
		} else {
			logD("sendMessage() Invalid destination address(" + address + ")");
		}
	}

}
