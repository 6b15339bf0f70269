/*
 * Contract for index-based access to radio stations, with session start and stop hooks around
 * their use.
 */
package com.ixnotec.android.vsuite.play;

/**
 *   This interface gives access to the radio stations and their playback.
 */

public interface Radio {

    void onSessionStart();
    void onSessionStop();
    int getNumberOfStations();
    String getStationName(int nIndex);
    String[] getStationSynonims(int nIndex);
    String getStationPron(int nIndex);
    void play(int index);
}
