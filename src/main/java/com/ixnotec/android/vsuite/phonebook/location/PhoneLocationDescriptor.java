/*
 * Describes a phone number by KIND_PHONE plus a subtype, such as one of Android's phone type
 * constants.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class PhoneLocationDescriptor extends LocationDescriptor {
    protected PhoneLocationDescriptor(int type) {
        super(KIND_PHONE, type);
    }
}
