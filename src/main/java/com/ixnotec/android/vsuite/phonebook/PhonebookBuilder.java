/*
 * Builds, on its own thread, an in-memory list of the named contacts in the Android contacts
 * provider, together with a map from an index key to the positions of the entries that share it.
 * run calls startPhonebookBuilder, which fills the two collections through addContactToList and
 * wraps them in a ContactNameList. It then posts that list to the PhonebookSync's app thread via
 * postToAppThread. For each contact a phonetic reading is fetched from its structured-name data
 * row, only when PhonebookMaster reports that phonetic names are required. The reading is reduced
 * to kana characters before it is stored and used in the index key. mConLis and mConLisIndex are
 * instance state, filled during a pass and replaced by reset after it.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A Thread can be started only once, so each rebuild pass needs a new PhonebookBuilder instance.
 */
public class PhonebookBuilder extends Thread {

    private final Logger LOGGER = new Logger("PhonebookBuilder");

    private static final boolean LOG_VERBOSE = false;
    private static final boolean LOG_KPI = false;

    private ContentResolver mConRes = null;

    /**
     * Entries in insertion order; a position in this list is what mConLisIndex stores.
     */
    private ArrayList<ContactNameEntry> mConLis;
    /**
     * Maps an index key (name plus non-empty phonetic name) to every position in mConLis holding
     * an entry with that key, so duplicate names share one key.
     */
    private Map<String, ArrayList<Integer>> mConLisIndex;
    private PhonebookSync mSync = null;

    /**
     * The order matters: getPhoneticNameForContact reads element 0 as the given name, 1 as the
     * middle name and 2 as the family name, matching the phonetic columns of a structured-name
     * row.
     */
    private final String[] sPhoneticProjection = {
    	ContactsContract.Data.DATA7,
        ContactsContract.Data.DATA8,
        ContactsContract.Data.DATA9
    };
    
    public PhonebookBuilder(PhonebookSync sync) {
        mSync = sync;
        mConRes = VSuiteEnv.getApplication().getContentResolver();
        // Creates the collections before any build, so addContactToList never sees null fields.
        reset();
    }

    @Override
    public void run() {
        LOGGER.logD("VSuite pb recache START");
        startPhonebookBuilder();
        LOGGER.logD("VSuite pb recache END");
    }

    private void reset() {
        mConLis = new ArrayList<ContactNameEntry>();
        mConLisIndex = new HashMap<String, ArrayList<Integer>>();
    }

    private void startPhonebookBuilder() {
        LOGGER.logD("startPhonebookBuilder Start rebuild");

        // Runs the provider queries on this thread; only the completion callback is moved to the
        // app thread.
        final ContactNameList nameList = buildContactsNameList();

        // post update complete
        mSync.postToAppThread(new Runnable() {
            @Override
            public void run() {
                mSync.onBuildComplete(nameList);
            }
        });

        // Assigns fresh collections rather than clearing the old ones, so the objects handed to
        // the ContactNameList constructor are not emptied by this call.
        reset();
    }

    private ContactNameList buildContactsNameList() {
		buildContactsNameListFromContactsDb();
        ContactNameList result = new ContactNameList(mConLis, mConLisIndex);
        LOGGER.logD("Total number of phonebook contacts = " + result.getNumContacts());
        return result;
    }

    private void buildContactsNameListFromContactsDb() {
        boolean  carrierRUIMStatus = false;
        String pronunciation = "";
        String defaultPhoneNumber = "";

        final String[] sPersonProjection = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME
        };

