/*
 * Builds a command that plays or shows one song from PlayMaster's song array. The factory maps the
 * entry index to a SongEntry and stores it with the VIEW action and the external audio URI.
 * execute builds a VIEW intent for that song's URI, or a PICK intent over tracks when the index
 * matched nothing, and always returns true. addExtras and startComponent are hooks for subclasses
 * to add intent extras or change how the intent is launched.
 */
package com.ixnotec.android.vsuite.play;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.VSuiteCommand;

public class PlaybackSongCommand  implements VSuiteCommand {
	private static final boolean DEBUG = false;
	private static final boolean LOCAL_DEBUG = false;
	private static final Logger LOGGER = new Logger("PlaybackSongCommand");
	
		
	protected SongEntry mSong;
    protected String   mAction;
    protected Uri      mContentUri;
	 
	/** 
	 * This method returns an appropriate PlaybackSongCommand object.
	 * The<code>entryId</code> is the index of the song entry 
	 * in the PlayMaster song list. 
	 * 
	 * This method is NOT thread-safe 
	 */    
	public static PlaybackSongCommand 
	newPlaybackSongCommand(final int entryId)  
	{ 
		PlaybackSongCommand play = null;
		
		String className = "";
		
		if ( ! "".equals(className) )
			play = (PlaybackSongCommand)ReflectionFactory.newObject(className);
		
		if ( play == null ) {
			play = new PlaybackSongCommand(); 
		}  
		// initialize all the parameters
		SongEntry song = PlayMaster.getMaster().getSong(entryId);
		play.setParameters(song);
		
		return play;         
	}      

	protected
	PlaybackSongCommand()
	{
	}
	
    // derived class can override this method to add more parameters 
	protected void
	setParameters(SongEntry song)
	{
		this.mSong       = song; 
		this.mAction     = Intent.ACTION_VIEW; 
		this.mContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	}
	
    public boolean execute()
    {
        Intent intent = new Intent();
        // The application context is not an Activity, so the new-task flag is required for
        // startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

         if(mSong == null)
         {
              intent.setAction(Intent.ACTION_PICK);
              intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/track");
          } else
          {
              intent.setAction(this.mAction);
              addExtras(intent);

              if (this.mContentUri != null) {
                   // withAppendedId adds the song id as the last path segment of the external
                   // audio URI.
                   final Uri mUri = ContentUris.withAppendedId(this.mContentUri, mSong.getSongId());
                   intent.setData(mUri);
              }
          }
          startComponent(intent);
          return true;
   }
    
	protected
	void addExtras(Intent intent)
	{
	    // nothing to do here
	}

	protected
	 void startComponent(Intent intent)
	{
		VSuiteEnv.getApplication().startActivity(intent);
	}
	
}
