/*
 * Keeps one shared phonebook state for the voice suite: the current contact name list, which comes
 * from a bound phonebook service, and a locale-dependent location table that maps numbered
 * location labels to location type codes. handleApplicationOnCreate binds the service and listens
 * for locale changes. The service then calls onPhonebookReady and onPhonebookChanged to refresh
 * the name list, and init builds the location table. A session calls fullUpdateRequired, which
 * waits for the first sync and locks the name list, and calls cleanup at its end to unlock it and
 * apply any change that was put off. Name lookups return 1-based positions in the list, which are
 * turned into ContactEntry objects by querying ContactsContract for the contact's phone numbers
 * and e-mail addresses. Recent-call queries read the call log and label each number with a table
 * entry.
 */
package com.ixnotec.android.vsuite.phonebook;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.telephony.PhoneNumberUtils;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.jni.JNI_C_APIs;
import com.ixnotec.android.vsuite.phonebook.location.Location;
import com.ixnotec.android.vsuite.phonebook.location.LocationDescriptor;
import com.ixnotec.android.vsuite.phonebook.location.LocationMap;
import com.ixnotec.android.vsuite.vsuiteapp.Session;

/**
 * Keeps the contact name list and the location table used by the phonebook,
 * using the ContactsContract API.
 */
public class PhonebookMaster implements PhonebookListener {

    private static final boolean DEBUG = false;
    private static final boolean VERBOSE = DEBUG || false;
    private static final boolean LOCAL_DEBUG = false || DEBUG; // For debugging
    private static final boolean LOCAL_VERBOSE = LOCAL_DEBUG || VERBOSE; // For verbose output for debugging.
    private static final Logger LOGGER = new Logger(PhonebookMaster.class.getSimpleName());


    // A globally static singleton
    private static PhonebookMaster phonebookMaster = new PhonebookMaster();

    /** INVALID_CONTACT_ID */
    public static final int INVALID_CONTACT_ID = -1;

    /** Application look-up mode options that we support. */
    public static final class LookupMode {
        /**
         * lookupCommand switches on these values: CREATE always yields an insert intent, EDIT
         * gives an edit intent, VIEW and READOUT give a view intent, and ERASE deletes the contact
         * and yields no intent.
         */
        public static final int VST_APP_LOOKUP_EDIT_MODE = 0;
        public static final int VST_APP_LOOKUP_VIEW_MODE = 1;
        public static final int VST_APP_LOOKUP_READOUT_MODE = 2;
        public static final int VST_APP_LOOKUP_ERASE_MODE = 3;
        public static final int VST_APP_LOOKUP_CREATE_MODE = 4;
    }

    /** Holds the looked up contact Id and the looked up phone number Id.*/
    public class ContactLocation {
        /**
         * Contact row id of the matched name entry.
         */
        private int mContactId;
        /**
         * Database _ID of the matched phone row, as returned by ContactEntry.getPhoneNumberDBIdAt,
         * so it names a single number rather than a location type.
         */
        private int mLocationId;
        public int getContactId() {
        	return mContactId;
        }
        public int getLocationId() {
        	return mLocationId;
        }
    	public ContactLocation (int contactId, int locationId) {
    		mContactId = contactId;
    		mLocationId = locationId;
    	}
    }

    /**
     * getRecentNumber looks up each column by name with getColumnIndex, so the order of this
     * projection does not matter.
     */
    private static String sCallLogProjection[] = { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
		CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.TYPE };

    /** Map of the supported location types */
    private LocationMap mLocationMap = new LocationMap();

    /* the current name list */
    private ContactNameList mCurrentNameList = null;

    /* true if we need to wait for phone sync. */
    private volatile boolean mWaitForPhonebookSync = true;

    /* a flag to indicate the name list is in use and must not be replaced.
     * It's reset in cleanup() */
    private boolean mCurrentNameListLocked = false;

    /* a flag to indicate the current name list needs to be refreshed when cleanup() is called. */
    private boolean mNameListChanged = false;

    /** The VSuitePhonebookService object */
    private VSuitePhonebookService mPhonebookService = null;

    /** a flag to indicate the mCurrentNameList needs to be refreshed */
    private boolean mNeedNameList = false;

    /* A readable string version of the groups URI */
    private final String GROUPS_URI = "content://contacts/groups/";

    /* a flag to detect if the group has changed. */
    private boolean mGroupChanged = true;

    /* the group content oberver */
    private GroupChangeObserver mGroupObserver;

    /* Location table that contains locationType and locationText and is built according to the locale in use.
     */
    private LocationData[] mLocationTable = new LocationData[0];

    /* number of table entries for each location type, i.e. Home 1, Home 2 etc. */
    private int numbersPerLocationType = 8;

    /* content resolver */
    private ContentResolver mConRes = null;

    /* groups list, set it intially to empty */
    private String[] groupsList = new String[] {""};

    /** Instance of RecentCallTranslator that translates the recent call entries before they are returned. */
    private RecentCallTranslator mRecentCallTranslator;


