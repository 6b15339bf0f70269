/*
 * Callbacks for a proximity change: one for an object coming near, one for it moving away.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

/**
 * Proximity Observer that listens to events of proximity near/far..
 * 
 */
public interface ProximityObserver {
    public void onProximityNear();

    public void onProximityFar();
}
