/*
 * Builds a command that opens one track in whichever activity handles viewing it. The static
 * factory looks up the song by its index in PlayMaster's song array and stores it through
 * setParameters. execute then sends a VIEW intent for the song's media URI, or a PICK intent over
 * the track list when no song was found. setParameters, addExtras and startComponent are protected
 * hooks, so a subclass can change the action, add extras or launch the intent another way.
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

public class PlaybackAlbumCommand  implements VSuiteCommand {
	private static final boolean DEBUG = false;
	private static final boolean LOCAL_DEBUG = false;
	private static final Logger LOGGER = new Logger("PlaybackAlbumCommand");
	
		
	protected SongEntry mSong;
    protected String   mAction;
    protected Uri      mContentUri;
	 
	/** 
	 * This method returns an appropriate PlaybackAlbumCommand object.
	 * The<code>entryId</code> is the index of the song entry 
	 * in the PlayMaster song list. 
	 * This method is NOT thread-safe 
	 */    
	public static PlaybackAlbumCommand 
	newPlaybackAlbumCommand(final int entryId)  
	{ 
		PlaybackAlbumCommand play = null;
		
		// With the class name empty, reflection is skipped and the base class is built.
		String className = "";
		
		if ( ! "".equals(className) )
			play = (PlaybackAlbumCommand)ReflectionFactory.newObject(className);
		
		if ( play == null ) {
			play = new PlaybackAlbumCommand(); 
		}  
		// initialize all the parameters
		SongEntry song = PlayMaster.getMaster().getSong(entryId);
		play.setParameters(song);

		return play;         
	}      

	protected
	PlaybackAlbumCommand()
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
        // Needed because the intent is started from the application context, not from an Activity.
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
                   // The song's media-store id is appended to the base URI, so id 42 gives the
                   // audio media URI ending in /42.
                   final Uri mUri = ContentUris.withAppendedId(this.mContentUri, mSong.getSongId());
                   intent.setData(mUri);
              }
          }
          
		startComponent(intent);
        return true;
   }
    

	protected
	 void startComponent(Intent intent)
	{
		VSuiteEnv.getApplication().startActivity(intent);
	}
	protected
	void addExtras(Intent intent)
	{
	    // nothing to do here
	}
}
