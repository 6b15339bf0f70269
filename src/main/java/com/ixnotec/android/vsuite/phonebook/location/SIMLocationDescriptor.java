/*
 * Describes SIM-stored entries by kind alone, so its type is always TYPE_NONE.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class SIMLocationDescriptor extends LocationDescriptor {
    protected SIMLocationDescriptor() {
        super(KIND_SIM, TYPE_NONE);
    }
}
