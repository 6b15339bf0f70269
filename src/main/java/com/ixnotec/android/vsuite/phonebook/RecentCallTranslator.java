/*
 * Default translator that hands every call back unchanged.
 */
package com.ixnotec.android.vsuite.phonebook;

// this is the default call translator, it doesn't really do anything

/**
 * RecentCallTranslator defines an object that will be used give the opportunity
 * to convert a received recent call from the call log to a more friendly form prior
 * to returning the call to the client.
 *
 */
public class RecentCallTranslator {

  public RecentCall translate(RecentCall inputCall) {
    // Returns the same instance it was given; subclasses override this to substitute entries.
    return inputCall;
  }
}
