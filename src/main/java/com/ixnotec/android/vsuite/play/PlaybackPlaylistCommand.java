/*
 * Builds a command that opens a playlist by its media-store id. The factory first tries to create
 * a named subclass by reflection and falls back to this class when that yields null, then stores
 * the name and id through SetParameters. execute sends a VIEW intent that carries the id as a
 * string extra, or a PICK intent when the id is 0, so the user can choose a playlist.
 */
package com.ixnotec.android.vsuite.play;

import android.content.Intent;
import android.net.Uri;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.VSuiteCommand;

public class PlaybackPlaylistCommand implements VSuiteCommand {
	private static final Logger LOGGER = new Logger("PlaybackPlaylistCommand");
	protected String mName = "";
	protected int mId = -1;
	        
	protected
	PlaybackPlaylistCommand() 
	{
	}
	
	// derived class can override this method to add more parameters 
	protected void
	SetParameters(final String name, final int id)
	{
		this.mName = name; 
		this.mId = id; 
	} 
    
    public static PlaybackPlaylistCommand newPlaybackPlaylistCommand( final String name, final int id ){
    	 
    	PlaybackPlaylistCommand result = null; 
    	 
        LOGGER.logD("newPlaybackPlaylistCommand, name = " + name + ", id = " + id); 
        String className = "com.ixnotec.android.vsuite.mot_vs40_cmb.PlaybackPlaylistCommandMotVs40Cmb"; 
         
        LOGGER.logD("newPlaybackPlaylistCommand, className= " + className); 
        // The name is non-empty, so the reflective path is always tried; the loaded class must
        // extend this one for the cast to succeed.
        if ( ! "".equals(className) )
            result = (PlaybackPlaylistCommand)ReflectionFactory.newObject(className); 
         
        if ( result == null ) { // fall back to the default implementation 
            result = new PlaybackPlaylistCommand();         
        } 
        result.SetParameters(name, id);
 
        LOGGER.logD("newPlaybackPlaylistCommand, result = " + result); 
        return result;      
    }

	@Override
	public boolean execute() {
		LOGGER.logD("playbackPlaylist(" + mName + ", " + mId + ")");
		boolean executed = true;
		Intent intent = new Intent();
		intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/playlist");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only 0 means no match; any other id takes the VIEW path, so id 7 sends the extra "7".
		if (mId != 0) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("playlist", "" + mId);
		} else {
			// no match found - prompt the user
			LOGGER.logD("playlist, no match found");
			intent.setAction(Intent.ACTION_PICK);
		}
		VSuiteEnv.getApplication().startActivity(intent);
		return executed;
	}

}
