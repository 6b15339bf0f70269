/*
 * Holds the process-wide list of help topics, filled from VSuiteEnv's custom topics, and runs a
 * topic chosen by its index. The single instance is created when the class loads. init must run
 * before helpCommand can do anything, and cleanup empties the list again.
 */
package com.ixnotec.android.vsuite.helpTopics;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.ArrayList;

public class HelpTopicManager 
{
    private static final Logger LOGGER = new Logger("HelpTopicManager");
    private ArrayList<HelpTopic> mTopicList;
    private static HelpTopicManager mHelpTopicManager;
		
    static {
    	mHelpTopicManager = new HelpTopicManager();
    }
    
    private HelpTopicManager()
    {
        LOGGER.logV("HelpTopicManager()");
        mTopicList = new ArrayList<HelpTopic>();
    }
    /**
     *  Get the singleton instance of this class
     */
    public static HelpTopicManager getInstance()
    {
        return mHelpTopicManager;
    }
        
    ArrayList<HelpTopic> getHelpTopics()
    {
        return mTopicList; 
    }
    
    /**
     * Initialize the HelpTopicManager object.
     */
    public void init()
    {   
        LOGGER.logV("init()");
        buildTopicList();
    }
    
    /**
     * Cleanup the HelpTopicManager object.
     */
    public void cleanup()
    {
        LOGGER.logV("cleanup()");
        // A fresh list replaces the old one, so lists handed out earlier by getHelpTopics keep
        // their contents.
        mTopicList = new ArrayList<HelpTopic>();
    }

    /**
     * Build topic list.
     */
    private void buildTopicList()
    {        
        // The topics are gathered into a new list that replaces mTopicList in one assignment.
        ArrayList<HelpTopic> tList = new ArrayList<HelpTopic>(); 
     
        ArrayList<HelpTopic> customHelpTopicList = VSuiteEnv.getCustomHelpTopics();
        for (HelpTopic cah : customHelpTopicList)
        {
            tList.add(cah);
        }
        mTopicList = tList;
    }
    
    /**
     * Execute help command.
     * @param index the index of help topic.
     */
    public void helpCommand(int index)
    {
        LOGGER.logD("helpCommand, index =" + index);
        // Indexes outside the list, and any index before init has run, are ignored; the boolean
        // returned by execute is discarded.
        if ((0 <= index) && (index < mTopicList.size()))
        {
            (mTopicList.get(index)).execute();
        }
    }
}