    /**
     * Runs on the application's main thread. It only sets isLanguageChanged, so the new locale
     * takes effect at the next fullUpdateRequired call, which then reports that a full update is
     * needed.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// getAction can return null, so it is checked before equals is called on it.
			if (action != null) {
				if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
					onLocaleChanged();
				}
			}
		}
    };

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service)
        {
        	// This is called when the connection with the service has been
        	// established, giving us the service object we can use to
        	// interact with the service.  Because we have bound to a explicit
        	// service that we know is running in our own process, we can
        	// cast its IBinder to a concrete class and directly access it.
        	try {
        		// An existing service reference is kept as it is, so a repeated callback does not
        		// register this listener a second time.
        		if (mPhonebookService == null) {
        			mPhonebookService = ((VSuitePhonebookService.VSuitePhonebookBinder)service).getService();
        			// Registers the singleton so that the service calls onPhonebookChanged and
        			// onPhonebookReady on it.
        			mPhonebookService.addPhonebookListener(phonebookMaster);
        		}
        	} catch (Exception e) {
        		// If the cast or the registration fails, mPhonebookService can stay null, and
        		// getNewNameList then falls back to an empty ContactNameList.
        		LOGGER.logE("Exception when connecting to service.");
        	}
        }

        public void onServiceDisconnected(ComponentName className) {
        	// This is called when the connection with the service has been
        	// unexpectedly disconnected -- that is, its process crashed.
        	if (mPhonebookService != null) {
        		// Once the reference is cleared, each refresh of the name list produces an empty
        		// list until the service connects again.
        		mPhonebookService = null;
        	 }
        }
    };

    /**
     * Retrieve the singleton instance of this class.
     * @return the instance of this class.
     */
    public static PhonebookMaster getMaster() {
    	// The instance is created when the class loads, so every caller gets the same object and
    	// the same shared state.
    	return phonebookMaster;
    }

    /** Private constructor for singletons. */
    private PhonebookMaster() {
    }

    /**
     * convertVSuiteStringLocationToInt converts the string assigned to a combination
     * of location type and an entry number (PHONE_CELL 1 would be the first item
     * in the cell phone list) into the vsuite location type, using the location table.
     * @param location , the String format location of a contact
     * @return  vstLocation, the vsuite location type, or -1 if the location is not in the table.
     */
    public int convertVSuiteStringLocationToInt(String location) {
    	// The search is linear and the first exact text match wins. location must be non-null
    	// because equals is called on it. For example, if a type's text is T and root locations
    	// are not disabled, its eight entries read "T 1" to "T 8", so "T 3" returns that type and
    	// plain "T" returns -1.
    	int vstLocation = -1;
    	//if the location passed in matches one of the location names contained
    	//in our location table then we return the vsuite defined constant
    	//that corresponds to it. If not, we return -1.
    	for(int i = 0; i < mLocationTable.length; i++) {
    		if(location.equals(mLocationTable[i].getLocationText())) {
   				vstLocation = mLocationTable[i].getLocationType();
    			break;
    		}
    	}
    	return vstLocation;
    }

	/**
     * Get a list of location names.
     * @return  The name of a phone number location type (such as cellphone and car), which are stored in the location table.
     */
    public String[] getLocationNames() {
    	// getLocationNames, getLocationSynonyms and getLocationTypes each walk the table in the
    	// same order, so index i in all three arrays describes the same table entry.
    	String[] names = null;
    	if(mLocationTable != null){
    		names = new String[mLocationTable.length];
    		for(int i = 0; i < mLocationTable.length; i++)
    		{
    			names[i] = mLocationTable[i].getLocationText();
    		}
    	}
    	return names;
    }

    /**
     * Get a list of location synonyms.
     * @return  The location type synonyms, which are stored in the location table.
     */
    public String[] getLocationSynonyms() {
    	// An entry's synonym is "" when the locale has no synonym for its type. Otherwise it is
    	// the synonym plus " j", and that number is added even where the matching name has none.
    	String[] synonyms = null;
    	if(mLocationTable != null){
    		synonyms = new String[mLocationTable.length];
    		for(int i = 0; i < mLocationTable.length; i++)
    		{
    			synonyms[i] = mLocationTable[i].getLocationSynonymText();
    		}
    	}
    	return synonyms;
    }

    /**
     * Get the location types (of a contact number) in which they are stored.
     * @return The location types.
     */
    public int[] getLocationTypes(){
    	int[] locations = null;
    	if(mLocationTable != null){
    		locations = new int[mLocationTable.length];
    		for(int i = 0; i < mLocationTable.length; i++)
    		{
    			locations[i] = mLocationTable[i].getLocationType();
    		}
    	}
    	return locations;
    }

    /**
     * Get a list of contact names.
     * @return The names.
     */
    public String[] getContactNames() {
    	// This method and the name getters below read mCurrentNameList directly. It is null until
    	// getNewNameList has run once, which happens on service ready or change, in
    	// fullUpdateRequired, or in cleanup.
    	return mCurrentNameList.getContactNames();
    }

    /**
     * Get a list of phonetic contact names.
     * @return The phonetic names.
     */
    public String[] getContactPhoneticNames() {
    	return mCurrentNameList.getContactPhoneticNames();
    }

    /**
     * Get a list of companies.
     * @return The companies.
     */
    public String[] getCompanies() {
    	return mCurrentNameList.getCompanies();
    }