        // With no resolver or a null cursor, nothing is added and the resulting ContactNameList is
        // empty.
        if (mConRes != null) {
			Cursor cursor = mConRes.query(
				ContactsContract.Contacts.CONTENT_URI,
				sPersonProjection, 
				null, 
				null, 
				null);
			if (cursor != null) {
				int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				int lookupkeyIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
				while (cursor.moveToNext()) {
					String name = cursor.getString(nameIndex);
					int id = cursor.getInt(idIndex);
					String lookupKeyId = cursor.getString(lookupkeyIndex);
					// Rows with a null or empty display name are skipped entirely, so they never
					// get a list position or an index key.
					if (name != null && name.length() != 0) {
						// Issues one Data query per contact, so the cost of a pass grows with the
						// number of named contacts.
						String phoneticName = getPhoneticNameForContact(id);
						ContactNameEntry entry = new ContactNameEntry(id, lookupKeyId, name,
								phoneticName, "",
								defaultPhoneNumber, "", carrierRUIMStatus, pronunciation);
						addContactToList(entry);
					}
				}
				cursor.close();
			}
        }
    }

    private void buildContactsNameListFromSimDb() {
        final String contentUri = "";
        boolean carrierRUIMStatus = true;
        String idColumnNotation = "";
        String nameColumnNotation = "name";
        String numberColumnNotation = "number";
        String pronunciation = "";
        String company = "";

        final String[] sPersonProjection = {
            idColumnNotation,
            nameColumnNotation,
            numberColumnNotation
        };
        Uri simContentUri = Uri.parse(contentUri);

		TelephonyManager tm = (TelephonyManager) VSuiteEnv.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		int SimState = tm.getSimState();
		LOGGER.logI("buildPhonebookLists Sim test - SimState = " + SimState);

        if (mConRes != null && SimState == TelephonyManager.SIM_STATE_READY) {
            Cursor cursor = mConRes.query(simContentUri, sPersonProjection, null, null, null);
            if (cursor != null) {
            	int idIndex = cursor.getColumnIndex(idColumnNotation);
            	int nameIndex = cursor.getColumnIndex(nameColumnNotation);
            	int numberIndex = cursor.getColumnIndex(numberColumnNotation);
            	while (cursor.moveToNext()) {
            		int id = cursor.getInt(idIndex);
            		String name = cursor.getString(nameIndex);
            		String number = cursor.getString(numberIndex);
            		if (name != null && name.length() != 0) {
            			ContactNameEntry entry = new ContactNameEntry(id, "", name, "", company, number, number,
            					carrierRUIMStatus, pronunciation);
            			addContactToList(entry);
            		}
            	}
            	cursor.close();
            }
        }
    }

    // keeps only Hiragana/Katakana and half-width Katakana characters
    private String removeInvalidData(String name) {
        char[] resultChars = null;
        int resultIndex = 0;
        // Null or empty input returns an empty string.
        if (name != null && name.length() != 0) {
            char[] inputChars = new char[name.length()];
            for (int i = 0; i < name.length(); i++) {
                int value = name.codePointAt(i);
                // Both bounds are exclusive, so 0x3040 and 0x3130 themselves are dropped; for
                // example "ヤマダ Taro" yields "ヤマダ", because the space and the Latin letters fall
                // outside both ranges.
                if (
                    (value > 0x3040 &&
                    value < 0x3130) ||
                    (value > 0xFF60 &&
                    value < 0xFFA0)) {

                    // Copies a single UTF-16 unit into the next free slot, compacting kept
                    // characters to the front; inputChars is sized to the full input since at most
                    // every character is kept.
                    name.getChars(i, i + 1, inputChars, resultIndex);
                    resultIndex++;
                }
            }
            resultChars = new char[resultIndex];
            System.arraycopy(inputChars,0,resultChars,0,resultIndex);
            return new String(
                resultChars,
                0,
                resultIndex);
        } else {
            return "";
        }
    }

    private String getPhoneticNameForContact(int contactId) {
        String familyName = "";
        String name = "";

        int phoneticFirstNameIndex = 0;
        int phoneticMiddleNameIndex = 0;
        int phoneticFamilyNameIndex = 0;

        String phoneticFirstName = "";
        String phoneticMiddleName = "";
        String phoneticFamilyName = "";

        // Restricts the Data rows to the contact's structured-name row; the id is passed as a
        // bound parameter while the MIME type is a constant built into the text.
        String where = ContactsContract.Data.CONTACT_ID
            + "=?" + " AND "
            + ContactsContract.Data.MIMETYPE
            + "='"
            + ContactsContract.CommonDataKinds.StructuredName
                .CONTENT_ITEM_TYPE
            + "'";
        String[] whereParameters = new String[]{
            String.valueOf(contactId)
        };

        Cursor phoneticNameCursor;
        // When phonetic names are not required, no query runs and the method returns the empty
        // string.
        boolean namesRequired = PhonebookMaster.getMaster().arePhoneticNamesRequired();
        if ((namesRequired) && (mConRes != null)) {
            phoneticNameCursor =
                mConRes.query(
                    ContactsContract.Data.CONTENT_URI,
                    sPhoneticProjection,
                    where,
                    whereParameters,
                    null);

            if (phoneticNameCursor != null) {
                // Only the first matching row is read; any further structured-name rows are
                // ignored.
                if (phoneticNameCursor.moveToNext()) {
                    phoneticFirstNameIndex =
                        phoneticNameCursor.getColumnIndex(sPhoneticProjection[0]);
                    phoneticMiddleNameIndex =
                        phoneticNameCursor.getColumnIndex(sPhoneticProjection[1]);
                    phoneticFamilyNameIndex =
                        phoneticNameCursor.getColumnIndex(sPhoneticProjection[2]);

                    phoneticFirstName = phoneticNameCursor.getString(phoneticFirstNameIndex);
                    phoneticMiddleName = phoneticNameCursor.getString(phoneticMiddleNameIndex);
                    phoneticFamilyName = phoneticNameCursor.getString(phoneticFamilyNameIndex);
                    // Builds the reading as family, then middle, then given name with no
                    // separator; an empty or null part is skipped, so for example family "ヤマダ" and
                    // given "タロウ" give "ヤマダタロウ".
                    if (
                        phoneticFamilyName != null &&
                        phoneticFamilyName.length() != 0) {
                        familyName = phoneticFamilyName;
                    }
                    if (
                        phoneticMiddleName != null &&
                        phoneticMiddleName.length() != 0) {
                        familyName += phoneticMiddleName;
                    }
                    if (
                        phoneticFirstName != null &&
                        phoneticFirstName.length() != 0) {
                        familyName += phoneticFirstName;
                    }
                }
                phoneticNameCursor.close();
            }
        }
        name = familyName;
        return removeInvalidData(name);
    }

    private void addContactToList(ContactNameEntry contactEntry) {
        // The entry's position is the list size before adding, so positions start at 0 and stay
        // unique.
        int index = mConLis.size();
        mConLis.add(contactEntry);

        // update index map keyed by name and pronunciation
        String indexKey = getIndexKeyFromEntry(contactEntry);
        ArrayList<Integer> nameIndices = mConLisIndex.get(indexKey);
        // A new key gets a fresh position list; an existing key appends, for example two "Anna"
        // entries added at positions 0 and 3 map "Anna" to [0, 3].
        if (nameIndices == null) {
            nameIndices = new ArrayList<Integer>();
        }
        nameIndices.add(new Integer(index));
        mConLisIndex.put(indexKey, nameIndices);
    }

    /**
     * The key is the name, with the pronunciation appended when it is non-empty, for example "山田"
     * and "ヤマダ" give "山田ヤマダ", while an empty pronunciation gives just "山田".
     */
    private String getIndexKey(String name, String pronunciation, String company) {
        String indexKey = name;
        if (pronunciation != null && pronunciation.length() > 0) {
            indexKey = indexKey + pronunciation;
        }
        return indexKey;
    }

    private String getIndexKeyFromEntry(ContactNameEntry contactEntry) {
        // The phonetic name is the value passed as the pronunciation part of the key.
        return getIndexKey(contactEntry.getName(), contactEntry.getPhoneticName(),
                contactEntry.getCompany());
    }
}
