package com.ixnotec.android.vsuite.gui;

/**
 * A Command for executing a soft key event.
 */
public interface SoftkeyCommand {
    /**
     * Execute the soft key.
     */
    public void execute();
}
