/*
 * Counts items of one kind, such as unread text messages, for the status report.
 */
package com.ixnotec.android.vsuite.status;

public interface ItemCounter {
    public int getNumItems();
}
