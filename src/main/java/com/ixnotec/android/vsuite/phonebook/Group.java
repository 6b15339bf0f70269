/*
 * Produces the default phone numbers of a contacts group's members. A ContactsContract.Data query
 * on group-membership rows gives the contact ids. For each contact a Phone query then picks the
 * mobile number if there is one, and otherwise the first row. The numbers are joined with a
 * trailing ";" after each one.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

public class Group
{
  private static final Logger LOGGER = new Logger ("Group");

  private static final String MEMBER_ID = "member_id";
  private static final String GROUP_ID = "group_id";
  private static final String GROUP_MEMBERSHIP_TABLE_URI = "content://com.android.contacts/my_group_member/";

  private String mGroupName = null;
  private int mGroupId = 0;

  public Group (String groupName, int groupId)
  {
    LOGGER.logD("new Group, name = " + groupName + ", groupId = " + groupId);

    mGroupName = groupName;
    mGroupId = groupId;
  }

  /**
   * A result looks like "111;222;". Members with no phone rows add nothing, and an exception stops
   * the loop, returning the numbers gathered so far.
   */
  public String getNumbers ()
  {
    String result = "";
    try
    {
      int[] memberIds = getMemberIds(mGroupId);

      for (int memberId : memberIds)
      {
        String address = getDefaultNumber(memberId);
        LOGGER.logV("getNumbers, id = " + memberId + ", address =  " + address);
        if (address.length() > 0)
        {
          address = address + ";";
          result += address;
        }
      }
    }
    catch (Exception e)
    {
      LOGGER.logException("Error in getting numbers for a group", e);
    }

    return result;
  }


  public String getEmails ()
  {
    // TODO: Implement emails.
    return null;
  }

  /**
   * Returns one contact id per membership row, or an empty array when there are none. A null
   * cursor would throw here, and getNumbers would catch it.
   */
  private int[] getMemberIds(int groupId)
  {
    int[] result = new int[0];

    LOGGER.logV("getMemberIds, groupId = " + groupId);

    Cursor c = VSuiteEnv.getApplication().getContentResolver().query(
                  ContactsContract.Data.CONTENT_URI,
                  new String[] {ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID},
                  ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "=?",
                  new String[] {ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, Long.toString(groupId)},
                  null);

    LOGGER.logV("getMemberIds, c = " + c);

    int rows = c.getCount();

    LOGGER.logV("getMemberIds, rows = " + rows);

    if (rows > 0)
    {
      c.moveToFirst();
      result = new int[rows];
      for (int i = 0; i < rows; i++)
      {
        result[i] = c.getInt(0);
        LOGGER.logV("getMemberIds, result[" + i + "] = " + result[i]);
        c.moveToNext();
      }
    }

    c.close();

    return result;
  }


  private String getDefaultNumber(int memberId)
  {
    String result = "";
    // Mobile is the preferred type. Any other type is only used through the first-row fallback
    // below.
    int preferredType = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;

    Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    String[] projection =
    {
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.TYPE
    };

    int numberColumn = 0;
    int typeColumn = 1;

    // The member id is an int, so it is concatenated straight into the selection.
    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + memberId;
    Cursor c = VSuiteEnv.getApplication().getContentResolver().query(uri, projection, selection, null, null);
    if (c != null && c.moveToFirst())
    {
      do
      {
        String address = c.getString(numberColumn);
        int type = c.getInt(typeColumn);

        if (type == preferredType)
        {
          result = address;
          break;
        }
      } while (c.moveToNext());

      // When no mobile row exists, the first row's number is used. For example, rows (home, work)
      // give the home number.
      if (result.equals(""))
      {
        c.moveToFirst();
        result = c.getString(numberColumn);
      }
    }

    if (c != null)
    {
      c.close();
    }

    return result;
  }

}