    /**
     * Get a list of contact IDs, which are corresponding to those contact names and contact phonetic names.
     * @return The contact IDs.
     */
    public int[] getContactIDs() {
    	return mCurrentNameList.getContactIDs();
    }

    /**
     * Set by the locale receiver and read by fullUpdateRequired. Only resetFullUpdateRequired
     * clears it.
     */
    private boolean isLanguageChanged = false;
    /**
     * Called when Locale changes.
     */
    public void onLocaleChanged() {
    	isLanguageChanged = true;
    }

    /**
     * With BIND_AUTO_CREATE the service is created if it is not running. onServiceConnected
     * arrives later and asynchronously, so mPhonebookService can still be null right after this
     * returns.
     */
    void doBindToPhonebookService() {
    	// Use an explicit Intent for an Service, which is guaranteed to craft
    	// the Intent so that it'll be delivered to the implementation in our package.
    	VSuiteEnv.getApplication().bindService(new Intent(VSuiteEnv.getApplication(), VSuitePhonebookService.class),
    			mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The listener is removed first so that the service stops calling back into this object. The
     * unbind itself runs whether or not the service ever connected.
     */
    void doUnbindService() {
    	if (mPhonebookService != null) {
    		// Detach our existing connection.
    		mPhonebookService.removePhonebookListener(phonebookMaster);
        }
    	VSuiteEnv.getApplication().unbindService(mConnection);
   	}

    /**
     * Binds to the phonebook service and registers for locale changes when the application is created.
     */
    public void handleApplicationOnCreate() {
     	// getContactEntry uses this resolver and skips all database queries when it is null, so
     	// this must run before any contact entry is built.
     	mConRes = VSuiteEnv.getApplication().getContentResolver();

        //start the phonebook service
    	this.doBindToPhonebookService();

    	// Only ACTION_LOCALE_CHANGED is delivered, which matches the single action the receiver
    	// handles.
    	IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
    	VSuiteEnv.getApplication().registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Called to initialize the internal data structures when creating a session.
     */
    public void init(Session session )
    {
		// The locale is read once per session, so the table texts stay fixed until the next init.
		String locale = VSuiteEnv.getVSuiteLocale().getString() ;

        // Loads the location map and builds the location table, which converts
        // between a location type and a location text, for the current locale.
        VSuiteEnv.loadLocationMap(mLocationMap);

        // Must follow loadLocationMap, because the table is built from the types and texts that
        // call puts into mLocationMap.
        buildLocationTable(locale);

        // A session start asks the service for its sync, so fullUpdateRequired need not wait.
        if (mPhonebookService != null) {
            mPhonebookService.onVSuiteStarted();
        }
    }


    /**
     * Called to cleanup the internal data structures when closing a session.
     */
    public synchronized void cleanup()
    {
        // If name list has changed, this call causes location table to be rebuilt
        if (mNameListChanged) {
        	// Applies a name-list change that onPhonebookChanged put off while the list was
        	// locked, and marks a full update so that the next fullUpdateRequired returns 1.
        	getNewNameList();
            isFullUpdateRequired = 1;
            mNameListChanged = false;
        }
        // Unlocking lets later onPhonebookChanged calls replace the list at once instead of
        // putting the change off.
        mCurrentNameListLocked = false;
    }



    /* Gets all the name information from the phonebook service and sets the current ContactNameList. */
    private synchronized void getNewNameList() {
       	// Synchronized on the singleton, so it cannot run at the same time as the listener
       	// callbacks or cleanup. Without a service, an empty list replaces the old one, which keeps
       	// mCurrentNameList non-null.
       	if (mPhonebookService != null) {
       		mCurrentNameList = mPhonebookService.getNewNameList();
       	} else {
       		LOGGER.logE("VSuitePhonebookService is null");
    		mCurrentNameList = new ContactNameList();
       	}
    }


    /**
     * Builds the location table for the given locale.
     *
     * @param locale
     */
    private void buildLocationTable(String locale)
    {
        // The table gets one block of numbersPerLocationType entries per type, in the order
        // getTypes returns them.
        int[] locationTypes = mLocationMap.getTypes();

        boolean rootLocationsDisabled = false;

        // A native flag. A value of 1 drops the number from the first entry of each type, so it
        // reads "T" instead of "T 1".
        int ret = new JNI_C_APIs().vst_areRootLocationsDiabled();
        if (ret == 1) {
        	rootLocationsDisabled = true;
        }

        //Create mLocationTable;
        mLocationTable = new LocationData[locationTypes.length*numbersPerLocationType];

        //Read our list of location types and populate the location table.
        //Since we support a number of the same location type, i.e. Home 1, Home 2
        //etc. we write each location numbersPerLocationType times in a row to the table.
        int counter = 0;
        // Worked example: with 3 types and 8 entries per type, the table has 24 entries. Type 0
        // fills indices 0 to 7, type 1 fills 8 to 15 and type 2 fills 16 to 23. counter is the
        // running table index across all blocks.
        for(int i = 0; i < locationTypes.length; i++)
        {
            Location loc = mLocationMap.getLocation(locationTypes[i]);
            for(int j = 1; j <= numbersPerLocationType && counter < mLocationTable.length; j++, counter++)
            {
            	String extension = " " + j;
            	// The first entry gets no number when root locations are disabled.
            	if (rootLocationsDisabled && j == 1) {
            		extension = "";
            	}
            	// Without a synonym the entry stores "" as its synonym text. Otherwise the synonym
            	// is numbered " j" in every case, unlike the name text.
            	if (loc.getSynonym(locale).equals("")) {
                    mLocationTable[counter] = new LocationData(loc.getText(locale) + extension,
                    		"", locationTypes[i]);
            	} else {
                    mLocationTable[counter] = new LocationData(loc.getText(locale) + extension,
                    		loc.getSynonym(locale) + " " + j , locationTypes[i]);
            	}
            }
        }

    }


 	/**
     * getFirstLocationTableIndex gives us the index of the first instance of
     * a location type to the location table.
     * Useful if you want to know if if a location type is contained in the table, and
     * for index arithmetic.
     *
     * @param vstLocationType variable to find in the table. This is given in the
     * location table as a mLocationType value.
     * @return the index in the location table for the first instance of vstLocationType.
     * If the vstLocationType is not in the table -1 is returned.
     */
    private int getFirstLocationTableIndex(int vstLocationType) {
        // The table is made of contiguous blocks, so firstIndex + k is the (k+1)th entry of that
        // type. getVSuiteLocationString relies on this arithmetic.
        int index = -1;

        if(mLocationTable != null) {
        	for(int i = 0; i < mLocationTable.length; i++) {
        		if(mLocationTable[i].getLocationType() == vstLocationType ){
        			index = i;
        			break;
        		}
        	}
        }

        return index;
    }


    public int getVSuiteSIMLocationType() {
    	// Like the email and invalid getters below, this asks the location map for the type code
    	// stored under a fixed descriptor.
    	return mLocationMap.getVSuiteType(LocationDescriptor.getDescriptor(3));
    }

    public int getVSuitePhoneLocationType(int aLocationSubType) {
    	// If the Android subtype has no mapping, the map returns the same code as
    	// getVSuiteInvalidLocationType, and the general phone descriptor is tried instead.
    	int vsuiteType = mLocationMap.getVSuiteType(LocationDescriptor.getDescriptor(1, aLocationSubType));
    	if (vsuiteType == getVSuiteInvalidLocationType()) {
    		// fall back to the general phone location
    		vsuiteType = mLocationMap.getVSuiteType(LocationDescriptor.getDescriptor(1, 7));
    	}
      	return vsuiteType;
    }

    public int getVSuiteEmailLocationType() {
    	return mLocationMap.getVSuiteType(LocationDescriptor.getDescriptor(2));
    }

    public int getVSuiteInvalidLocationType() {
    	// getContactEntry treats this code as a sentinel and drops any number or address whose
    	// mapped type equals it.
    	return mLocationMap.getVSuiteType(LocationDescriptor.getDescriptor(1));
    }

    /**
     * Get the number of contacts.
     * @return The number of contacts
     */
    public int getNumContacts() {
    	return mCurrentNameList.getNumContacts();
    }

    /**
     * Return the first contact we find with a matching name and pronunication.
     * syntax: X = findContactByName(Y, name, pronunciation, company);
     *
     * @param name Pointer to the name of the contact we are looking for.
     * @param pronunciation Pointer to the pronunciation of the name of the contact we are looking for.
     * @param company Pointer to the company of the contact we are looking for.
     */
    public int findContactByName(int contactID, String name, String pronunciation, String company) {
    	// Returns -1 when no name list exists yet. The callers in this class pass a start position
    	// (0, 1, or the last hit plus 1), read a positive result as a 1-based list position, and
    	// treat 0 as no further match.
    	int result = -1;

    	if (mCurrentNameList != null) {
    		result = mCurrentNameList.findContactByName(contactID, name, pronunciation, company);
    	}
    	return result;
    }

    /**
     * Get the LocationData by the index.
     *
     * @param index 1-based index into the location table.
     */
    public LocationData getLocationData(int index) {
    	// index is 1-based but our mLocationTable is 0-based
    	return mLocationTable[index-1];
    }

    /**
     * Kept as an int flag (1 or 0). It starts at 1, so the first session always asks for a full
     * update.
     */
    private int isFullUpdateRequired = 1;

    /**
     * Waits for the phonebook sync and returns whether a full vocabulary update is required.
     * @return 1 if a full update is required, 0 otherwise.
     */
    public int fullUpdateRequired() {
    	// count holds the milliseconds waited so far, in 20 ms steps. With a timeout of 1000 the
    	// loop gives up when count reaches 1020, after 51 sleeps.
    	int count = 0;
    	if (isLanguageChanged) {
    		isFullUpdateRequired = 1;
    	}
      	// The flag is cleared by onPhonebookReady or onPhonebookChanged on another thread, which
      	// ends the wait early.
      	while (mWaitForPhonebookSync) {
    		try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
    		if ((count += 20) > VSuiteEnv.getVSuiteConfiguration().getPbRebuildTimeout()) {
    			LOGGER.logE("fullUpdateRequired waited too long");
    			// After a timeout the wait is not repeated in later calls, and mNeedNameList makes
    			// the block below fetch whatever list the service can give, or an empty one.
    			mWaitForPhonebookSync = false;
    			mNeedNameList = true;
    			break;
    		}
    	}
      	// Fetching and locking happen under the same monitor as the listener callbacks. From here
      	// until cleanup, any phonebook change is only recorded, so the lists read during the
      	// session stay the same.
      	synchronized (this) {
	    	if (mNeedNameList) {
	    		getNewNameList();
	    	}
	    	mCurrentNameListLocked = true;
    	}
    	// Returns 1 if a phonebook change, a deferred change or a locale change happened since
    	// resetFullUpdateRequired, or if nothing has been reset yet.
    	return isFullUpdateRequired;
    }

    public void resetFullUpdateRequired() {
    	// Clears both sources of a full update. It is meant to be called once the caller has
    	// finished that update.
    	isFullUpdateRequired = 0;
    	isLanguageChanged = false;
    }



    /**
     * Based on the name and the context passed in, produce a lookup command that maps to the appropriate view, 
     * edit or add screen in an appication to be commanded.
     * In this implementation the supported application is the Android Phone application.
     *
     * @return The Intent output parameter provides the application launch information.
     * @param name The name of the contact to look up.
     * @param pronunciation The pronunciation of the contact to look up.
     * @param mode Integer which indicates whether the application to be commanded should look up in edit or view mode.
     */
    public android.content.Intent lookupCommand(String name, String pronunciation, int mode)
    {
    	Intent intent = null;
      	ContactNameEntry cnEntry = null;
     	String action = "";
    	Uri uri = null;

    	mCurrentNameList.getNumContacts();

    	if(name != null && name.length() != 0){
    		// The result is a 1-based position, so the entry is read at iterator-1.
    		int iterator = mCurrentNameList.findContactByName(0, name, pronunciation, "");

        	cnEntry = mCurrentNameList.getContactNameEntry(iterator-1);

        	if(cnEntry != null && !cnEntry.getName().equals(name)) {
    			/* the looked up entry is used even if its name differs. */
    		}
    	}

    	// CREATE mode ignores any looked-up entry and always targets the contacts table for an
    	// insert.
    	switch(mode) {
    	case PhonebookMaster.LookupMode.VST_APP_LOOKUP_CREATE_MODE:
    		action = Intent.ACTION_INSERT;
    		uri = android.provider.ContactsContract.Contacts.CONTENT_URI;
    		break;
    	default:
	    	if (cnEntry != null) {
	    		// The view, edit and erase actions all act on this per-contact URI, which is built
	    		// from the name entry's contact id.
	    		uri = android.net.Uri.parse("content://com.android.contacts/contacts/" + cnEntry.getId());
		    	switch(mode) {
	    		case PhonebookMaster.LookupMode.VST_APP_LOOKUP_EDIT_MODE:
	    			action = Intent.ACTION_EDIT;
	    			break;

	    		case PhonebookMaster.LookupMode.VST_APP_LOOKUP_VIEW_MODE:
	    		case PhonebookMaster.LookupMode.VST_APP_LOOKUP_READOUT_MODE:
	    			action = Intent.ACTION_VIEW;
	    			break;

	    		case PhonebookMaster.LookupMode.VST_APP_LOOKUP_ERASE_MODE:
	    			// An empty action means no intent is built, so ERASE returns null after
	    			// deleting the contact row.
	    			action = "";

	    			ContentResolver cr = VSuiteEnv.getApplication().getContentResolver();
	    			// The delete runs at once through the content resolver. It is not deferred to
	    			// the caller.
	    			cr.delete(uri, null, null);
	    			break;

	    		default:
	    			// An unknown mode leaves action empty, so null is returned.
	    			LOGGER.logE("ERROR: mode in lookupCommand() is NOT valid. mode = " + mode);
	    			break;
	       		}
	    	}
	    	else {
	    		//switch to create mode if the cnEntry is not found.
	        	action = Intent.ACTION_INSERT;
	    		// With no contact found, the non-create modes also fall back to an insert intent.
	    		uri = android.provider.ContactsContract.Contacts.CONTENT_URI;
	    	}
    	}

		// Callers get null for erase or an unknown mode. FLAG_ACTIVITY_NEW_TASK lets the intent be
		// started from a context that is not an activity.
		if(!action.equals("")) {
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(uri);
			intent.setAction(action);
		}

    	return intent;
    }

    /** Build the group name list and set it to the member variable groupsList
     *
     */
    private void buildGroupsNameList() {
        String[] sGroupProjection = new String[] {
        		ContactsContract.Groups.TITLE };
        Cursor gcursor = mConRes.query(ContactsContract.Groups.CONTENT_URI, sGroupProjection, null, null, null);

        if (gcursor != null) {
        	int titleColumn = gcursor.getColumnIndex(sGroupProjection[0]);
        	groupsList = new String [gcursor.getCount()];
        	int i = 0;

        	while (gcursor.moveToNext()) {
        		String groupName = gcursor.getString(titleColumn);
        		if (groupName != null) {
        			groupsList[i++] = groupName;
        		}
        	}
        	gcursor.close();

        } else {
        	groupsList[0] = "";
        }
    }
    /**
     * Return a list of group names for a contact.
     * @return A list of contact group names.
     */
    public String [] getGroupNames()
    {
        groupsList[0] = "";
        return groupsList;
    }

    /**
     * Find a contact by name, pronunciation and location.
     */
    public ContactLocation findContactLocation(String name, String pronunciation, String location, String number) {
        ContactLocation retVal = null;    // used to return the contact id and location id;
    	boolean found = false;            // used to indicate if the contact is found.
    	int contactId = 0, locationId = 0;

        // Searching starts at position 1. Each hit is checked for the wanted location and number
        // before the search moves on.
        int iterator = findContactByName(1, name, pronunciation, null);

        while(iterator != 0){
        	ContactNameEntry contactNameEntry = mCurrentNameList.getContactNameEntry(iterator-1);
            if (contactNameEntry != null) {
            	contactId = contactNameEntry.getId();
                ContactEntry ce = getContactEntryFromIterator(iterator);

                // findLocation returns the index of the matching number within this entry, or -1
                // if there is none.
                int index = ce.findLocation(location, number);
                if (index != -1) {
                	// found it. Mark "found" and return.
                	found = true;
                	locationId = ce.getPhoneNumberDBIdAt(index);
                	break;
                }
            }
            // The search resumes one past the current hit so that the same contact is not returned
            // again. For example, a hit at 3 continues from 4.
            iterator++;
            iterator = findContactByName(iterator, name, pronunciation, null);
        }

        // Returns null when no contact with this name has the location and number.
        if (!found) {
        	LOGGER.logE("findContactAndLocationId could not find the match for: name = "
    				+ name + ", location = " + location + ", number = " + number);
        } else {
        	retVal = new ContactLocation(contactId, locationId);
        }

    	return retVal;
    }

    /**
     * given a name - string phone number - and a location  vsuite defined location type, return the
     * string name that corresponds to the location type and the 1st, 2nd, 3rd, etc number in the
     * repeated location entries.
     */
    public String getVSuiteLocationString(String name, String number, int locationType) {
    	// Returns "" for an empty or null name, for an unknown contact, or when the computed index
    	// falls outside the table.
    	ContactEntry ce = null;
    	String result = "";

    	if (name != null && name.length() > 0) {
            int iterator = findContactByName(0, name, null, null);
            ce = getContactEntryFromIterator(iterator);
    	}

        if (ce != null) {
        	int numberIndex = ce.findNumber(number);
        	int numMatches = 0;

        	// Counts how many numbers of the same type come before the given number. Example:
        	// numbers [home X, work Y, home Z] and type home, with number Z. numberIndex is 2, i=0
        	// counts 1, i=2 breaks, so numMatches is 1 and the second home label is chosen.
        	for(int i=0; i < ce.getNumPhoneNumbers(); i++) {
        		if ( ce.getPhoneNumberLocTypeAt(i) == locationType) {
        			if (i == numberIndex) {
        				break;
        			}
        			numMatches++;
        		}
        	}

        	int firstIndex = getFirstLocationTableIndex(locationType);

        	if (mLocationTable != null) {
        		// The second check stops an index past the eighth entry from spilling into the
        		// next type's block.
        		if (locationTableIndexValid(firstIndex + numMatches)
        				&& numMatches < numbersPerLocationType) {
        			result = mLocationTable[firstIndex + numMatches].getLocationText();
        		}
        	}
        }

    	return result;
    }

    /**
     * locationTableIndexValid checks that the index provided is a valid index
     * in the location table.
     *
     * @param index index whose validity we wish to check in the location table
     * @return true if the index is valid, false if we went out of bounds.
     */
    private boolean locationTableIndexValid(int index) {
        boolean validIndex = false;

        if(index >= 0 && index < mLocationTable.length)
            validIndex = true;

        return validIndex;
    }

    /** Obtains the last number dialed or received
    *
    * @return the last call entry with name, number and location;
    *		name and number are empty strings if no call is found.
    */
    public RecentCall getLastNumber() {
		// true takes the newest call-log row of any type, whether incoming, outgoing or missed.
		return getRecentNumber(true);
    }

    /**
     * Obtains the last number dialed
     * @return last dialed call.
     */
    public RecentCall getLastDialedNumber() {
		// false skips to the newest row whose TYPE is OUTGOING_TYPE.
		return getRecentNumber(false);
    }

    private RecentCall getRecentNumber(boolean takeAnyCallType)
    {
		// DEFAULT_SORT_ORDER sorts newest first, so the first row that qualifies is the most
		// recent call.
		Cursor c = VSuiteEnv.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, sCallLogProjection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
		String name = "";
		String phoneNumber = "";
		String phoneLocation = "";

		 if (c !=null) {
			 int phoneColumn = c.getColumnIndex(CallLog.Calls.NUMBER);
			 int nameColumn = c.getColumnIndex(CallLog.Calls.CACHED_NAME);
			 int phoneLocationColumn = c.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE);
			 int phoneTypeColumn = c.getColumnIndex(CallLog.Calls.TYPE);

			 if (c.moveToFirst()) {
				do {
					int phoneType = c.getInt(phoneTypeColumn);
					if (takeAnyCallType || phoneType == CallLog.Calls.OUTGOING_TYPE) {
						name = c.getString(nameColumn);
						// stripSeparators removes formatting such as spaces and dashes and keeps
						// the digits and dialable characters.
						phoneNumber = PhoneNumberUtils.stripSeparators(c.getString(phoneColumn));
						int location = c.getInt(phoneLocationColumn);
						
						// Maps the Android number type cached in the call log to a suite type,
						// with the same fallback to the general phone type.
						int locationTable = getVSuitePhoneLocationType(location);
	
						//Identify this Android location as one found in our location table.
						phoneLocation = getVSuiteLocationString(name, phoneNumber, locationTable);
						break;
					}
				} while (c.moveToNext());
			 }
			 c.close();
		 }
	
		 // With no matching row, or a null cursor, the entry carries empty name, number and
		 // location strings.
		 RecentCall lastCallEntry = new RecentCall(name, phoneNumber, phoneLocation);
		 return getRecentCallTranslator().translate(lastCallEntry);
    }
    
    /** Returns the RecentCallTranslator, creating it on first use. */
    private RecentCallTranslator getRecentCallTranslator() {
    	// The translator is created on the first call and reused afterwards. The default
    	// RecentCallTranslator is used when no other instance was made.
    	if (mRecentCallTranslator == null) {
    		String classname = "";
    		if (!"".equals(classname)) {
    			mRecentCallTranslator = (RecentCallTranslator) ReflectionFactory.newObject(classname);
    		} 
    		if (mRecentCallTranslator == null) {
    			mRecentCallTranslator = new RecentCallTranslator();
    		}
    		LOGGER.logI("getRecentCallTranslator, created new RecentCallTranslator = " + mRecentCallTranslator);
    	}
   		return mRecentCallTranslator;
    }
    
    /**
     * Gets a sim entry for a contact name entry.
     * @param aContactNameEntry
     * @return the ContactEntry holding the sim number.
     */
    private ContactEntry getSimEntry(ContactNameEntry aContactNameEntry) {
        ContactEntry ret = new ContactEntry(aContactNameEntry, 1);

        ret.setSimPhoneNumberAndLocation( aContactNameEntry.getSimPhoneNumber(), getMaster().getVSuiteSIMLocationType() );

		//Return this ContactEntry object that was created out of sim data.
        return ret;
    }
    
    /** getContactEntry gets a contact entry for the contact name entry passed in.
     * @param aContactNameEntry contact name entry to grab the number and location data for.
     * @return ContactEntry: the data is filled in a returned ContactEntry object.
     */
	private ContactEntry getContactEntry(ContactNameEntry aContactNameEntry)
	{
		// These fields are copied from the list entry. company and defaultNumber may then be
		// replaced with current database values.
		int id = aContactNameEntry.getId();
		String lookupId  = aContactNameEntry.getLookupId();
		String cname = aContactNameEntry.getName();
		String pname = aContactNameEntry.getPhoneticName();
		String company = aContactNameEntry.getCompany();
		String defaultNumber = aContactNameEntry.getDefaultNumber();

		Cursor curPhone = null;
		Cursor curEmail = null;

	    int numPhNumbers = 0; 
	    int numOfEmails = 0;
	    int numOfContactEntries = 0;

	    ContactEntry ce = null;

        if (mConRes != null) {
			// Only the first Organization row found is used for the company.
			Cursor cuOrg = mConRes.query(ContactsContract.Data.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Organization.COMPANY },
					Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='"
							+ ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'",
							new String[] { String.valueOf(id) }, null);
			if (cuOrg != null) {
				if (cuOrg.moveToNext()) {
					int index = cuOrg.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY);
					company = cuOrg.getString(index);
				}
				cuOrg.close();
			}

			// Find the primary phone number.
			Cursor cursor = mConRes.query(
					Data.CONTENT_URI,
					new String[] {Phone.IS_PRIMARY, Phone.NUMBER },
					Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='"
					+ Phone.CONTENT_ITEM_TYPE + "'",
					new String[] { String.valueOf(id) }, null);
			if (cursor != null) {
				boolean isPrimary = false;
				// The scan stops at the first row with a non-zero IS_PRIMARY. If no row is
				// primary, the list entry's default number stays.
				while (cursor.moveToNext() && !isPrimary) {
					isPrimary = cursor.getInt(cursor.getColumnIndex(Phone.IS_PRIMARY)) != 0;
					if (isPrimary) {
						defaultNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
					}
				}
				cursor.close();
			}

			// Get all phone numbers.
			curPhone = mConRes.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
					+ " = " + id, null, null);
			// The count of phone rows caps the phone loop below.
			if (curPhone != null)
				numPhNumbers = curPhone.getCount();
			// Get all E-mail addresses.
			curEmail = mConRes.query(Email.CONTENT_URI, null,
					Email.CONTACT_ID + " = " + id, null, null);
			if (curEmail != null)
				numOfEmails = curEmail.getCount();
			// Create the ContactNameEntry object.
			aContactNameEntry = new ContactNameEntry(id, lookupId,  cname, pname, company, defaultNumber, "", false, "");
		}

