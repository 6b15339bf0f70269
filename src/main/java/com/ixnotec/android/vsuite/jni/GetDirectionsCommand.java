/*
 * Opens a map view for a query string, preferring the Google Maps app when it is installed. The
 * factory creates the command and calls setParameters, which turns an empty query into a
 * map-search URL. execute then parses the query as a URI, fires the intent, and lets subclasses
 * add extras through addExtras. Subclasses can also change the target package and the action
 * through the protected fields.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class GetDirectionsCommand implements VSuiteCommand,
        DragonGoCommandParameters {
    private static final Logger LOGGER = new Logger(
            "GetDirectionsCommand");

    private static final boolean LOCAL_DEBUG = false;
    private static final boolean DEBUG = false;

    /**
     * Only this exact value turns on direct package targeting in execute.
     */
    protected String mAppPackage = "com.google.android.apps.maps";
    protected String mAction = Intent.ACTION_VIEW;
    protected String mQuery;
    protected String mUtterance;

    protected GetDirectionsCommand() {
    }
    
    /**
     *  Method to perform final phase of initialization.
     * @param parameter
     * @param extraInfo
     */
    public void setParameters(String parameter, String extraInfo) {
        mQuery = parameter;
        mUtterance = extraInfo;
        // parameter must be non-null; an empty one is replaced by a maps URL with an empty q
        // value.
        if (parameter.equals("")) {
        	mQuery = "http://maps.google.com/maps?";
        	mQuery = mQuery + "q="; // empty query opens a blank map search

        }
        
    }

    /**
     * Create a {@link GetDirectionsCommand} object for the given query and utterance.
     */
    public static GetDirectionsCommand newGetDirectionsCommand(String name, String parameter) {
        GetDirectionsCommand result = null;
        String className = "";

        if (!"".equals(className)) {
            result = (GetDirectionsCommand) ReflectionFactory.newObject(className);
        }

        if (result == null) {
            result = new GetDirectionsCommand();
        }

        result.setParameters(name, parameter);

        return result;
    }

    @Override
    public boolean execute() {
        // The result stays true even if no activity handles the intent; that case is only logged.
        boolean success = true;

        Intent intent = new Intent();

        Uri uri = Uri.parse(mQuery);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Target Google Maps directly only when it is installed
        if (mAppPackage.equals("com.google.android.apps.maps") && isAppAvailable(mAppPackage)) {
            intent.setPackage(mAppPackage);
        }

        intent.setAction(mAction);

        // addExtras runs after the data, flags, package and action are set, just before the
        // launch.
        addExtras(intent);
        
        try {
            VSuiteEnv.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGGER.logE("could not launch Search command", e);
        }
        
        return success;
    }

    /**
     * Reports whether the package is installed: getPackageInfo throws NameNotFoundException for an
     * unknown package, and that exception is logged as an error.
     */
    protected boolean isAppAvailable(String appName) {
        
        boolean appFound = false;
        
          try {
              VSuiteEnv.getApplication().getPackageManager().
                getPackageInfo(appName, 0);
                
                appFound = true;
          }
          catch(PackageManager.NameNotFoundException e) {
              LOGGER.logE("could not find package info", e);
        }

          return appFound;
    }

    /**
     * Hook for subclasses; it adds nothing here.
     */
    protected void addExtras(Intent intent) {
    }
}
