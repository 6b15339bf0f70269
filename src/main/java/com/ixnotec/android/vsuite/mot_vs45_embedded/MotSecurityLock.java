/*
 * The device counts as locked while a secure keyguard (PIN, pattern, password) is showing; the
 * app is then not launched over it.
 */
package com.ixnotec.android.vsuite.mot_vs45_embedded;

import android.app.KeyguardManager;

import com.ixnotec.android.vsuite.vsuiteapp.SecurityLock;

public class MotSecurityLock extends SecurityLock {

    @Override
    public boolean isLocked(KeyguardManager mKgManager) {
        return mKgManager != null && mKgManager.isKeyguardLocked() && mKgManager.isKeyguardSecure();
    }
}
