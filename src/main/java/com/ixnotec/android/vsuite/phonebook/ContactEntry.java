/*
 * Holds one contact's name entry and its phone numbers, grouped by location type. Numbers first go
 * through addPhoneNumber into per-type sets keyed by the types the shared location map reports.
 * createNumberArray then flattens those sets into three parallel arrays: number, type and database
 * id. The index getters and the find methods read those arrays, so createNumberArray, or
 * setSimPhoneNumberAndLocation for a single SIM number, has to run first. Until then the getters
 * fall back to null, the map's default type or 0.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.telephony.PhoneNumberUtils;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.phonebook.location.LocationMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ContactEntry
{
  private static final Logger LOGGER = new Logger ("ContactEntry");
  private static final boolean LOG_VERBOSE = false;
  private static final boolean LOG_DEBUG = false;
  private ContactNameEntry mContactNameEntry;
  private int mNumPhoneNumbers;
  private String[] mPhoneNumberStrings;
  private int[] mPhoneNumberLocTypes;
  /**
   * Shared by every instance. The first constructor call creates and loads it, and later instances
   * reuse it.
   */
  private static LocationMap locationMap = null;
  private int[] mPhoneNumberDbIds;
  /**
   * Pairs a number with its database row id. Equality needs both to match, but the hash uses only
   * the number, so one number stored under two ids lands in the same bucket as two distinct
   * entries.
   */
  private class PhoneNumberSetEntry
  {
    public final String mNumber;
    public final int mDbId;

    public PhoneNumberSetEntry (String number, int dbId)
    {
      mNumber = number;
      mDbId = dbId;
    }

    @Override
    public boolean equals (Object o)
    {
      boolean result = false;

      do
      {
        if (!(o instanceof PhoneNumberSetEntry))
          break;

        if (((PhoneNumberSetEntry)o).mNumber == null)
          break;

        if (!((PhoneNumberSetEntry)o).mNumber.equals (mNumber))
          break;

        if (((PhoneNumberSetEntry)o).mDbId != mDbId)
          break;

        result = true;
      }
      while (false);

      return (result);
    }

    @Override
    public int hashCode()
    {
      return (mNumber.hashCode());
    }
  }

  /**
   * Both maps get one empty set for each type the location map returns. The string set removes
   * duplicate number text within a type. The LinkedHashSet keeps the order numbers were added,
   * which is the order createNumberArray emits them for that type.
   */
  private Map<Integer,Set<String>> phoneNumberLocTypesSets = new HashMap<Integer,Set<String>> ();
  private Map<Integer,Set<PhoneNumberSetEntry>> phoneNumberAndDBIdSets = new HashMap<Integer,Set<PhoneNumberSetEntry>> ();

  /**
   * numPhoneNumbers is a starting count, and each accepted addPhoneNumber call adds one to it.
   */
  public ContactEntry (ContactNameEntry contactNameEntry,
                       int numPhoneNumbers)
  {
    mContactNameEntry = contactNameEntry;
    mNumPhoneNumbers = numPhoneNumbers;

    if (locationMap == null)
    {
      locationMap = new LocationMap ();
      VSuiteEnv.loadLocationMap (locationMap);
    }

    int [] validLocations = locationMap.getTypes ();

    for (int i = 0; i < validLocations.length; i++)
    {
      phoneNumberLocTypesSets.put (validLocations[i], new HashSet<String> ());
      phoneNumberAndDBIdSets.put (validLocations[i], new LinkedHashSet<PhoneNumberSetEntry> ());
    }
  }

  public void setNumPhoneNumbers (int filledEntries)
  {
    mNumPhoneNumbers = filledEntries;
  }

  /**
   * Sizes the arrays from the current count but fills only slot 0, so the count must be at least
   * 1. Any other slots stay null or 0.
   */
  public void setSimPhoneNumberAndLocation (String number, int location)
  {
    mPhoneNumberStrings = new String[mNumPhoneNumbers];
    mPhoneNumberLocTypes = new int[mNumPhoneNumbers];
    mPhoneNumberStrings[0] = number;
    mPhoneNumberLocTypes[0] = location;
  }

  public int getId ()
  {
    return(mContactNameEntry.getId ());
  }

  public String getName ()
  {
    return(mContactNameEntry.getName ());
  }

  public String getPronunciation ()
  {
    return(mContactNameEntry.getPronunciation ());
  }

  public String getCompany ()
  {
    return (mContactNameEntry.getCompany ());
  }

  public String getDefaultNumber ()
  {
    return(mContactNameEntry.getDefaultNumber ());
  }

  public int getNumPhoneNumbers ()
  {
    return(mNumPhoneNumbers);
  }

  public String getPhoneNumberStringAtAsString (int i)
  {
    String phoneNumber = null;

    if (mPhoneNumberStrings != null)
      phoneNumber = mPhoneNumberStrings [i];

    return (phoneNumber);
  }

  public int getPhoneNumberLocTypeAt (int i)
  {
    // This default type is returned while the arrays have not been built yet.
    int locType = locationMap.getVSuiteType (null);

    if (mPhoneNumberLocTypes != null)
      locType = mPhoneNumberLocTypes [i];

    return (locType);

  }

  public int getPhoneNumberDBIdAt (int i)
  {
    int id = 0;

    if (mPhoneNumberDbIds != null)
      id = mPhoneNumberDbIds [i];

    return (id);
  }

  // Order phone number by priorities.
  public void createNumberArray()
  {
    int numEntriesFilled = 0;

    mPhoneNumberStrings = new String[mNumPhoneNumbers];
    mPhoneNumberLocTypes = new int[mNumPhoneNumbers];
    mPhoneNumberDbIds = new int[mNumPhoneNumbers];

    int [] validLocations = locationMap.getTypes ();

    PhoneNumberSetEntry[][] entriesByType = new PhoneNumberSetEntry[validLocations.length][];
    int[] currentIndexByType = new int[validLocations.length];

    for (int i = 0; i < validLocations.length; i++)
    {
      entriesByType[i]=phoneNumberAndDBIdSets.get (validLocations[i]).toArray (new PhoneNumberSetEntry[0]);
      currentIndexByType[i]=0;
    }

    while (numEntriesFilled < mNumPhoneNumbers)
    {
      for (int i = 0; i < validLocations.length; i++)
      {
        if (currentIndexByType[i] < entriesByType[i].length)
        {
          PhoneNumberSetEntry pne = entriesByType[i][currentIndexByType[i]++];
          if (pne == null)
            continue;

          mPhoneNumberStrings[numEntriesFilled] = pne.mNumber;

          mPhoneNumberLocTypes[numEntriesFilled] = validLocations[i];

          mPhoneNumberDbIds[numEntriesFilled] = pne.mDbId;

          numEntriesFilled++;
        }
      }
    }
  }

  /**
   * The 'createNumberArray' method is not very efficient and
   * would probably be too slow to use on all contacts when
   * doing SIM contact matching. <code>isNumberAdded</code>
   * is used to determine if a contact aleady has a number,
   * without building the number array and being very efficient.
   *
   * @param number1 a String with a number to look for.
   * @param locationType an int with the location type; currently
   *                     not used.
   * @return true if this contact entry already has a matching number.
   */
  public boolean isNumberAdded (String number1, int locationType)
  {
    boolean result = false;

    int [] validLocations = locationMap.getTypes ();

    PhoneNumberSetEntry[][] entriesByType = new PhoneNumberSetEntry[validLocations.length][];
    int[] currentIndexByType = new int[validLocations.length];

    for (int i = 0; i < validLocations.length; i++)
    {
      entriesByType[i]=phoneNumberAndDBIdSets.get (validLocations[i]).toArray (new PhoneNumberSetEntry[0]);
      currentIndexByType[i]=0;
    }

    int numEntriesFilled = 0;

    // Walks the entries in the same round-robin order as createNumberArray. It stops at the first
    // number that PhonebookUtils.isNumberMatch accepts, so nothing after that match is examined.
    PhonebookUtils pbUtil = new PhonebookUtils ();

    while (numEntriesFilled < mNumPhoneNumbers)
    {
      for (int i = 0; i < validLocations.length; i++)
      {
        if (currentIndexByType[i] < entriesByType[i].length)
        {
          PhoneNumberSetEntry pne = entriesByType[i][currentIndexByType[i]++];

          if (pne != null && pbUtil.isNumberMatch (pne.mNumber, number1))
          {
            result = true;
            break;
          }

          numEntriesFilled++;
        }
      }

      if (result)
        break;
    }

    return (result);
  }

  public void addPhoneNumber (String number, int dbId, int locationType)
  {
    // Null numbers and types of 14 or more are rejected. A type that is missing from the location
    // map gets a null set and is skipped as well.
    if (number != null && locationType < 14)
    {
      Set<String> locTypes = phoneNumberLocTypesSets.get (locationType);
      // The string set is checked first. A number already present under this type is dropped even
      // if it comes with a different dbId, and the count only grows for a new entry.
      if (locTypes != null && locTypes.add (number))
      {
        Set<PhoneNumberSetEntry> numbersByType = phoneNumberAndDBIdSets.get (locationType);

        if (numbersByType != null && numbersByType.add (new PhoneNumberSetEntry (number,dbId)))
        {
          mNumPhoneNumbers++;
        }
      }
    }
  }

  public int findLocation (String location, String number)
  {
    int intLocation;
    int retVal = -1; // meaning not-found

    // PhonebookMaster maps the location name to its integer type, and -1 means the name is
    // unknown. A match then needs that type and an exact string match on the stored number.
    intLocation = PhonebookMaster.getMaster().convertVSuiteStringLocationToInt(location);

    if (intLocation != -1)
    {
      for (int i = 0; i < mNumPhoneNumbers; i++)
      {
        if (intLocation == mPhoneNumberLocTypes[i])
        {
          if (number.equals (mPhoneNumberStrings[i]))
          {
            retVal = i;
            break;
          }
        }
      }
    }

    return(retVal);
  }

  /**
   * Separators are stripped from the stored number but not from the argument, so callers should
   * pass digits only. For example, a stored "555-1234" matches "5551234" but not "555-1234". The
   * method returns the first matching index, or -1.
   */
  public int findNumber (String number)
  {
    int index = -1;
    String stripedNumber;
    for (int i= 0; i < mNumPhoneNumbers; i++)
    {
      stripedNumber = PhoneNumberUtils.stripSeparators(mPhoneNumberStrings[i]);
      if (stripedNumber.equals(number))
      {
        index = i;
        break;
      }
    }

    return(index);
  }
}
