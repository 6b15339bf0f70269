/*
 * Writes a heap dump with Debug.dumpHprofData to the file "heapdump_cleanup.hprof" in the app's
 * files directory. An IOException is reported through logException, so at the INFO level only the
 * message appears and the stack trace is dropped.
 */
package com.ixnotec.android.vsuite.env;

import android.os.Debug;

import java.io.IOException;

/**
 * Class to facilitate memory profiling.
 */
public class MemoryProfiler {
    private static final Logger LOGGER = new Logger(
            MemoryProfiler.class.getSimpleName());

    /**
     * Creates an heap dump in a file in the "files/" folder.
     *
     */
    @SuppressWarnings("unused")
    private void dumpHprofData() {
        try {
            // The directory and file name are joined by plain concatenation with no separator
            // added, so the result depends on whether getFilesDirectory returns a path ending in
            // "/".
            Debug.dumpHprofData(VSuiteEnv.getFilesDirectory()
                    + "heapdump_cleanup.hprof");
        } catch (IOException e) {
            LOGGER.logException("dumpHprofData() - error", e);
        }
    }

}
