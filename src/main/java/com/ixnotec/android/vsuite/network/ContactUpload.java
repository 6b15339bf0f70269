/*
 * Decides once per session whether the phonebook must be uploaded before the next network request,
 * and keeps that decision in three flags on one shared instance. onSessionInit combines network
 * availability with the full-update result from PhonebookMaster to set the flags.
 * shouldForceContactUpload reports the outcome just before connecting, and resetFullUpdateRequired
 * clears the flags after a sync. Because the flags carry over between sessions, an offline session
 * with a pending full update makes the next online session force the upload.
 */
package com.ixnotec.android.vsuite.network;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;

//Prerequisite :  before making the decision to send the contact upload the following is true.
// 1. local phone book DB is residing locally on the phone.
// 2. An application should make such kind of decision on per session basis.
//onSessionInit() should be called while doing the 'init' for any application which would want this feature.
// onSessionInit() does following, Depending on the network connection availabity,contacts sync operation is decided to be performed before network request.
// If network is not available, mTrackAboutPbChanges is set and a required full update marks the upload as pending.
//if contacts sync operation is pending and network connectivity is available, mShouldForceContactUpload will be true.
//shouldForceContactUpload() to be called just before making network connection.
//resetFullUpdateRequired() should be called if contacts sync is performed successfully.
public class ContactUpload {
        private static final Logger LOGGER = new Logger("ContactUpload");

        private static final boolean DEBUG = true; //Controls LOGGER.d
        private static final boolean LOCAL_DEBUG = true; //Controls local behaviour of this class only


        /**
         * Created lazily on the first getContactUpload call and kept afterwards, so the flag state
         * survives from one session to the next.
         */
        private  static ContactUpload sInstance = null;

        /**
         * Set only by an offline onSessionInit and cleared only by resetFullUpdateRequired; it
         * gates whether a required full update marks the upload as pending.
         */
        private boolean mTrackAboutPbChanges = false;
        private boolean mUploadRequired = false;
        private boolean mShouldForceContactUpload= false;

        /**
         * Protected so that callers go through getContactUpload while subclasses can still be
         * built.
         */
        protected ContactUpload(){}

        public static ContactUpload getContactUpload()
        {
            if(sInstance == null)
            {
                sInstance = new ContactUpload();
            }
           return sInstance;
        }
        
        //when session is initiated, this routine should be called
        //to see if we need to upload contacts or not
        public void onSessionInit() {

            boolean status = Network.isNetworkAvailable();

            final PhonebookMaster master = PhonebookMaster.getMaster();
            // Only the value 1 counts as a full update here; any other result leaves
            // bPreviousChange false.
            final int updateResults = master.fullUpdateRequired();
            boolean bPreviousChange = false;

            if (updateResults == 1) // full Update
            {
                bPreviousChange = true;
            }

            //If network is not available , then contact upload will be marked as pending and will be updated
            //immediately when the network connection is availabe.
            if (!status)
                mTrackAboutPbChanges = true;

          //if changes are being tracked and Full Phonebook update is required, mark UploadRequired
            if(mTrackAboutPbChanges==true && bPreviousChange==true)
            {
                // Example: an offline session where the result is 1 sets tracking and this flag,
                // and a later online session then sets mShouldForceContactUpload. An online
                // session with no earlier offline one leaves tracking false, so no upload is
                // marked even when a full update is required.
                mUploadRequired=true;
            }

            //if network connection is available and if contacts sync operation is pending,
            //set mShouldForceContactUpload to true.This flag is checked prior to making a new network connection.
            if((status==true)&& (mUploadRequired==true))
            {
                // Once true, this flag stays true across later sessions until
                // resetFullUpdateRequired runs, even if the network drops again.
                mShouldForceContactUpload = true;
            }

            if (DEBUG && LOCAL_DEBUG)
                LOGGER.logD("Leaving onSessionStarted(), mTrackAboutPbChanges = <"+ mTrackAboutPbChanges+ ">, mUploadRequired = <"+mUploadRequired+">");

            if (DEBUG && LOCAL_DEBUG)
                LOGGER.logD("Leaving onSessionStarted(), mShouldForceContactUpload = "+ mShouldForceContactUpload);
        }

        //Whenever contacts sync operation is performed,
        //this routine should be called to clear the pending upload flags to prevent unnecessary update
        public void resetFullUpdateRequired() 
        {
        	if (DEBUG && LOCAL_DEBUG)
            	LOGGER.logD("resetFullUpdateRequired(), mShouldForceContactUpload = "+ mShouldForceContactUpload);

           // Clearing happens only when an upload was forced. If this flag is still false, the
           // tracking and pending-upload state survive, so an upload marked while offline is not
           // dropped by an early reset.
           if(mShouldForceContactUpload == true)
           {
               mShouldForceContactUpload = false;
               mUploadRequired = false;
               mTrackAboutPbChanges = false;
           }
        }

        //This routine should be called just before making the network connection.
        //If it returns true, its time to sync contacts to server before making the connection for any session.
        public boolean shouldForceContactUpload()
        {
           if (DEBUG && LOCAL_DEBUG)
                LOGGER.logD("shouldForceContactUpload() returning "+ mShouldForceContactUpload);

           // Returns the flag without clearing it, so repeated calls keep returning true until
           // resetFullUpdateRequired runs.
           return mShouldForceContactUpload;
        }

}
