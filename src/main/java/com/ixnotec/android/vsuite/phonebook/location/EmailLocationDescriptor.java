/*
 * Describes email entries by kind alone, so its type is always TYPE_NONE.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class EmailLocationDescriptor extends LocationDescriptor {
    protected EmailLocationDescriptor() {
        super(KIND_EMAIL, TYPE_NONE);
    }
}
