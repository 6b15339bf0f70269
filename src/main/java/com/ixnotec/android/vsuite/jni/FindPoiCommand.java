/*
 * A GetDirectionsCommand variant for finding points of interest, reusing its map intent and
 * parameter handling.
 */
package com.ixnotec.android.vsuite.jni;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;

public class FindPoiCommand extends GetDirectionsCommand {
    private static final Logger LOGGER = new Logger("FindPOICommand");
    
    private static final boolean LOCAL_DEBUG = false;
    private static final boolean DEBUG = false;


    protected FindPoiCommand() {
    }
    
    /**
     *  Create a {@link VSuiteCommand} object for the given query and utterance.
     */
    public static VSuiteCommand newFindPoiCommand(String name, String parameter) { 
        GetDirectionsCommand result = null;
        String className = "";
                
        // A class is built by reflection only when className is non-empty; otherwise, or when that
        // gives null, a plain FindPoiCommand is used.
        if (! "".equals(className)) {
            result = (GetDirectionsCommand) ReflectionFactory.newObject(className);
        }
        
        if (result ==  null) {
            result = new FindPoiCommand();
        }
               
        // name becomes the map query and parameter becomes the utterance.
        result.setParameters(name, parameter);
        
        return result;
    }    
}
