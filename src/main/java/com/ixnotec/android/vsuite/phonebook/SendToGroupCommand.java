/*
 * Sends to a contacts group whose title is given as the destination. It reuses SendCommand's
 * intent flow and changes only how the destination is filled in. The group title is resolved to a
 * group id through the contacts provider, and by default the id is attached as a long-array intent
 * extra, leaving the URI destination empty. The other branch expands the group into its numbers
 * through Group.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

/**
 * Command to execute a send command by android CONTACT group, whose destination addresses are phone numbers.
 *
 */
public class SendToGroupCommand extends SendCommand {

  private static final Logger LOGGER = new Logger(SendToGroupCommand.class.getSimpleName());
  
  /**
   * Stays true, because mGroupExtra is a non-empty constant and the constructor clears this flag
   * only for an empty extra name.
   */
  private boolean useGroupIdToAddressMessage = true;
  
  private String mGroupExtra = "INTENTEXTRA_LONGS_GROUPID";
  
  public SendToGroupCommand(String destination, String cname, int addressType,
      byte[] subject, byte[] body) {
    super(destination, cname, addressType, subject, body);
    
    if (mGroupExtra.equals(""))
      useGroupIdToAddressMessage = false;
  }
  
  @Override
  protected void fillinDest(StringBuilder s, Intent sendIntent) {
    String groupName = mDestination;
    int groupId = getGroupId(groupName);
    
    if (useGroupIdToAddressMessage) {
      
      // With an invalid id (-1), no extra is added and nothing is appended, so the intent carries
      // no recipient.
      if (groupId != -1) {
        addGroupExtra(sendIntent, groupId);
      } else {
        LOGGER.logE("SendToGroupCommand::fillinDest(), invalid group id");
      }
      
    } else {
      Group sendGroup = new Group(groupName, groupId);
      // Overwrites mDestination with the group's numbers, so later reads see numbers instead of
      // the title.
      mDestination = sendGroup.getNumbers();
      // Fill In Destination Number build schema
      s.append(Uri.encode(mDestination));
    }
    
  }
  
  
  private void addGroupExtra(Intent sendIntent, int groupId) {
    LOGGER.logD("addGroupExtra, mGroupExtra = " + mGroupExtra + ", groupId = " + groupId);
    // Wrapped in a one-element long array, the form the extra is written in.
    sendIntent.putExtra(mGroupExtra, new long[] {(long)groupId});
  }
  
  protected int getGroupId(String groupName) {
  
    int groupID = -1;
    
    try {
      // A null title is matched as the literal string "null", since String.valueOf is applied.
      Cursor phoneNumberCursor = VSuiteEnv.getApplication().getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
          new String[] { ContactsContract.Groups._ID }, 
          "TITLE = ?", new String[] { String.valueOf(groupName) }, null); 
      
      if (phoneNumberCursor != null) {
        try {
          phoneNumberCursor.moveToNext();

          int contactIdIndex = phoneNumberCursor.getColumnIndex(ContactsContract.Groups._ID);

          // Takes the first row's _ID when several groups share the title; any exception during the
          // query or read leaves -1.
          groupID = phoneNumberCursor.getInt(contactIdIndex);
        } finally {
          phoneNumberCursor.close();
        }
      } else {
        LOGGER.logE("getGroupId: cursor is NULL");
      }
    } catch (Exception e) {
      LOGGER.logE("Error obtaining group Id");
    }
    
    LOGGER.logD("getGroupId returning " + groupID);
    
    return groupID;
  }
}