		// getNumPhoneNumbers counts both phone numbers and e-mail addresses once added, so the
		// e-mail loop is capped by the combined total.
		numOfContactEntries = numPhNumbers + numOfEmails;
		// Without a resolver, the entry is built from the original name entry and has no numbers.
		ce = new ContactEntry(aContactNameEntry, 0);

        if (curPhone != null) {
        	// Get the phone numbers from all.
        	while (curPhone.moveToNext() && ce.getNumPhoneNumbers() < numPhNumbers) {
        		// The Android Phone.TYPE subtype is mapped here, and unmapped subtypes fall back
        		// to the general phone type.
        		int mLocationType = curPhone.getInt(curPhone.getColumnIndex(Phone.TYPE)); 
        		int mVSuitePhoneLocationType = getMaster().getVSuitePhoneLocationType(mLocationType);

        		//If the number has no length or location type is not
        		// one valid for use by VSuite, we won't add this number.
        		String phoneNumber = curPhone.getString(curPhone.getColumnIndex(Phone.NUMBER));

        		// Skips null or empty numbers, numbers whose type maps to the invalid sentinel,
        		// and numbers already added with the same type.
        		if(phoneNumber != null && 
        				(mVSuitePhoneLocationType != getMaster().getVSuiteInvalidLocationType()) && 
        				(phoneNumber.length() != 0) && !ce.isNumberAdded(phoneNumber, mVSuitePhoneLocationType)) {

        			// The phone row _ID, narrowed to int, is what findContactLocation later
        			// returns as the location id.
        			ce.addPhoneNumber( phoneNumber, (int)curPhone.getLong(curPhone.getColumnIndex(Phone._ID)), mVSuitePhoneLocationType );
        		}
        	}
        	curPhone.close();
        }
        if (curEmail != null) {
        	// Get Email addresses from all.
        	while (curEmail.moveToNext() && ce.getNumPhoneNumbers() < numOfContactEntries) {
        		// Every address gets the same e-mail type, so the invalid-type check only drops
        		// addresses when no e-mail mapping exists.
        		int mVSuitePhoneLocationType = getMaster().getVSuiteEmailLocationType();

        		//If the address has no length or location type is not
        		// one valid for use by VSuite, we won't add this address.
        		String curEmailStr = curEmail.getString(curEmail.getColumnIndex(Email.DATA));
        		if(curEmailStr != null && 
    				(mVSuitePhoneLocationType != getMaster().getVSuiteInvalidLocationType()) &&
        			(curEmailStr.length() != 0)) 
        		{
        			// E-mail addresses are stored with a database id of 0.
        			ce.addPhoneNumber(curEmailStr, 0, mVSuitePhoneLocationType  );
        		}
        	}

        	curEmail.close();
        }

