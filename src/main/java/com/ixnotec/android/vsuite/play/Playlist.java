/*
 * Holds the name and row id of one media-store playlist as PlayMaster reads it; no setter exists,
 * so the pronunciation stays empty.
 */
package com.ixnotec.android.vsuite.play;

public class Playlist {
	
	private String mName;
	private String mPronunciation = "";
	private int mID;
	
	public Playlist (String name, int ID) {
		mName = name;
		mID = ID;
	}
	
	public String getName() {
		return mName;
	}
	
	public String getPronunciation (){
		return mPronunciation;
	}

	public int getId() {
		return mID;
	}
	

}
