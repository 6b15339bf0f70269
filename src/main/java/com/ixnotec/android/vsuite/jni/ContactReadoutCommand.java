/*
 * Opens a contact's page in the contacts app with a readout request, for a contact found by name
 * in the phonebook. setParameters must run first: it stores the session and looks up the contact
 * id, and execute launches only when both are set. The intent also says whether media playback
 * should resume and which volume to restore. These values come from the audio focus reserver and
 * the session.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;
import com.ixnotec.android.vsuite.vsuiteapp.Session;

import java.util.Date;
import java.util.Random;

public class ContactReadoutCommand implements VSuiteCommand
{
    private static Logger LOGGER = new Logger("ContactReadoutCommand");
    Session mSession;
    /**
     * -1 means either that no contact was found or that setParameters has not run; isReady rejects
     * both cases.
     */
    int mId = -1;

    public void setParameters(String contactName, Session session)
    {
        mSession = session;
        mId = PhonebookMaster.getMaster().findContactByName(1, contactName, null, null);
    }

    @Override
    public boolean execute()
    {
        boolean success = false;
        if (isReady())
        {
            Intent intent = getIntent();
            VSuiteEnv.getApplication().startActivity(intent);
            success = true;

            AudioMaster.getAudioFocusReserver().setCommand(2);
        }
        else
        {
            LOGGER.logW("Attempt to execute command when not ready!");
        }
        
        return success;
    }

    private boolean isReady()
    {
        return ((mSession != null) && (mId != -1)) ;
    }

    private Intent getIntent()
    {
        long time = new Date().getTime();
        Random r = new Random(time);
        // A random number seeded from the current time is appended as readoutId, so each launch
        // carries its own query value.
        int uniqueTransactionId = r.nextInt();

        String url = "content://com.android.contacts/contacts/" + mId + "?readoutId=" + uniqueTransactionId;
        
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        intent.putExtra("readout", true);

        boolean resumeMediaPlayer = AudioMaster.getAudioFocusReserver().mediaPlayerPausedByVSuite();
        if (resumeMediaPlayer) intent.putExtra("resumeMediaPlayer", true);

        int restoreVolume = mSession.getRestoreVolumeOnCleanup();
        // A value of -1 from the session means there is no volume to restore, so the volume and
        // stream extras are left out.
        if (restoreVolume != -1)
        {
            intent.putExtra("volume", restoreVolume);
            intent.putExtra("stream", AudioManager.STREAM_VOICE_CALL);
        }

        return intent;
    }
}
