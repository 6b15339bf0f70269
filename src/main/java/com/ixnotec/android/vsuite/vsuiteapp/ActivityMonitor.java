/*
 * Fans out configuration changes to registered listeners. The listener list is static, so all
 * instances share it: adding through one instance and dispatching through another reaches the same
 * listeners. Registration and dispatch both lock the list.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.res.Configuration;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.LinkedList;
import java.util.List;

public class ActivityMonitor {
	private final static Logger LOGGER = new Logger("ActivityMonitor");
	/**
	 * LinkedList allows duplicates, so a listener added twice is called twice, and one remove
	 * takes out only its first entry.
	 */
	private static List<ConfigurationChangedListener> configurationChangedListeners = new LinkedList<ConfigurationChangedListener>();
	
	public void addConfigChangedListener(final ConfigurationChangedListener listener) {
		LOGGER.logD("Adding Config changed listener: " + listener);
		synchronized (configurationChangedListeners) {
			configurationChangedListeners.add(listener);
		}
		LOGGER.logD("Num Config Changed listeners is " + configurationChangedListeners.size());
	}
	
	public void removeConfigChangedListener(final ConfigurationChangedListener listener) {
		LOGGER.logD("Removing Config Changed listener: " + listener);
		synchronized (configurationChangedListeners) {
			configurationChangedListeners.remove(listener);
		}
		LOGGER.logD("Num Config Changed listeners is " + configurationChangedListeners.size());
	}
	
	private static void fireOnConfigurationChanged(final Configuration newConfiguration) {
		final ConfigurationChangedListener[] onConfigurationChangedListeners;
		synchronized (configurationChangedListeners) {
			// The list is copied under the lock and the listeners are called outside it. A
			// listener can therefore add or remove listeners during dispatch without disturbing
			// the loop, and such changes only affect the next dispatch.
			onConfigurationChangedListeners = configurationChangedListeners.toArray(new ConfigurationChangedListener[0]);
		}
		
		for (int counter = 0; counter < onConfigurationChangedListeners.length; ++counter) {
			onConfigurationChangedListeners[counter].onConfigurationChanged(newConfiguration);
		}
	}
	
	public void onConfigurationChanged(final Configuration newConfiguration) {
		fireOnConfigurationChanged(newConfiguration);
	}
}
