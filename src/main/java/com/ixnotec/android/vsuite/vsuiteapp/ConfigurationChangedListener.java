package com.ixnotec.android.vsuite.vsuiteapp;

import android.content.res.Configuration;

/**
 * Interface meant to be implemented by activities that should react to configuration changes.
 * 
 */
public interface ConfigurationChangedListener {

    /**
     * Indicates that the configuration has changed.
     */
    public void onConfigurationChanged(Configuration newConfig);
}
