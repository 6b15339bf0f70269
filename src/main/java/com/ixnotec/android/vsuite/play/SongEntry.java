/*
 * Holds one audio track read from the media store: its display text, the media-store row id used
 * to build content URIs, and its position in PlayMaster's song array.
 */
package com.ixnotec.android.vsuite.play;

public class SongEntry {
	
	private String mTitle;
	private String mArtist;
	private String mAlbum;
	private int    mSongId; // song id used by media lib
	private int    mEntryId; // entry id used by VS - index into songs array

	/**
	 * entryId must equal the array slot so that PlayMaster.getSong(entryId) returns this entry.
	 */
	public SongEntry (String title, String artist, String album, int songId, int entryId) {
		mTitle = title;
		mArtist = artist;
		mAlbum = album;
		mSongId= songId;
		mEntryId = entryId;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	public String getArtist() {
		return mArtist;
	}
	
	public String getAlbum() {
		return mAlbum;
	}
	
	public int getSongId() {
		return mSongId;
	}

	public int getEntryId() {
		return mEntryId;
	}


}
