/*
 * Describes one voice-selectable help topic as a name, an optional pronunciation, synonyms, and
 * the package and activity of the screen to open, and acts as a command that launches that screen.
 * Both field-setting constructors go through init, which always leaves a non-null synonyms array.
 * The protected setters let a subclass fill in the fields after using the default constructor.
 * execute builds an explicit intent from the stored package and activity names and reports whether
 * startActivity returned without throwing.
 */
package com.ixnotec.android.vsuite.helpTopics;

import android.content.ComponentName;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.VSuiteCommand;

public class HelpTopic implements VSuiteCommand
{	
    private static final Logger LOGGER = new Logger("HelpTopic");
    private String mName;
    private String mPronunciation;
    private String mPackageName;
    private String mActivityName;
    private String [] mSynonyms;
    
    public HelpTopic()
    {
        // Starts with an empty array so that getSynonyms().length works for topics built without
        // synonyms.
        mSynonyms = new String[0];
    }

	public HelpTopic(String name, String packageName, String activityName)
    {
		init(name , "" , null, packageName, activityName);
    }
	
	public HelpTopic(String name, String  pronunciation, String packageName, String activityName)
    {
		init(name , pronunciation , null, packageName, activityName);
    }
	
	/**
	 * When synonyms is null, the empty array assigned first is kept, so getSynonyms returns an
	 * empty array rather than null.
	 */
	private void init (String  name, String  pronunciation, String [] synonyms, String packageName, String activityName)
    {
		mSynonyms = new String[0];
        mName = name;
        mPronunciation =  pronunciation;
        mPackageName = packageName;
        mActivityName = activityName;
        if (synonyms != null)
        {
            mSynonyms = synonyms;
        }
    }
	
	public void setSynonyms(String[] synonyms)
    {
        mSynonyms = synonyms;
    }
    
    public String[] getSynonyms()
    {
        return mSynonyms;
    }
	
	public String getName()
    {
        return mName;
    }
    
    protected void setName(String name)
    {
        this.mName = name;
    }

    public String getPronunciation()
    {
        return mPronunciation;
    }
    
    protected void setPronunciation(String Pronunciation)
    {
        this.mPronunciation = Pronunciation;
    }
    
    public String getPackageName()
    {
        return mPackageName;
    }
    protected void setPackageName(String packageName)
    {
        this.mPackageName = packageName;
    }

    public String getActivityName()
    {
        return mActivityName;
    }
    protected void setActivityName(String activityName)
    {
        this.mActivityName = activityName;
    }

    
    @Override
    public String toString()
    {
        return "name = " + mName;
    }
    
	public boolean execute()
    {
		 LOGGER.logD("execute() for  help topic =" + getName() );
		 boolean bIsSent = false;
		 try {				
			 Intent intent = new Intent();			
			intent.setComponent(new ComponentName(mPackageName , mActivityName));	
			 // NEW_TASK is needed because the launch goes through the application object rather
			 // than an activity.
			 intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			 intent.setAction (Intent.ACTION_MAIN);
			 VSuiteEnv.getApplication().startActivity(intent);
			 bIsSent = true;
	     } catch (Exception e) {
	            // Any failure, such as no matching activity, is logged at info level and leaves
	            // the result false.
	            LOGGER.logI("Failed to execute help topic: " + getName() 
	            		+ ", exception message = " + e.getMessage());
	     }
		 return bIsSent;
    }
}
