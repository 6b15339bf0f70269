/*
 * Shared command contract: execute performs the action and returns a success flag whose meaning
 * each implementation decides.
 */
package com.ixnotec.android.vsuite.jni;

/**
 * Common interface for commands.
 */
public interface VSuiteCommand {

    public boolean execute();
}
