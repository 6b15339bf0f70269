/*
 * Resolves a file name to a full path by classifying it first. Names in a fixed set, or ".bin"
 * names of certain lengths and ".dat" names that start with a known prefix, count as read-only
 * resources and go to LANGUAGE_DATA_DIR. Every other name goes to VSuiteEnv.getFilesDirectory(). A
 * "/" is added between folder and name when the folder lacks one. The prefix array, the name set
 * and both decision methods are protected, so a subclass can change the classification or the
 * read-only folder.
 */
package com.ixnotec.android.vsuite.env;

import com.ixnotec.android.vsuite.config.VSuiteConstants;

import java.util.HashSet;

/**
 * The default PathResolver implementation.
 *
 */
public class PathResolverImpl implements PathResolver {
    private static final boolean LOCAL_DEBUG = false;
    private static final Logger LOGGER = new Logger("PathResolverImpl");
    private static final boolean DEBUG;


    static {
        DEBUG = false;
    }

    /**
     * Consulted only for names ending in ".dat", or in ".bin" with a total length of 12, 14 or 15;
     * matching is case-sensitive and a name is accepted on its first matching prefix.
     */
    protected String [] mReadOnlyPrefixes = {
    		"lvr_",
    		"str_",
    		"prm_",
    		"img_",
    		"dps_",
    		"sdct_",
    		"ttn_",
    		"phm_",
    		"sf16_",
    		"udct_",
    		"ures_",
    		"clc_",
    		"us_",
    		"sn16_",
    };
    
    protected HashSet<String> mReadOnlyFiles;

    /**
     * Creates a path resolver for a single-architecture system.
     */
    public PathResolverImpl() {
        if (DEBUG)
            LOGGER.logD("Constructor");

        // These names are matched whole, so they are read-only whatever their prefix or length.
        mReadOnlyFiles = new HashSet<String>();
        mReadOnlyFiles.add("binbroker.dat");
        mReadOnlyFiles.add("pp.dat");
        mReadOnlyFiles.add("synm_f16.dat");
        mReadOnlyFiles.add("vst_config_gen.bin");
        mReadOnlyFiles.add("vst_config_vzw.bin");
        mReadOnlyFiles.add("lid.dat");

        if (DEBUG)
            LOGGER.logD("leaving Constructor");
    }


    /**
     * @see com.ixnotec.android.vsuite.env.PathResolver#getFullPath(java.lang.String)
     */
    @Override
    public String getFullPath(String fileName) {
        if (DEBUG)
            LOGGER.logD("getFullPath, fileName = " + fileName);
        String folderPath;

        // For example, "binbroker.dat" is in the fixed set and resolves to
        // "/system/tts/nuance/binbroker.dat", while "notes.txt" goes to the files directory.
        if (isReadOnlyResource(fileName)) {
            folderPath = getReadOnlyResourcePath(fileName);
        }
        else {
            folderPath = VSuiteEnv.getFilesDirectory();
        }

        // Verify if there is a separator at the end of the destination; if not add one.
        if (!folderPath.endsWith("/")) {
            folderPath += "/";
        }

        String result = folderPath + fileName;
        if (DEBUG)
            LOGGER.logD("getFullPath returns " + result);

        return result;
    }
    
    /**
     * Ignores fileName and returns one folder for every read-only resource; a subclass can
     * override this to spread resources across folders.
     */
    protected String getReadOnlyResourcePath(String fileName) {
    	return VSuiteConstants.LANGUAGE_DATA_DIR;
    }

    /**
     * Tells whether the file is a read-only resource: either a listed file, or a
     * ".bin" file of length 12, 14 or 15, or a ".dat" file, starting with one of
     * the read-only prefixes.
     */
    protected boolean isReadOnlyResource(String fileName) {
        boolean result;

        int length = fileName.length();
        
        
        if (mReadOnlyFiles.contains(fileName)) {
            result = true;
        }
        else {
            // The length counts the ".bin" suffix: "str_abcd.bin" is 12 characters and qualifies,
            // while "lvr_abc.bin", at 11, stays in the files directory.
            boolean possibleVsuiteResource = ((length == 12) || (length == 14) || (length == 15)) &&
            fileName.endsWith(".bin");

            // A ".dat" name has no length limit, but still needs one of the prefixes; "readme.dat"
            // fails the prefix test and resolves to the files directory.
            boolean possibleVocalizerResource = fileName.endsWith(".dat");

            // If the file is a possible .bin or .dat file,
            // check that it starts with one of the read-only prefixes.
            if (possibleVsuiteResource || possibleVocalizerResource) {
                result = CheckReadOnlyResourcePrefix(fileName);
            }
            else {
                result = false;
            }
        }

        return result;
    }

	/**
	 * Tells whether the file name starts with one of the read-only prefixes.
	 */
	protected boolean CheckReadOnlyResourcePrefix(String fileName) {
		// startsWith is case-sensitive, so "LVR_x.dat" does not match "lvr_".
		boolean result = false;
		
		for (String readOnlyPrefix : mReadOnlyPrefixes) {
			if (fileName.startsWith(readOnlyPrefix)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
}
