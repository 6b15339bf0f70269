/*
 * Callbacks for when the phonebook becomes ready or changes.
 */
package com.ixnotec.android.vsuite.phonebook;

public interface PhonebookListener {
    
    public void onPhonebookReady();
    
    public void onPhonebookChanged();

}
