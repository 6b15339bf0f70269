/*
 * Wraps one launchable app activity as a voice shortcut: the package and activity names are kept,
 * and their plain concatenation becomes the shortcut id. execute starts that exact component from
 * the application context. Custom writeObject and readObject methods carry the inherited name and
 * pronunciation, plus the two component names, through Java serialization.
 */
package com.ixnotec.android.vsuite.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class AppShortcut  extends Shortcut implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final boolean DEBUG = false;

    private static final boolean LOCAL_DEBUG = false;

    private static final Logger LOGGER =
        new Logger("AppShortcut");

    private String mPackageName ;
    private String mActivityName ;

    public AppShortcut() {
        super();
    }

    /**
     * The id is packageName followed directly by activityName with no separator, so "com.ex" and
     * "com.ex.Main" give "com.excom.ex.Main"; a null packageName throws from concat.
     */
    public AppShortcut(String name, String packageName, String activityName) {
        super(name, "", packageName.concat(activityName));

        mPackageName = packageName ;
        mActivityName = activityName ;
    }

    public AppShortcut(String name, String pronunciation, String packageName, String activityName) {
        super(name, pronunciation, packageName.concat(activityName));
        mPackageName = packageName ;
        mActivityName = activityName ;
    }

    @Override
    public boolean execute() {
        boolean result = false;
        Context currentContext ;

        try {
            Intent i = new Intent();
            i.setComponent(new ComponentName(mPackageName, mActivityName));
            // NEW_TASK is set because the activity is started from the application context rather
            // than from an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setAction(Intent.ACTION_MAIN);
            currentContext = VSuiteEnv.getApplication() ;

            currentContext.startActivity(i);
            result  = true;
        } catch (Exception e) {
            LOGGER.logI("Failed to execute shortcut command: " + this.getName() + ", exception message = " + e.getMessage());
        }
        return result;
    }

    // serialisation support

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes four strings in a fixed order that readObject reads back in the same order; the
        // enabled flag and synonyms are not stored.
        out.writeObject(getName());
        out.writeObject(getPronunciation());
        out.writeObject(mPackageName);
        out.writeObject(mActivityName);
    }

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		setName((String) in.readObject());
        setPronunciation((String) in.readObject());
        mPackageName = (String) in.readObject();
        mActivityName = (String) in.readObject();
        // The id is not stored, so it is rebuilt the same way the constructors build it.
        setId(mPackageName.concat(mActivityName));
        setEnabled(true); // restored objects are always enabled
    }

	@Override
	public String toString(){
	    return "AppShortcut: " + super.toString() +
	        "\npackageName = " + mPackageName +
	        "\t\t AppList:  activityName=" + mActivityName;

	}
}
