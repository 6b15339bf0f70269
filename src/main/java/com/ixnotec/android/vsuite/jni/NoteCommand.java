/*
 * Holds note text and launches an activity to view notes with that text attached. newNoteCommand
 * builds the instance, reflectively when a class name is set and directly otherwise, then stores
 * the text; execute builds the intent and starts it from the application context. A missing target
 * activity is logged, and execute still returns true.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class NoteCommand implements VSuiteCommand {

    private static final Logger LOGGER = new Logger("NoteCommand");

    protected String mText = "";

    protected NoteCommand() {
    }

    protected void SetParameters(String text) {
        mText  = text;
    }

    public static NoteCommand newNoteCommand(String text) {
        LOGGER.logD("newNoteCommand, text = " + text);

        NoteCommand result = null;

        String classname = "";
        LOGGER.logD("newNoteCommand, className= " + classname);
        // A reflective result of null falls through to the plain constructor below, so the factory
        // never returns null.
        if (!"".equals(classname)) {
            result = ((NoteCommand) ReflectionFactory.newObject(classname));
        }
        if (result == null) {
            result = new NoteCommand();
        }

        result.SetParameters(text);
        LOGGER.logD("newNoteCommand, result = " + result);

        return result;
    }

    @Override
    public boolean execute() {
        LOGGER.logD("NoteCommand(" + mText + ")");
        boolean executed = true;

        Intent intent = new Intent();
        intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/vnd.google.note");
        // The new-task flag is required because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        addExtras(intent);

        try {
            VSuiteEnv.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOGGER.logE("could not launch Notes app", e);
        }

        return executed;
    }

    /**
     * Overridable hook; subclasses can replace or add extras before the intent is launched.
     */
    protected void addExtras(Intent intent) {
        intent.putExtra(Intent.EXTRA_TEXT, mText);
    }
}
