/*
 * Base class for project-specific hooks, each of which a subclass may override. The loaders do
 * nothing, the factories return default objects, and the list getters return empty lists.
 * getCustomSignalStrength returns null, isOkToResume returns true, forceOrientation returns -1,
 * and the gate index is 0 only for "CALL". The constructor is protected, so only subclasses or
 * package code create instances.
 */
package com.ixnotec.android.vsuite.env;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.ixnotec.android.vsuite.helpTopics.HelpTopic;
import com.ixnotec.android.vsuite.jni.MissedCallsCommand;
import com.ixnotec.android.vsuite.mapLocation.MapLocation;
import com.ixnotec.android.vsuite.phonebook.location.LocationMap;
import com.ixnotec.android.vsuite.shortcut.Shortcut;
import com.ixnotec.android.vsuite.status.SignalStrengthLevel;
import com.ixnotec.android.vsuite.vsuiteapp.SecurityLock;

import java.util.ArrayList;

/**
 * This is the base class for project-specific configuration-related overrides.
 */
public class ProjectConfigBase {
    protected static final String TAG = "ProjectConfig";

    protected ProjectConfigBase() {
        // n/a for this base class
    }

    /**
     * Define any preference loading variable override here
     *
     * @param prefs the preferences object to load
     */
    protected void loadPrefs(VSuitePreferences prefs) {
        // n/a in this base class
    }

    /**
     * Load the project-specific locale info
     *
     * @param localeMap the instance to load
     */
    protected void loadLocales(LocaleMap localeMap) {
        // n/a in this base class
    }

    /**
     * Load the project-specific location map
     *
     * @param locationMap the instance to load
     */
    protected void loadLocationMap(LocationMap locationMap) {
        // n/a in this base class
    }

    /**
     * Subclass may override this to provide a custom command.
     *
     * @return a new instance of the custom MissedCallsCommand
     */
    protected MissedCallsCommand newMissedCallsCommand() {
        // Each call builds a new default command, so callers do not share one instance.
        MissedCallsCommand result = new MissedCallsCommand();
        return result;
    }


    protected SecurityLock newSecurityLock() {
        return new SecurityLock();
    }

    protected SignalStrength getCustomSignalStrength(TelephonyManager telMgr) {
    	// Null means the base class supplies no custom signal strength.
    	return null;
    }

    protected SignalStrengthLevel newSignalStrengthLevel() {
        return new SignalStrengthLevel();
    }

    /**
     * Each getter returns a fresh mutable list, so a caller that adds to it does not affect later
     * calls.
     */
    protected ArrayList<Shortcut> getCustomShortcuts() {
        return new ArrayList<Shortcut>();
    }

    protected ArrayList<HelpTopic> getCustomHelpTopics() {
        return new ArrayList<HelpTopic>();
    }

    protected ArrayList<MapLocation> getCustomMapLocations() {
        return new ArrayList<MapLocation>();
    }

    protected boolean isOkToResume(Context context) {
        return true;
    }
    
    /**
     * -1 is the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so by default no orientation
     * is forced.
     */
    protected int forceOrientation() {
    	// Return constant from ActivityInfo
    	return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
    
    protected int getGateCommandIndex(String Command) {
       int gateningIndex = -1;
       // The match is exact and case-sensitive: "CALL" gives 0, while "call" or any other text
       // gives -1; a null Command throws NullPointerException.
       if(Command.equals("CALL"))
       {
       gateningIndex = 0;
       }
       return gateningIndex;
     } 
}
