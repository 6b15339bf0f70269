/*
 * Builds a command that shows a track chosen by its position in PlayMaster's song list. The
 * factory resolves that position to a SongEntry, which may be null, and hands it to setParameters.
 * execute turns the stored song into a VIEW intent on its media URI, or into a PICK intent over
 * tracks when the song is missing. Subclasses can override setParameters, addExtras and
 * startComponent to change the action, add extras or replace the launch.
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

public class PlaybackArtistCommand implements VSuiteCommand {
	private static final boolean DEBUG = false;
	private static final boolean LOCAL_DEBUG = false;
	private static final Logger LOGGER = new Logger("PlaybackArtistCommand");
	
		
	protected SongEntry mSong;
    protected String   mAction;
    protected Uri      mContentUri;
	 
	/** 
	 * This method returns an appropriate PlaybackArtistCommand object.
	 * The<code>entryId</code> is the index of the song entry 
	 * in the PlayMaster song list. 
	 * This method is NOT thread-safe 
	 */    
	public static PlaybackArtistCommand 
	newPlaybackArtistCommand(final int entryId)  
	{ 
		PlaybackArtistCommand play = null;
		
		// An empty class name means no reflective subclass is tried, so the base command is always
		// the one created.
		String className = "";
		
		if ( ! "".equals(className) )
			play = (PlaybackArtistCommand)ReflectionFactory.newObject(className);
		
		if ( play == null ) {
			play = new PlaybackArtistCommand(); 
		}  
		// initialize all the parameters
		SongEntry song = PlayMaster.getMaster().getSong(entryId);
		play.setParameters(song);

		return play;         
	}      

	protected
	PlaybackArtistCommand()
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
        // Starting an activity from a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

         if(mSong == null)
         {
              intent.setAction(Intent.ACTION_PICK);
              intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/track");
          } else
          {
              intent.setAction(this.mAction);
              addExtras(intent);

              // Clearing mContentUri in an override sends the VIEW intent without data.
              if (this.mContentUri != null) {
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
