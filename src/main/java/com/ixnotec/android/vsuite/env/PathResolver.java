/*
 * Turns a bare file name into a full path; PathResolverImpl decides between a read-only data
 * directory and the app's writable files directory.
 */
package com.ixnotec.android.vsuite.env;

/**
 * Interface used by modules who need to know where a particular resource
 * (e.g., language data or Binbroker data) is located.  Subclasses
 * contain the logic to know whether the object is located in a fixed
 * location in a library or where it will be stored dynamically.
 */
public interface PathResolver {
    String getFullPath(String filename);
}
