/*
 * Keeps the ordered list of contact name entries together with an index from a
 * name-plus-pronunciation key to positions in that list. Lookups use 1-based ids: getContactIDs
 * returns 1..n, and findContactByName returns a position plus one, or 0 when nothing matches. A
 * checksum over the names is computed once in the constructor, and equality compares only that
 * checksum. PhonebookMaster decides whether phonetic names are part of the checksum.
 */
package com.ixnotec.android.vsuite.phonebook;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the list of contact names, indexed by name/pronunciation,
 * with a checksum over the names.
 *
 * It also serves to get the different information for one contact.
 */
class ContactNameList
{
  private final Logger LOGGER = new Logger("ContactNameList");
  private final boolean LOG_DEBUG = false;
  private final boolean LOG_VERBOSE = false;
  /**
   * Computed only in the constructor, so later changes to the list are not reflected in it.
   */
  private double mUniqueCode = 0;
  private ArrayList<ContactNameEntry> mContacts = null;
  /**
   * Maps each getIndexKey key to the list positions that carry it. getIndexOf returns the first
   * stored position not below iterator-1, so a list kept in ascending order yields the next match.
   */
  private Map<String, ArrayList<Integer>> mContactHashMap = null;

  public ContactNameList()
  {
    mContacts = new ArrayList<ContactNameEntry>();
    mContactHashMap  = new HashMap<String, ArrayList<Integer>>();

    calculateUniqueCode();
  }

  /**
   * Keeps direct references to the caller's list and map rather than copies.
   */
  public ContactNameList(ArrayList<ContactNameEntry> nameList, Map<String, ArrayList<Integer>> nameListIndex)
  {
    if (nameList == null || nameListIndex == null)
    {
      throw new IllegalArgumentException("Bad input for creating Contact name list");
    }

    mContacts = nameList;
    mContactHashMap  = nameListIndex;

    calculateUniqueCode();
  }

  /**
   * Create an array of all names, used for the checksum.
   *
   * @return a String[] of all contact entries names.
   */
  String[] getContactNames()
  {
    String[] names = new String[mContacts.size()];
    for (int i= 0; i < mContacts.size(); i++)
    {
      names[i]=mContacts.get(i).getName();
    }
    return(names);
  }

  String[] getContactPhoneticNames()
  {
    String[] names = new String[mContacts.size()];
    for (int i= 0; i < mContacts.size(); i++)
    {
      names[i]=mContacts.get(i).getPhoneticName();
    }
    return(names);
  }

  /**
   * Create a a list of all companies (in an array).
   *
   * @return a String[] withe the companies.
   * @see #mContacts
   */
  String[] getCompanies()
  {
    String[] result;

    result = new String[mContacts.size()];
    for (int i= 0; i < mContacts.size(); i++)
    {
      result[i] = mContacts.get (i).getCompany ();
    }

    return(result);
  }

  /**
   * Create an array of IDs corresponding to
   * the companies array.
   *
   * @return an int[] witht he IDs.
   * @see #mContacts
   */
  int[] getContactIDs()
  {
    int[] result;

    result = new int[mContacts.size()];
    for (int i= 0; i < mContacts.size(); i++)
    {
      // Ids are 1-based positions, so three contacts give {1,2,3}, the same numbering
      // findContactByName returns.
      result[i] = i + 1;
    }
    return(result);
  }

  int getNumContacts()
  {
    return mContacts.size();
  }

  /**
   * Get the ContactNameEntry at this index
   *
   * @param index an int with the index to get the ContactNameEntry for.
   * @return a ContactNameEntry with the result, or null if out of range.
   */
  ContactNameEntry getContactNameEntry(int index)
  {
    ContactNameEntry entry = null;
    if (index >= 0 && index < mContacts.size())
    {
      entry = mContacts.get(index);
    }
    return entry;
  }

  /**
   * iterator is the 1-based id to resume from, and company is ignored by the key. If a key maps to
   * positions [2,5], iterator 1 finds 2 and returns 3, while iterator 4 finds 5 and returns 6.
   */
  int findContactByName(int iterator, String name, String pronunciation, String company)
  {
    int index = getIndexOf(iterator, name, pronunciation, company);
    ContactNameEntry entry= null;
    if (index >= 0)
    {
      entry = mContacts.get(index);
    }

    return ((entry==null)? 0:(index+1));
  }

  /**
   * Get the first index of the name attribute.
   *
   * @param iterator index
   * @param name name
   * @param pronunciation the pronunciation
   * @param company the comany
   *
   * @returns Index or -1 indicating item not found
   */
  private int getIndexOf(int iterator, String name, String pronunciation, String company)
  {
    int theIndex = -1;
    String indexKey = getIndexKey(name, pronunciation, company);

    ArrayList<Integer> indexes = mContactHashMap.get(indexKey);
    if (indexes != null)
    {
      for (int pos = 0, nrOfIndexes = indexes.size(); pos < nrOfIndexes; ++pos)
      {
    	int indexVal = indexes.get(pos);

  	    // Comparing against iterator-1 turns the 1-based iterator into a 0-based position, so the
  	    // entry the iterator itself names is included.
  	    if (indexVal >= (iterator - 1))
  	    {
  		  theIndex = indexVal;
  		  break;
  	    }
      }
    }

	return theIndex;
  }

  /**
   * Creates a key to use when indexing a contact
   *
   * Only name and pronunciation (if not empty) are used in this version
   *
   * @param name
   * @param pronunciation
   * @param company
   * @return Index key
   */
  private String getIndexKey(String name, String pronunciation, String company)
  {
	  // The key is the name with a non-empty pronunciation appended directly, with no separator.
	  // For example, "Ann" and "an" give "Annan", while a null or empty pronunciation gives just
	  // "Ann".
	  String indexKey = name;
	  if ((pronunciation != null) && (pronunciation.length() > 0))
	  {
		  indexKey += pronunciation;
	  }

	return indexKey;
  }

  private double getUniqueCode()
  {
	return mUniqueCode;
  }

  /**
   * Calculate a checksum used to compare the content of this
   * ContactNameList with another one.
   */
  private void calculateUniqueCode()
  {
    PhonebookCrc calculateUniqueCode = new PhonebookCrc ();

    // Phonetic names are included only when PhonebookMaster requires them, so identical names can
    // produce different codes depending on that setting.
    mUniqueCode = calculateUniqueCode.calcCheckSum(this.getContactNames(),
                  (PhonebookMaster.getMaster().arePhoneticNamesRequired())?
                      this.getContactPhoneticNames() : null);
  }

  @Override
  public final boolean equals(Object obj)
  {
    boolean result = false;

    do
    {
      if (!(obj instanceof ContactNameList))
        break;

      ContactNameList nameList = (ContactNameList)obj;

      // Only the checksums are compared. The entries themselves, their ids and the index map play
      // no part in equality.
      if (this.mUniqueCode != nameList.getUniqueCode())
        break;

      result = true;
    }
    while (false);

    return (result);
  }

  /**
   * Returns the integer part of the checksum.
   */
  public int hashcode()
  {
    Double value = new Double(mUniqueCode);

    return (value.intValue());
  }

  @Override
  public int hashCode()
  {
    return hashcode();
  }

}
