/*
 * Carries status text for a named social network and launches an activity with that text as
 * EXTRA_TEXT. The factory builds the instance, reflectively when a class name is set and directly
 * otherwise, then stores the network name and text and sets an empty action. execute builds the
 * intent with the stored action and extras and returns true only when startActivity does not throw
 * ActivityNotFoundException. Subclasses can override setParameters and addExtras to supply an
 * action, target details or further extras.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

public class SocialNetworkCommand implements VSuiteCommand {

    private static final boolean DEBUG = false;
    private static final boolean LOCAL_DEBUG = false;
    private static final Logger LOGGER = new Logger("SocialNetworkCommand");

    protected String mNetworkName;
    protected String mText;
    protected String mAction;
    protected String mPackageName;
    protected String mActivityName;

    public static SocialNetworkCommand newSocialNetworkCommand(
            String whichNetwork, String status) {

        LOGGER.logD("newSocialNetworkCommand, whichNetwork = "
                + whichNetwork + ", status = " + status);

        SocialNetworkCommand result;

        String classname = "";

        if (!"".equals(classname)) {
            result = ((SocialNetworkCommand) ReflectionFactory
                    .newObject(classname));
        } else {
            result = new SocialNetworkCommand();
        }
        // Only the reflective path can produce null here, and unlike the other command factories
        // this one throws instead of falling back to the plain class.
        if (result == null) {
            // Something has gone wrong with the ReflectionFactory
            String msg = "Could not instantiate a Socian Network Command class for classname="
                    + classname;
            LOGGER.logE(msg);
            throw new VSuiteRuntimeException(msg);
        }

        result.setParameters(whichNetwork, status);

        LOGGER.logD("newSocialNetworkCommand, result = " + result);

        return result;
    }

    protected SocialNetworkCommand() {
    }

    /**
     * The network name is stored for subclasses; the base execute does not read it.
     */
    protected void setParameters(String whichNetwork, String status) {
        mNetworkName = whichNetwork;
        mText = status;

        mAction = "";
    }

    @Override
    public boolean execute() {
        // Stays false unless startActivity returns normally, so a missing activity yields false to
        // the caller.
        boolean result = false;

        Intent intent = new Intent();
        intent.setAction(mAction);
        addExtras(intent);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            VSuiteEnv.getApplication().startActivity(intent);
            result = true;
        } catch (ActivityNotFoundException e) {
            LOGGER.logException(
                    "Activity not found for social network update command", e);
        }

        return result;
    }

    protected void addExtras(Intent intent) {
        intent.putExtra(Intent.EXTRA_TEXT, mText);
    }
}
