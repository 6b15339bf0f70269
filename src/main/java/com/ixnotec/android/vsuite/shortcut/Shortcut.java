/*
 * Base voice command holding a display name, a pronunciation, synonyms, an id and an enabled flag,
 * with execute overridden by subclasses to do the actual work. Instances order themselves by name
 * so lists of shortcuts can be sorted.
 */
package com.ixnotec.android.vsuite.shortcut;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.jni.VSuiteCommand;

/**
 * A named, executable entry of the shortlist.
 */
public class Shortcut implements VSuiteCommand, Comparable<Shortcut> {

    private static final Logger LOGGER =
        new Logger("Shortcut");


    private String mName;
    private String mPronunciation;
    /**
     * Starts as an empty array, so getSynonyms yields null only if setSynonyms was given null.
     */
    private String[] mSynonyms = {};
    private String mId;
    private boolean mEnabled;

    /**
     * Constructor.
     */
    public Shortcut(){
    }

    public Shortcut(String name, String id){
        init( name, "", id, null ) ;
    }

    public Shortcut(String name, String pronunciation, String id){
        init( name, pronunciation, id, null ) ;
    }


    /**
     * Both public constructors pass null synonyms, so the empty default is kept and mEnabled
     * becomes true; the no-arg constructor skips this, leaving the strings null and mEnabled
     * false.
     */
    private void init(String name, String pronunciation, String id, String[] synonyms) {
        mName = name;
        mPronunciation = pronunciation;
        mEnabled = true;
        mId = id;
        if (synonyms != null) {
            mSynonyms = synonyms;
        }
    }

    /**
     * Stores the caller's array itself, not a copy, and getSynonyms returns that same array.
     */
    public void setSynonyms(String [] synonyms){
        mSynonyms = synonyms;
    }

    public String getName(){
        return mName;
    }

    protected void setName(String name){
        mName=name;
    }

    public String getPronunciation(){
        return mPronunciation;
    }

    protected void setPronunciation(String pronunciation){
        mPronunciation = pronunciation ;
    }

    public String[] getSynonyms(){
        return mSynonyms;
    }

    public boolean isEnabled(){
        return mEnabled;
    }

    public void setEnabled(boolean enabled){
        mEnabled=enabled;
    }

    public String getId(){
        return mId;
    }

    protected void setId(String id){
        mId=id;
    }

	@Override
	public String toString(){
		return "name = " + mName + ", id = " + mId;
	}

	@Override
	public int compareTo(Shortcut entry){
		// Case-sensitive by UTF-16 code units, so "Zoo" sorts before "apple"; a null name throws
		// NullPointerException.
		return mName.compareTo(entry.mName);
	}

    /**
     * Fallback for shortcuts with no behavior of their own: it logs and reports failure.
     */
    @Override
    public boolean execute(){
        LOGGER.logE("Execute method is not defined for shortcut named " + mName);
        return false ;
    }
}
