/*
 * Takes a snapshot of the help topic manager's current topics as parallel arrays, one slot per
 * topic, stamped with the creation time. Slot i of each array describes the topic at list index i,
 * which is the same index that helpCommand accepts.
 */
package com.ixnotec.android.vsuite.helpTopics;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;
import java.util.Date;

public class VSuiteHelpTopicState
{
	private static final Logger LOGGER = new Logger("VSuiteHelpTopicState");
    private static final boolean LOCAL_DEBUG = false;
    private static final boolean DEBUG = false;

    /*
     * Members.
     */
    private long timestamp;
    private String[] topicNames;
    private String[] topicProns;
    private int[] topicContexts;
    private int[] synCount;
    private String[][] topicSynonyms;

    /**
     * Initialize a VSuiteHelpTopicState object.
     */
    protected VSuiteHelpTopicState()
    {
        Date d = new Date();
        timestamp = d.getTime();
        initHelpTopicState(HelpTopicManager.getInstance());
    }

    /**
     * Initialize help topic state.
     * @param helpTopics HelpTopicManager object
     */
    protected void initHelpTopicState(HelpTopicManager helpTopics)
    {
        ArrayList<HelpTopic> helpTopicList = helpTopics.getHelpTopics();

        int size = helpTopicList.size();
        // With no topics the arrays are not allocated and stay null; the loop below then does not
        // run.
        if (size > 0)
        {
            topicNames = new String[size];
            topicProns = new String[size];
            topicContexts = new int[size];
            synCount = new int[size];
            topicSynonyms = new String[size][];
        }

        for (int i = 0; i < helpTopicList.size(); i++)
        {
            HelpTopic helpTopic = helpTopicList.get(i);
            topicNames[i] = helpTopic.getName();
            topicProns[i] = helpTopic.getPronunciation();
            // The context value is just the list position; for example, the third topic gets 2.
            topicContexts[i] = i;
            synCount[i] = helpTopic.getSynonyms().length;
            // Topics without synonyms leave their topicSynonyms entry null; topics with synonyms
            // share the array returned by getSynonyms.
            if (synCount[i] > 0)
            {
                topicSynonyms[i] = helpTopic.getSynonyms();
            }
        }
    }
}
