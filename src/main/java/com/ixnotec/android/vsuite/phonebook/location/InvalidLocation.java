/*
 * Fallback location built for unknown types; it registers text for en_US only.
 */
package com.ixnotec.android.vsuite.phonebook.location;

public class InvalidLocation extends Location{
    protected InvalidLocation(int vsuiteType){
        super(vsuiteType);
        addText("en_US", "");
    }
}
