/*
 * Holds one call log entry as three strings that are never null.
 */
package com.ixnotec.android.vsuite.phonebook;

/**
 * An entry from the call log
 *
 */
public class RecentCall {
  private String mName;
  private String mNumber;
  private String mLocation;

  /**
   *
   * @param name name of the caller
   * @param number number called
   * @param location location within the telephone network
   */
  public RecentCall(String name, String number, String location) {
    // Nulls become empty strings, so callers such as the translators can call equals on the
    // getters without a null check.
    mName = (name == null) ? "" : name;
    mNumber = (number == null) ? "" : number;
    mLocation = (location == null) ? "" : location;
  }

  public String getName() {
    return mName;
  }

  public String getNumber() {
    return mNumber;
  }

  public String getLocation() {
    return mLocation;
  }

  @Override
  public String toString() {
    // Example output: RecentCall{name:Ann,number:5551234,location:}.
    StringBuilder sb = new StringBuilder(128);
    sb.append("RecentCall{name:").append(mName);
    sb.append(",number:").append(mNumber);
    sb.append(",location:").append(mLocation);
    sb.append("}");
    return sb.toString();
  }
}
