/*
 * Keeps the set of shortcut ids the user has disabled and persists it with Java object
 * serialization to a fixed file name under the app's files directory. The set lives in memory: add
 * and remove change only that copy, and nothing reaches storage until save writes the whole set.
 * When the file exists, load replaces the in-memory set with the one read from disk, so load
 * belongs before any edits that should be kept; a later load discards unsaved changes.
 */
package com.ixnotec.android.vsuite.shortcut;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.util.HashSet;
import java.util.Set;

public class DisabledShortcuts {
    private static final boolean DEBUG = false;
    private static final boolean LOCAL_DEBUG = false || DEBUG;

    private static final boolean VERBOSE = false;
    private static final boolean LOCAL_VERBOSE = false || VERBOSE;

    private static final Logger LOGGER =
        new Logger("DisabledShortcuts");

    /**
     * Appended directly to getFilesDirectory(), with no separator added here.
     */
    private String vstShortcutListFileName = "vst_app_list.dat" ;

    /**
     * A HashSet, so adding an id twice stores it once and lookups use string equality; there is no
     * synchronization in this class.
     */
    private Set<String> mDisabledShortcutSet = new HashSet<String>() ;

    private Set<String> getDisabledShortcutSet() {
        return mDisabledShortcutSet ;
    }

    private void setDisabledShortcutSet(Set<String> disabledShortcutSet) {
        mDisabledShortcutSet = disabledShortcutSet ;
    }


    public boolean load() {
        String filePath = VSuiteEnv.getFilesDirectory() + vstShortcutListFileName;
        File file = new File(filePath);

        // A missing file returns false and leaves the current set untouched; on first run, for
        // example, it stays empty.
        if (!file.exists()) {
            return false;
        }

        // file does exist, open it and load it
        FileInputStream fileInputStream = null;
        ObjectInputStream objInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            objInputStream = new ObjectInputStream(fileInputStream);

            setDisabledShortcutSet( castDataToDisabledShortcutList(objInputStream) ) ;
        } catch (Exception e) {
            LOGGER.logE("could not read Shortcut list from the file system, msg=" + e.getMessage());
            return false;
        } finally {
            // attempt to close the streams
            if (objInputStream != null) {
                // The object stream is closed first; closing it also closes the file stream
                // beneath it, so the second close repeats on an already closed stream.
                try {
                    objInputStream.close();
                } catch (IOException e) {
                    LOGGER.logE("could not close the objInputStream", e);
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LOGGER.logE("could not close the fileInputStream", e);
                }
            }
        }
        return true;
    }

    private Set<String> castDataToDisabledShortcutList(ObjectInputStream objInputStream) throws OptionalDataException,
            ClassNotFoundException, IOException {
        return (Set<String>) objInputStream.readObject();
    }

    public void add(String id) {
        getDisabledShortcutSet().add(id);
    }
    public void remove(String id) {
        getDisabledShortcutSet().remove(id);
    }

    public boolean contains(String id) {
        return getDisabledShortcutSet().contains(id);
    }

    public int size() {

        return mDisabledShortcutSet.size();
    }

    public boolean save() {
        String filePath = VSuiteEnv.getFilesDirectory()
                + vstShortcutListFileName;


        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objOutStream = null;

        try {
            // Opening the file output stream truncates the existing file, so each save replaces
            // the whole stored set.
            fileOutputStream = new FileOutputStream(file);
            objOutStream = new ObjectOutputStream(fileOutputStream);
            objOutStream.writeObject(mDisabledShortcutSet);
            objOutStream.flush();
        } catch (Exception e) {
            LOGGER.logE("could not save the Shortcut list, msg=" + e.getMessage());
            return false;
        } finally {
            // try and close the streams
            if (objOutStream != null) {
                try {
                    objOutStream.flush();
                    objOutStream.close();
                } catch (IOException e) {
                    LOGGER.logE("could not close the objOutStream", e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LOGGER.logE("could not close the fileOutputStream", e);
                }
            }
        }
        return true;
    }

}
