/*
 * Captures the creation time in milliseconds and the playlist and song arrays that PlayMaster
 * holds at that moment.
 */
package com.ixnotec.android.vsuite.play;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.Date;

/**
 * <p> 
 * A simple wrapper for the play state snapshot data.  
 * </p>
 */

public class VSuitePlaySnapshot {
	private static final Logger LOGGER = new Logger("VSuitePlayState");
	
	public long timestamp;
	public Playlist[] playlists;
	public SongEntry[] songs;
	/**
	 * protected constructor.
	 */
    protected
    VSuitePlaySnapshot() {
    	Date timestamp = new Date();    
    	this.timestamp = timestamp.getTime();
    	LOGGER.logD("The play state timestamp is " + this.timestamp);
    	// These are the same array objects PlayMaster holds; a later rebuild assigns new arrays
    	// there and leaves this snapshot on the old ones.
    	this.playlists = PlayMaster.getMaster().getPlaylists();
    	this.songs = PlayMaster.getMaster().getSongs();
    }


}
