/*
 * Immutable holder of a location label, its synonym label and an integer location type. toString
 * prints each value on its own line for logging.
 */
package com.ixnotec.android.vsuite.phonebook;

public class LocationData
{
  private String locationText;
  private String locationSynonymText;
  private int locationType;

  public LocationData(String locText, String locSynText, int locType)
  {
    this.locationText = locText;
    this.locationSynonymText = locSynText;
    this.locationType = locType;
  }

  public String getLocationText()
  {
    return(locationText);
  }

  public String getLocationSynonymText()
  {
    return(locationSynonymText);
  }

  public int getLocationType()
  {
    return(locationType);
  }

  @Override
  public String toString()
  {
    // The output starts with a newline, so it begins on a fresh line when appended to a log
    // message.
    return("\nlocationText         ='" + locationText + "'\n" +
           "locationSynynonymText='" + locationSynonymText + "'\n" +
           "locationType         =" + locationType);
  }

}
