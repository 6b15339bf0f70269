/*
 * Opens a query as a URI by starting an activity with its data set to that URI. The factory builds
 * the instance, reflectively when a class name is set and directly otherwise, then calls
 * setParameters, which stores the query and utterance and substitutes a default address for an
 * empty query. execute parses the query, sets the action and new-task flag, and starts the
 * activity; a missing target activity is only logged and execute still returns true.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class SearchCommand implements VSuiteCommand,
        DragonGoCommandParameters {

    private static final boolean DEBUG = false;
    private static final boolean LOCAL_DEBUG = false;
    private static final Logger LOGGER = new Logger("SearchCommand", Log.DEBUG);

    /**
     * Protected so subclasses can launch with a different action; execute reads it unchanged.
     */
    protected String mAction = Intent.ACTION_VIEW;
    protected String mQuery = "";
    protected String mUtterance = "";

    protected SearchCommand() {
    }

    @Override  // from interface DragonGoCommandParameters
    public void setParameters(String query, String utterance) {
        this.mQuery = query;
        this.mUtterance = utterance;

        // A null query fails here on equals; an empty one is replaced, so execute never parses an
        // empty string.
        if (mQuery.equals("")) {
            mQuery = "http://www.google.com/m?source=mobileproducts&dc=gorganic";
        }

        if (!"".equals("")) {
            mQuery += "&client=";
        }
    }

    public static SearchCommand newSearchCommand(String query, String utterance) {
        SearchCommand result = null;

        String classname = "";
        if (!"".equals(classname)) {
            result = ((SearchCommand) ReflectionFactory.newObject(classname));
        }

        if (result == null) {
            result = new SearchCommand();
        }

        result.setParameters(query, utterance);

        return result;
    }

    @Override
    public boolean execute() {
        boolean executed = true;
        Intent intent = new Intent();

        // Uri.parse does not validate, so a malformed query only surfaces when startActivity finds
        // no matching activity.
        Uri uri = Uri.parse(mQuery);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(mAction);

        try {
            VSuiteEnv.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGGER.logE("could not launch Search command", e);
        }

        return executed;
    }
}
