/*
 * Both checks always return false, whatever KeyguardManager is passed in.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

import android.app.KeyguardManager;

public class SecurityLock {
    public boolean launchWhenSecurityLocked() {
        return false;
    }
    
    public boolean isLocked(KeyguardManager mKgManager) {
        return false;
    }
}
