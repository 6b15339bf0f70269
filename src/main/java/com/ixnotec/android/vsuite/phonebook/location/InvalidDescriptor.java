/*
 * Stands for any unsupported kind: getDescriptor returns it as the fallback, with kind
 * KIND_INVALID and type TYPE_NONE.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class InvalidDescriptor extends LocationDescriptor {
    protected InvalidDescriptor(){
        super(KIND_INVALID, TYPE_NONE);
    }
}
