/*
 * Takes a snapshot of phonebook data from the PhonebookMaster singleton when it is built, stamped
 * with the creation time. It holds contact, location and group arrays, plus the most recent call
 * and the last dialled number. Fields are package-visible, so code in this package reads them
 * directly.
 */
package com.ixnotec.android.vsuite.phonebook;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.Date;

/**
 * VSuitePhonebookState capture the state of the phonebook as it was required be the VSuite client application.
 */
public class VSuitePhonebookState {

  private static final Logger LOGGER = new Logger(VSuitePhonebookState.class.getSimpleName());

  String contactNames[] = null;
  String contactProns[] = null;
  String companies[] = null;
  int[] contactIDs = null;

  String locationNames[] = null;
  String locationSynonyms[] = null;
  int locationTypes[] = null;

  String groupNames[] = null;

  String lastDialedName = null;
  String lastDialedNumber = null;
  String lastDialedLocation = null;

  String recentCallName = null;
  String recentCallNumber = null;
  String recentCallLocation = null;

  long timestamp;

  /**
   * Create a snapshot of the phonebook.
   */
  protected VSuitePhonebookState() {

    PhonebookMaster pm = PhonebookMaster.getMaster();

    Date d = new Date();
    // Milliseconds since the epoch, taken before the data is read.
    timestamp = d.getTime();
    LOGGER.logD("The phonebook state timestamp is " + timestamp);

    // Each array is the reference returned by the matching PhonebookMaster getter at construction.
    contactNames = pm.getContactNames();
    contactProns = pm.getContactPhoneticNames();
    contactIDs = pm.getContactIDs();
    companies = pm.getCompanies();

    locationNames = pm.getLocationNames();
    locationSynonyms = pm.getLocationSynonyms();
    locationTypes = pm.getLocationTypes();

    groupNames = pm.getGroupNames();

    // get recent call
    RecentCall rc = pm.getLastNumber();
    // The entry from getLastNumber fills the recentCall fields, and the one from
    // getLastDialedNumber fills the lastDialed fields.
    recentCallName = rc.getName();
    recentCallNumber = rc.getNumber();
    recentCallLocation = rc.getLocation();

    rc = pm.getLastDialedNumber();
    lastDialedName = rc.getName();
    lastDialedNumber = rc.getNumber();
    lastDialedLocation = rc.getLocation();
  }
}
