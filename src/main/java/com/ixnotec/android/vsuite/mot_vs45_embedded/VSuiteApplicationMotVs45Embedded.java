/*
 * Application entry class that hands a new ProjectConfig for this project to the shared
 * VSuiteApplication base.
 */
package com.ixnotec.android.vsuite.mot_vs45_embedded;

import com.ixnotec.android.vsuite.vsuiteapp.VSuiteApplication;

public class VSuiteApplicationMotVs45Embedded extends VSuiteApplication {
    
    public VSuiteApplicationMotVs45Embedded() {
        super(new ProjectConfig());
    }

}
