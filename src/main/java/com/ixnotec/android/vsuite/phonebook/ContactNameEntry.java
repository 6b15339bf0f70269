/*
 * Holds one contact's identifying data: an id and a lookup key, display and phonetic names,
 * company, default and SIM numbers, a SIM flag and a pronunciation. The constructor sets every
 * field once and the getters return them.
 */
package com.ixnotec.android.vsuite.phonebook;

public class ContactNameEntry
{
  private static final boolean FLIP_NAMES_ENABLED = false;
  private int mId;
  private String mLookupId;
  private String mName;
  private String mPhoneticName;
  private String mCompany;
  private String mDefaultNumber;
  private String mSimPhoneNumber;
  private boolean mIsSimContact;
  private String mPronunciation;

  /**
   * Values are stored as given. Nulls are accepted and come back unchanged from the getters.
   */
  public ContactNameEntry (int aId, String aLookupId,
                           String aName, String aPhoneticName,
                           String aComp, String aDefaultNumber,
                           String aSimPhoneNumber,
                           boolean aIsSimContact,
                           String pronunciation)
  {
    mId = aId;
    mLookupId = aLookupId;
    mName = aName;
    mPhoneticName = aPhoneticName;
    mCompany = aComp;
    mDefaultNumber = aDefaultNumber;
    mSimPhoneNumber = aSimPhoneNumber;
    mIsSimContact = aIsSimContact;
    mPronunciation = pronunciation;
  }

  /**
   * Rewrites a "Last, First" name as "First Last", so "B, A" becomes "A B". A name with no comma,
   * or with more than one comma, is left as it is.
   */
  private void flipName ()
  {
    String[] result;
    result = mName.split(",");
    if (result.length == 2)
    {
      mName = result[1].trim() + " " + result[0].trim();
    }
  }

  public int getId ()
  {
    return (mId);
  }

  public String getLookupId ()
  {
    return (mLookupId);
  }

  public String getName ()
  {
    return (mName);
  }

  public String getPronunciation ()
  {
    return (mPronunciation);
  }

  public String getPhoneticName ()
  {
    return (mPhoneticName);
  }

  public String getCompany ()
  {
    return (mCompany);
  }

  public String getDefaultNumber ()
  {
    return (mDefaultNumber);
  }

  public boolean isSimContact ()
  {
    return (mIsSimContact);
  }

  public String getSimPhoneNumber ()
  {
    return (mSimPhoneNumber);
  }

}// ContactNameEntry
