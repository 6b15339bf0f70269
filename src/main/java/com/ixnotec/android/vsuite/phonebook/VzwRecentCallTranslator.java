/*
 * Replaces call log entries whose number exactly equals one of six fixed numbers with a fixed
 * named entry. Any other entry is returned unchanged.
 */
package com.ixnotec.android.vsuite.phonebook;

/**
 *
 * This VZW specific recentCallTranslator translates the phone numbers for
 * the special call log entries
 *
 */
public class VzwRecentCallTranslator extends RecentCallTranslator {

  private RecentCall[] mSpecialNumbersList;

  public VzwRecentCallTranslator() {
    // Each entry's name is what a matching call is reported as; the location is always empty.
    mSpecialNumbersList = new RecentCall[6];
    mSpecialNumbersList[0] = new RecentCall("#BAL", "#225", "");
    mSpecialNumbersList[1] = new RecentCall("#DATA", "#3282", "");
    mSpecialNumbersList[2] = new RecentCall("#MIN", "#646", "");
    mSpecialNumbersList[3] = new RecentCall("#PMT", "#768", "");
    mSpecialNumbersList[4] = new RecentCall("Directory Assistance", "411", "");
    mSpecialNumbersList[5] = new RecentCall("Voicemail", "*86", "");
  }

  @Override
  public RecentCall translate(RecentCall inputCall) {
    RecentCall returnCall = inputCall;
    String inputNumber = inputCall.getNumber();
    // compare input number to list of special numbers
    for (RecentCall rc : mSpecialNumbersList) {
      // Plain string equality with no separator stripping, so "411" matches but "4-11" does not;
      // the loop has no break, so a later equal number would win, and the shared table instance is
      // returned.
      if (inputNumber.equals(rc.getNumber())) {
        returnCall = rc;
      }
    }
    return returnCall;
  }
}
