/*
 * Keeps one process-wide cache of the device's audio playlists and songs from the external
 * MediaStore, plus one shared Radio. handleApplicationOnCreate registers a content observer that
 * marks the cache stale when playlists change. init rebuilds the playlist array while that flag is
 * set, then starts a radio session, and cleanup stops it. The flag stays set until
 * resetFullUpdateRequired is called. Commands and snapshots read the arrays through getSongs,
 * getSong and getPlaylists, which return empty arrays rather than null before anything is loaded.
 */
package com.ixnotec.android.vsuite.play;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

public class PlayMaster {
	private static final Logger LOGGER = new Logger("PlayMaster");

	// a toggle to use internal list instead of DB
	private static final boolean NTERNAL_TEST_SONG_LIST = false;
	private boolean LOG_MEDIA_LIBRARY_CONTENT = false; // logs each media library entry when true

	/**
	 * Created eagerly when the class loads, so getMaster never returns null and needs no locking.
	 */
	private static PlayMaster playMaster = new PlayMaster();
	private Playlist[] playlists = null;
	private SongEntry[] songs = null;
	/**
	 * Starts true so the first init reads the playlists; the observer sets it again and only
	 * resetFullUpdateRequired clears it.
	 */
	private boolean isFullUpdateRequired = true;
	private ChangeObserver mChangeObserver;
	private static Radio sRadio; 

	private PlayMaster() {
	}

	public static PlayMaster getMaster() {
		return playMaster;
	}

	private final class ChangeObserver extends ContentObserver {
		public ChangeObserver() {
			// new Handler() binds to the Looper of the constructing thread, so
			// handleApplicationOnCreate must run on a thread that has one, and onChange is
			// delivered on that thread.
			super(new Handler());
		}

		@Override
		public boolean deliverSelfNotifications() {
			return false;
		}

		/**
		 * Only external changes mark the cache stale; deliverSelfNotifications declines self
		 * notifications, and one that still arrives is just logged.
		 */
		@Override
		public void onChange(boolean selfChange) {
			if (selfChange) {
				LOGGER.logD("onChange - selfchange");
			} else {
				LOGGER.logD("onChange - set isFullPlayUpdateRequired");
				isFullUpdateRequired = true;
			}
		}
	}

	public void handleApplicationOnCreate() {
		LOGGER.logD("handleApplicationOnCreate");

		/*
		 * We register an observer for detecting any changes to the
		 * play-lists on the device.
		 */
		mChangeObserver = new ChangeObserver();
		ContentResolver contentResolver = VSuiteEnv.getApplication().getContentResolver();
        // Passing true also reports changes under descendant URIs, such as one playlist's members,
        // not only the playlist table itself.
        contentResolver.registerContentObserver(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, true,
                mChangeObserver);
    	}
    
    public void init()
    {
        if (isFullUpdateRequired){
            buildPlaylists();
            buildSongslist();
        }
        getRadio().onSessionStart();
    }
			

	/**
	 * Lazily replaces null with an empty array, so callers can read length without a null check.
	 */
	Playlist[] getPlaylists() {
		if (playlists == null) {
			playlists = new Playlist[0];
		}
		return playlists;
	}

	SongEntry[] getSongs() {
		if (songs == null) {
			songs = new SongEntry[0];
		}
		return songs;
	}

	private void buildPlaylists() {
		// Get all playlist names
		String[] columns = { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME };
		Cursor cursor = VSuiteEnv.getApplication().getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				columns, null, null, null);
		if (cursor == null) {
			playlists = new Playlist[0];
			return;
		}
		// Sized from the row count so each row fills the next slot; with 3 rows the loop writes
		// indices 0, 1 and 2.
		playlists = new Playlist[cursor.getCount()];
		int i = 0;
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor.getColumnIndex(columns[1]));
					int ID = cursor.getInt(cursor.getColumnIndex(columns[0]));
					playlists[i++] = new Playlist(name, ID);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		return;
	}

	/**
	 * Reads title, artist, album and id for each external audio track into songs, in cursor order;
	 * a null cursor yields an empty array.
	 */
	private void buildSongslist() {
		LOGGER.logD("buildSongslist");
		final String[] columns = { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media._ID };
		Cursor cursor = VSuiteEnv.getApplication().getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null,null);

		// Get all songs
		if (cursor == null) {
			LOGGER.logD("buildSongList query returned null");
			songs = new SongEntry[0];
			return;
		}

		songs = new SongEntry[cursor.getCount()];
		LOGGER.logD("songs.length = " + songs.length);
		int idx = 0;
		if (cursor.getCount() > 0) {
			if (cursor.moveToFirst()) {
				do {
					String title = cursor.getString(cursor.getColumnIndex(columns[0]));
					String artist = cursor.getString(cursor.getColumnIndex(columns[1]));
					String album = cursor.getString(cursor.getColumnIndex(columns[2]));
					int ID = cursor.getInt(cursor.getColumnIndex(columns[3]));
					// idx++ yields the slot before incrementing, so idx - 1 equals that slot: the
					// third row lands in songs[2] with entry id 3 - 1 = 2, which is the index
					// getSong uses.
					songs[idx++] = new SongEntry(title, artist, album, ID, idx - 1);
					
					if(LOG_MEDIA_LIBRARY_CONTENT){
						LOGGER.logD("title=" + title + "; artist=" + artist + "; album=" + album);
					}
				} while (cursor.moveToNext());
			}
		}
		cursor.close();

		return;
	}

	public SongEntry getSong(int entryId) {
		SongEntry songEntry = null;
		// getSongs() turns a null array into an empty one first, so an id below 0 or past the last
		// entry returns null instead of throwing.
		if (entryId >= 0 && entryId < getSongs().length) {
			songEntry = songs[entryId];
		}
		return songEntry;
	}

	public void cleanup() {
		getRadio().onSessionStop();
	}
	
	public boolean isFullUpdateRequired(){
		return isFullUpdateRequired;
	}
	
	public void resetFullUpdateRequired(){
		isFullUpdateRequired = false;
	}
	
	public static Radio getRadio() {
		if ( sRadio == null ) {
			sRadio = newRadio();
		}
		return sRadio; 
	}
	
	/** 
	 * 
	 * This method returns an appropriate Radio object.
	 * This method is NOT thread-safe 
	 */    
	protected static Radio
	newRadio()  
	{ 
		Radio result = null;

		String className = "";

		// With the class name empty, the built-in VSuiteRadio is created; a non-empty name would
		// be instantiated by reflection and cast to Radio.
		if ("".equals(className))
			result = new VSuiteRadio();
		else 
			result = (Radio)ReflectionFactory.newObject(className);

		// A null result becomes a VSuiteRuntimeException, so getRadio never caches or returns
		// null.
		if ( result == null ) { // shouldn't happen
			final String msg = "could not instantiate a new Radio class"; 
			LOGGER.logE("newRadio(), " + msg ); 
			VSuiteRuntimeException rte = new VSuiteRuntimeException(msg); 
			throw rte;        
		}  
		LOGGER.logI("newRadio(), result = " + result ); 
		return result;         
	}      

}