		// Called once after all numbers and addresses are added, before the entry is returned.
		ce.createNumberArray();
	    return ce;
	}

	/** 
	 * Get the contact entry from iterator index.
	 */
	public ContactEntry getContactEntryFromIterator(int iterator) {
		ContactEntry ce = null;

		try {
			// iterator is 1-based, so 0 or a negative value means no contact and null is returned.
			if (iterator > 0) {
				ContactNameEntry cnEntry = mCurrentNameList.getContactNameEntry(iterator-1);
  				
				ce = getContactEntryFromDb(cnEntry);
			}
		} catch(Exception e) {
			// Any exception while reading the list or querying the database is logged and turns
			// into a null result.
			LOGGER.logE("Error getting contact entry from iterator!", e);
		}
	    return ce;
	}

	private ContactEntry getContactEntryFromDb(ContactNameEntry aContactNameEntry) {
		return getContactEntry(aContactNameEntry);
	}


	@Override
	public synchronized void onPhonebookChanged() {
		// If the list is not locked, it is replaced at once and a full update is flagged. Clearing
		// the wait flag also ends a pending wait in fullUpdateRequired. If it is locked, the
		// change is put off until cleanup.
		if (!mCurrentNameListLocked) {
			getNewNameList();
			isFullUpdateRequired = 1;
			mWaitForPhonebookSync = false;
			mNeedNameList = false;

		} else {
			mNameListChanged = true;
		}
	}

	@Override
	public synchronized void onPhonebookReady() {
		// Only acts while the first sync is still awaited, and later ready calls are ignored.
		// Unlike a change, it does not flag a full update by itself.
		if (mWaitForPhonebookSync) {
			getNewNameList();
			mWaitForPhonebookSync = false;
			mNeedNameList = false;
		}
	}

	/**
	 * @return true if the current locale (ja_JP) requires phonetic names for the contacts.  
	 */
	public boolean arePhoneticNamesRequired() {
		boolean isRequired = false;
		// The locale string is compared exactly, so only this one locale turns phonetic names on.
		if (VSuiteEnv.getVSuiteLocale().getString().equals("ja_JP")) { 
			isRequired = true ;
		}
  		return isRequired ;
	}

	/* Marks the groups as changed when the group content changes. */
	private final class GroupChangeObserver extends ContentObserver {
		public GroupChangeObserver() {
			super(new Handler());
		}

		@Override
		public boolean deliverSelfNotifications() {
			return false;
		}

		@Override
		public void onChange(boolean selfChange) {
			if (!selfChange) {
				mGroupChanged = true;
			}
		}
	}
}
