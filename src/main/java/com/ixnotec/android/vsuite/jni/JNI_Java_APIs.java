/*
 * Serves as the object that native code calls into. create wraps a Session and runs the native
 * init. After that, the vst_ and vsuiteSettings_ methods turn recognized voice commands, screen
 * requests and settings queries into calls on Java singletons or into Android intents. mSession is
 * the one piece of shared instance state, and cleanup clears it. The notify and sendSessionMessage
 * methods check it for null and return quietly, but most command handlers call setUserActivity on
 * it directly, so they must run before cleanup. Booleans cross the boundary as ints, and several
 * settings getters use 0 for on and 1 for off.
 */
package com.ixnotec.android.vsuite.jni;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.ixnotec.android.vsuite.DriverMode.DriverModeInterface;
import com.ixnotec.android.vsuite.DriverMode.DriverModeSettings;
import com.ixnotec.android.vsuite.audio.AudioMaster;
import com.ixnotec.android.vsuite.audio.VSuitePlayback;
import com.ixnotec.android.vsuite.bt.BTMaster;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.gui.GUIMaster;
import com.ixnotec.android.vsuite.gui.SoftkeyBarInfo;
import com.ixnotec.android.vsuite.helpTopics.HelpTopicManager;
import com.ixnotec.android.vsuite.mapLocation.MapLocationManager;
import com.ixnotec.android.vsuite.network.ContactUpload;
import com.ixnotec.android.vsuite.network.Network;
import com.ixnotec.android.vsuite.network.ServerSession;
import com.ixnotec.android.vsuite.phonebook.ContactEntry;
import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;
import com.ixnotec.android.vsuite.phonebook.SendCommand;
import com.ixnotec.android.vsuite.phonebook.SendToGroupCommand;
import com.ixnotec.android.vsuite.play.PlayMaster;
import com.ixnotec.android.vsuite.play.PlaybackAlbumCommand;
import com.ixnotec.android.vsuite.play.PlaybackArtistCommand;
import com.ixnotec.android.vsuite.play.PlaybackPlaylistCommand;
import com.ixnotec.android.vsuite.play.PlaybackSongCommand;
import com.ixnotec.android.vsuite.shortcut.ShortcutManager;
import com.ixnotec.android.vsuite.status.StatusMaster;
import com.ixnotec.android.vsuite.vsuiteapp.Session;
import com.ixnotec.android.vsuite.vsuiteapp.VoiceControlSettings;
import com.ixnotec.android.vsuite.vsuiteapp.WiredHeadsetStatusReceiver;

import java.util.List;

/**
 * Facility for calling Java from Native Code
 */
public class JNI_Java_APIs
{
    private static final boolean DEBUG = false;
    /**
     * LOCAL_DEBUG is false whatever DEBUG holds, because it is ANDed with the constant false.
     */
    private static final boolean LOCAL_DEBUG = DEBUG && false;
    /**
     * One logger, under the class tag, serves every method here, including logExternalQa.
     */
    private static final Logger LOGGER = new Logger("JNI_Java_APIs");

    public static final boolean VSUITE_CALL_USING_DB_ID_DEFAULT = false;
    public static final String VSUITE_CALL_USING_DB_ID_KEY = "VSuiteCallUsingDbId";

    private static final String[] modes = new String[] { "Edit", "View",
            "Readout", "Erase", "Create" };

    /**
     * Cached radio states. Every method that touches one of these assigns it before reading it, so
     * no value carries over from an earlier call.
     */
    private boolean isBTEnabled = false;
    private boolean isGPSEnabled = false;
    private boolean isWIFIEnabled = false;

    /**
     * Session whose JNI session receives the notify and message calls below, and whose
     * setUserActivity each user command marks. It is null after cleanup.
     */
    private Session mSession;

    /**
     * Private, so create is the only way to build an instance, and init is never skipped.
     */
    private JNI_Java_APIs(Session session)
    {
        mSession = session;
    }

    public static JNI_Java_APIs create(Session session)
    {
        JNI_Java_APIs result = new JNI_Java_APIs(session);
        // The native init runs only after mSession is stored, so anything init triggers already
        // sees the session.
        result.init();
        return result;
    }

    public void cleanup()
    {
        // Only the reference is dropped. Afterwards the guarded notify methods do nothing, while
        // handlers that call mSession.setUserActivity would throw NullPointerException.
        mSession = null;
    }

    public void sendSessionMessage(int msg)
    {
        // Skips the call when either the session or its JNI session is gone, so late native
        // callbacks after cleanup are harmless. The four notify methods below use the same guard.
        if (mSession == null || mSession.getJniSession() == null)
        {
            return;
        }
        mSession.getJniSession().sendMessage(msg);
    }

    public void notifySessionCreated()
    {
        if (mSession == null || mSession.getJniSession() == null)
        {
            return;
        }
        mSession.getJniSession().notifySessionCreated();
    }

    public void notifySessionDestroyed()
    {
        if (mSession == null || mSession.getJniSession() == null)
        {
            return;
        }
        mSession.getJniSession().notifySessionDestroyed();
    }

    public void notifyCommandDone(int cmdType)
    {
        if (mSession == null || mSession.getJniSession() == null)
        {
            return;
        }
        mSession.getJniSession().notifyCommandDone(cmdType);
    }
    
    public void notifyCommandAborted() {
        if (mSession == null || mSession.getJniSession() == null)
        {
            return;
        }
        mSession.getJniSession().notifyCommandAborted();
    }

    /*****************************************
     * JNI Import functions from native code *
     *****************************************/

    public void vst_oem_ui_displayAbout(int id, String messageString,
            String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        // Packs the three parallel softkey arrays (labels, events, alignments) into one object for
        // GUIMaster. Every display method except displayPopup does this before forwarding.
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster
                .getMaster()
                .displayAbout(id, messageString, softkeyInfo,
                        widgetNextEventTime);
    }

    public void vst_oem_ui_displayTutorial(String messageString,
            String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displayTutorial(messageString, softkeyInfo,
                widgetNextEventTime);
    }

    public void vst_oem_ui_displaySplash(String messageString,
            String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displaySplash(messageString, softkeyInfo,
                widgetNextEventTime);
    }

    public void vst_oem_ui_displayBitmap(int id, String title, int width,
            int height, int[] buffer, String[] softkeyLabels,
            int[] softkeyEvents, int widgetNextEventTime,
            int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displayBitmap(id, title, width, height, buffer,
                softkeyInfo, widgetNextEventTime);
    }

    public void vst_oem_ui_displayText(int id, String title, String errorCode,
            String displayText, String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displayText(id, title, errorCode, displayText,
                softkeyInfo, widgetNextEventTime);
    }

    public void vst_oem_ui_displayCommand(int id, String title,
            String errorCode, String panelBarTitle, String[] strings,
            int[] icons, String submitText, String[] softkeyLabels,
            int[] softkeyEvents, int useStartServer,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        // Native passes a C-style flag. Any nonzero value, for example 2, becomes true, and only 0
        // becomes false.
        boolean startServer = (useStartServer != 0) ? true : false;
        GUIMaster.getMaster().displayCommand(id, title, errorCode,
                panelBarTitle, strings, icons, submitText, softkeyInfo,
                startServer, widgetNextEventTime);
    }

    public void vst_oem_ui_displayListen(int id, String title, String errorCode,
            String panelBarTitle, String[] strings, String submitText,
            String[] softkeyLabels, int[] softkeyEvents, int useStartServer,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        boolean startServer = (useStartServer != 0) ? true : false;
        GUIMaster.getMaster().displayListen(id, title, errorCode,
                panelBarTitle, strings, submitText, softkeyInfo, startServer,
                widgetNextEventTime);
    }

    public void vst_oem_ui_displayAdapt(int id, String title, String errorCode,
            String attempt, String prompt, String[] softkeyLabels,
            int[] softkeyEvents, int useStartServer, int widgetNextEventTime,
            int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        boolean startServer = (useStartServer != 0) ? true : false;
        GUIMaster.getMaster().displayAdapt(id, title, errorCode, attempt,
                prompt, softkeyInfo, startServer, widgetNextEventTime);
    }

    public void vst_oem_ui_displayConfirm(int id, String title,
            String errorCode, String panelBarTitle, String[] strings,
            int selectedItem, String[] confirmButtons, String submitText,
            String[] softkeyLabels, int[] softkeyEvents,
            int useStartServer, int widgetNextEventTime,
            int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        boolean startServer = (useStartServer != 0) ? true : false;
        GUIMaster.getMaster().displayConfirm(id, title, errorCode,
                panelBarTitle, strings, selectedItem, confirmButtons,
                submitText, softkeyInfo, startServer,
                widgetNextEventTime);
    }

    public void vst_oem_ui_displayMenu(int id, String title, String errorCode,
            String[] strings, int selectedItem, String subMenuItems[][],
            String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displayMenu(id, title, errorCode, strings,
                selectedItem, subMenuItems, softkeyInfo, widgetNextEventTime);
    }

    public void vst_oem_ui_displayCheckBox(int id, String title,
            String errorCode, String[] strings, byte[] isChecked,
            int selectedItem, String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displayCheckBox(id, title, errorCode, strings,
                isChecked, selectedItem, softkeyInfo, widgetNextEventTime);
    }

    public void vst_oem_ui_displayRadioButton(int id, String title,
            String errorCode, String[] strings, int selectedItem,
            String[] softkeyLabels, int[] softkeyEvents,
            int widgetNextEventTime, int[] softkeyTextAlignments)
    {
        SoftkeyBarInfo softkeyInfo = new SoftkeyBarInfo(softkeyLabels,
                softkeyEvents, softkeyTextAlignments);
        GUIMaster.getMaster().displayRadioButton(id, title, errorCode, strings,
                selectedItem, softkeyInfo, widgetNextEventTime);
    }

    public void vst_oem_ui_displayPopup(int id, String msg, int animation,
            int widgetNextEventTime)
    {
        GUIMaster.getMaster().displayPopup(id, msg, animation,
                widgetNextEventTime);
    }

    public int vst_isScreenPortrait_JAVA()
    {
        // Returns 1 for portrait and 0 for landscape, since native code takes an int rather than a
        // Java boolean.
        int result = 0; // Landscape orientation
        if (GUIMaster.getMaster().isScreenPortrait())
        {
            result = 1; // Portrait orientation
        }
        return result;
    }

    public String vst_getLocaleString()
    {
        return VSuiteEnv.getVSuiteLocale().getString();
    }

    public ContactEntry vst_oem_pbook_getContactEntry(int index)
    {
        // index is passed unchanged to the phonebook iterator. No one-based shift is applied here,
        // unlike the setEnabled calls below.
        return PhonebookMaster.getMaster().getContactEntryFromIterator(index);
    }

    public int vst_oem_pbook_findContactByName(int index, String name,
            String pron, String startsWith)
    {
        return PhonebookMaster.getMaster().findContactByName(index, name, pron,
                startsWith);
    }

    /*****************************************
     * JNI Import functions from native code *
     *****************************************/
    public int vst_oem_pbook_fullUpdateRequired()
    {
        // PhonebookMaster already answers as an int, so the value goes to native unchanged.
        return PhonebookMaster.getMaster().fullUpdateRequired();
    }

    public void vst_oem_pbook_resetFullUpdateRequired()
    {
        // Both the phonebook flag and the contact-upload flag are reset together, so neither side
        // keeps asking for another full update.
        PhonebookMaster.getMaster().resetFullUpdateRequired();
        ContactUpload.getContactUpload().resetFullUpdateRequired();
    }

    public void vst_oem_goto_setAppEnabled(int index, int isActive)
    {
        // Native indexes start at 1 and ShortcutManager's start at 0, so native index 3 becomes
        // shortcut 2.
        --index; // Calling from native has all indexes shifted one
        // Only isActive equal to exactly 1 enables the app. Any other value, such as 2, disables
        // it.
        ShortcutManager.getInstance().setEnabled(index, (isActive == 1));
    }

    public void vst_gotoCommand(int index)
    {
        // Writes the recognized command to the debug log through logExternalQa before it is
        // carried out.
        logExternalQa("Goto Command, index = " + index);
        // Records user activity on the session before the shortcut is dispatched. The help, map,
        // alarm and other user commands below do the same.
        mSession.setUserActivity();
        ShortcutManager.getInstance().gotoCommand(index);
    }

    public void vst_helpCommand(int topicIndex)
    {
        mSession.setUserActivity();
        HelpTopicManager.getInstance().helpCommand(topicIndex);
    }

    public void vst_mapLocationCommand(int locationIndex)
    {
        mSession.setUserActivity();
        MapLocationManager.getInstance().mapLocationCommand(locationIndex);
    }

    public void vst_oem_traffic_setDestEnabled(int index, int isActive)
    {
        --index; // Calling from native has all indexes shifted one
        // Same one-based to zero-based shift as vst_oem_goto_setAppEnabled. For example, native
        // index 1 maps to destination 0.
        MapLocationManager.getInstance().setEnabled(index, (isActive == 1));
    }

    public void vst_setAlarmCommand(int hour, int minute)
    {
        mSession.setUserActivity();
        SetAlarmCommand cmd = SetAlarmCommand.newSetAlarmCommand(hour, minute);
        cmd.execute();
    }

    public void vst_lookupCommand(String name, String pron, int mode)
    {
        logExternalQa(String.format("Lookup Contact: name = %s", name));

        mSession.setUserActivity();
        // Mode 2 reads the contact out through ContactReadoutCommand. Every other mode asks
        // PhonebookMaster for an intent, and a null intent means nothing is launched.
        if (mode == 2)
        {
            ContactReadoutCommand cmd = new ContactReadoutCommand();
            cmd.setParameters(name, mSession);
            cmd.execute();
        }
        else
        {
            Intent i = PhonebookMaster.getMaster().lookupCommand(name, pron,
                    mode);

            if (i != null)
            {
                VSuiteEnv.getApplication().startActivity(i);
            }
        }
    }

    public void vst_playCommand(String name, int num)
    {
        logExternalQa(String.format("Play Playlist: playlistName = %s, id = %d", name, num));
        mSession.setUserActivity();
        // Tags the audio focus reserver with command code 1 before the playlist command runs.
        // makeCall sets code 3 in the same way.
        AudioMaster.getAudioFocusReserver().setCommand(1);
        PlaybackPlaylistCommand cmd = PlaybackPlaylistCommand
                .newPlaybackPlaylistCommand(name, num);
        cmd.execute();
    }

    public void vst_playSong(String song, int id)
    {
        logExternalQa(String.format("Play Song: song = %s, id = %d", song, id));
        // Only the id reaches the command. The song name serves just the log line, and
        // vst_playAlbum and vst_playArtist follow the same pattern.
        PlaybackSongCommand cmd = PlaybackSongCommand
                .newPlaybackSongCommand(id);
        cmd.execute();
    }

    public void vst_playAlbum(String album, int id)
    {
        logExternalQa(String.format("Play Song: album = %s, id = %d", album, id));
        PlaybackAlbumCommand cmd = PlaybackAlbumCommand
                .newPlaybackAlbumCommand(id);
        cmd.execute();
    }

    public void vst_playArtist(String artist, int id)
    {
        logExternalQa(String.format("Play Song: artist = %s, id = %d", artist, id));
        PlaybackArtistCommand cmd = PlaybackArtistCommand
                .newPlaybackArtistCommand(id);
        cmd.execute();
    }

    /*****************************************
     * JNI Import functions from native code *
     *****************************************/
    public int vst_oem_play_fullUpdateRequired()
    {
        int result = 0;
        // Turns PlayMaster's boolean into 1 or 0 for native code.
        if (PlayMaster.getMaster().isFullUpdateRequired())
        {
            result = 1;
        }
        return result;
    }

    public void vst_oem_play_resetFullUpdateRequired()
    {
        PlayMaster.getMaster().resetFullUpdateRequired();
    }

    public void vst_checkMessages()
    {
        Context context = VSuiteEnv.getApplication();
        mSession.setUserActivity();

        // Message checking is delegated to DriverModeInterface, which receives the application
        // context obtained above.
        DriverModeInterface.startCheckMessages(context);
    }

    public void vst_checkVoiceMail()
    {
        // Builds an ACTION_CALL intent on the voicemail scheme. FLAG_ACTIVITY_NEW_TASK is needed
        // because the activity is started from the application context, not from an Activity.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.fromParts("voicemail", "", null));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mSession.setUserActivity();
        VSuiteEnv.getApplication().startActivity(intent);
    }

    public void vst_checkMissedCall()
    {
        mSession.setUserActivity();

        MissedCallsCommand cmd = VSuiteEnv.newMissedCallsCommand();
        cmd.execute();
    }

    public void vst_checkBalance()
    {
        // The number comes from configuration and goes through vst_makePhoneCall, so it is logged
        // and dialed like any other call. The null name appears as "null" in the String.format
        // log.
        vst_makePhoneCall(null, null, null, VSuiteEnv.getVSuiteConfiguration()
                .getCheckBalanceNumber());
    }

    public void vst_checkPayment()
    {
        vst_makePhoneCall(null, null, null, VSuiteEnv.getVSuiteConfiguration()
                .getCheckPaymentNumber());
    }

    public void vst_checkMinutes()
    {
        vst_makePhoneCall(null, null, null, VSuiteEnv.getVSuiteConfiguration()
                .getCheckMinutesNumber());
    }

    public void vst_doSearch()
    {
        logExternalQa("Launching Search App");
        Intent i;
        // Tries the custom search intent first and falls back to the default global-search intent.
        // The fallback always builds an intent, so i is non-null when setFlags runs.
        i = getCustomSearchIntent();
        if (i == null)
        {
            i = getDefaultSearchIntent();
        }
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mSession.setUserActivity();
        VSuiteEnv.getApplication().startActivity(i);
    }
    
    /**
     * When the package name is non-empty, asks PackageManager for that package's launch intent and
     * marks it MAIN/LAUNCHER. The method returns null when the name is empty or the package has no
     * launch intent.
     */
    private Intent getCustomSearchIntent()
    {
        final PackageManager pm = VSuiteEnv.getApplication().getPackageManager();
        final String searchPackageName = "";
        Intent result = null;

        if (!searchPackageName.equals(""))
        {
            result = pm.getLaunchIntentForPackage(searchPackageName);
            if (result != null)
            {
                result.setAction(Intent.ACTION_MAIN);
                result.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            else
            {
                LOGGER.logW("No launch intent found for package "
                        + searchPackageName);
            }
        }

        return result;
    }

    private Intent getDefaultSearchIntent()
    {
        final String searchIntentAction = "android.search.action.GLOBAL_SEARCH";
        // A plain intent carrying the global search action string. It names no component, so the
        // system resolves which activity handles it.
        final Intent result = new Intent(searchIntentAction);
        return result;
    }

    public void vst_myVerizon()
    {
        final String verizonPackageName = "com.vzw.hss.myverizon";
        final PackageManager pm = VSuiteEnv.getApplication().getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed. The method
        // then logs a warning and returns without touching the session.
        final Intent intent = pm.getLaunchIntentForPackage(verizonPackageName);
        if (intent == null)
        {
            // The app is not installed
            LOGGER.logW("No launch intent found for package "
                    + verizonPackageName);
            return;
        }
        // MAIN and LAUNCHER are added to the returned launch intent, and NEW_TASK is set because
        // the application context starts the activity.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mSession.setUserActivity();
        VSuiteEnv.getApplication().startActivity(intent);
    }

    public void vst_makePhoneCall(String name, String pron, String type, String number)
    {
        // name is used only in the log. pron and type are ignored, and the call is placed by
        // number alone.
        logExternalQa(String.format("Call: name = %s, number = %s", name, number));
        makeCallByNumber(number);
    }

    private void makeCallByNumber(String number)
    {
        // Uri.fromParts encodes the number as the scheme-specific part, so characters such as '#'
        // become part of the number instead of starting a URI fragment.
        Uri uri = Uri.fromParts("tel", number, null);

        makeCall(uri);
    }

    private void makeCallByName(String name, String pron, String type,
            String number)
    {

        // Resolves the contact to a contact id and phone location. When the lookup fails, the
        // method dials the raw number instead.
        PhonebookMaster.ContactLocation location = PhonebookMaster.getMaster()
                .findContactLocation(name, pron, type, number);
        if (location == null)
        {
            // Fallback to call by number
            makeCallByNumber(number);
        }
        else
        {
            String path = "content://contacts/people/"
                    + location.getContactId() + "/phones/"
                    + location.getLocationId();

            Uri uri = Uri.parse(path);

            makeCall(uri);
        }
    }

    private void makeCall(Uri uri)
    {
        // ACTION_CALL with NEW_TASK, since it is started from the application context, carrying
        // either a tel: URI or a contact phone URI.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);

        // Tags audio focus with command code 3 before the dialer is launched.
        AudioMaster.getAudioFocusReserver().setCommand(3);
        mSession.setUserActivity();
        VSuiteEnv.getApplication().startActivity(intent);
    }

    public void myExitFunc()
    {
    };
    
    public void mySendCmdFunc(String name, String phone, String group,
            int type, byte[] subject, byte[] message)
    {
        logExternalQa(String.format("Send message: name = %s, number = %s", name, phone));

        mSession.setUserActivity();
        
        // A non-null, non-empty group sends to the group. A null group, or one of length 0, sends
        // to the single phone number.
        if (group != null && group.length() != 0)
        {
            // To Group
            SendToGroupCommand sendCmd = new SendToGroupCommand(group, name, type, subject, message);
            sendCmd.execute();
        }
        else
        {
            // To Phone
            SendCommand sendCmd = new SendCommand(phone, name, type, subject, message);
            sendCmd.execute();
        }
    }

    public String vst_getDefaultOEMFilePath()
    {
        // Returns the directory native code uses for its own files, as VSuiteEnv reports it.
        return VSuiteEnv.getFilesDirectory();
    }

    public int vst_getBTHeadsetConnected()
    {
        final BTMaster btMaster = BTMaster.getInstance();
        boolean connected = btMaster.getBTHeadsetConnected();
        // Native code expects 1 for connected and 0 otherwise. vst_getWiredHeadsetConnected below
        // uses the same encoding.
        return connected ? 1 : 0;
    }

    public int vst_getWiredHeadsetConnected()
    {
        boolean connected = WiredHeadsetStatusReceiver.getInstance()
                .getWiredHsState();
        return connected ? 1 : 0;
    }

    public void vst_startAudioPlayback(int samplesPerSecond, int vocoded)
    {
        VSuitePlayback.getMaster().startPlayback(samplesPerSecond, vocoded);
    }

    public void vst_stopAudioPlayback()
    {
        // Any Throwable from stopPlayback is logged and swallowed, so nothing propagates back into
        // the native caller.
        try
        {
            VSuitePlayback.getMaster().stopPlayback();
        }
        catch (Throwable t)
        {
            LOGGER.logException("Error in vst_stopAudioPlayback", t);
        }
    }

    public void vst_search_cmd(String query, String veriServer)
    {
        logExternalQa(String.format("Search: query = %s", query));
        mSession.setUserActivity();
        SearchCommand cmd = SearchCommand.newSearchCommand(query,
                veriServer);
        cmd.execute();
    }

    public void vst_get_directions_cmd(String word, String veriServer)
    {
        logExternalQa(String.format("Directions: destination = %s", word));

        mSession.setUserActivity();
        GetDirectionsCommand cmd = GetDirectionsCommand
                .newGetDirectionsCommand(word, veriServer);
        cmd.execute();
    }

    public void vst_send_ServerSession_Event(int evt)
    {
        // The event code is forwarded unchanged to the ServerSession singleton.
        ServerSession.getInstance().onServerSessionEvent(evt);
    }

    public void vst_find_poi_cmd(String word, String veriServer)
    {
        logExternalQa(String.format("Find POI: destination = %s", word));

        mSession.setUserActivity();
        // The command is held through its VSuiteCommand type and only needs execute.
        VSuiteCommand cmd = FindPoiCommand.newFindPoiCommand(word, veriServer);
        cmd.execute();
    }

    public void vst_update_social_network_cmd(String whichNetwork, String word)
    {
        logExternalQa(String.format("Update Social Network: networkType = %s, updateText = %s", whichNetwork, word));
        mSession.setUserActivity();
        SocialNetworkCommand cmd = SocialNetworkCommand.newSocialNetworkCommand(
                whichNetwork, word);
        cmd.execute();
    }

    public void vst_update_note_cmd(String word)
    {
        logExternalQa(String.format("Note: noteText = %s", word));
        mSession.setUserActivity();
        NoteCommand cmd = NoteCommand.newNoteCommand(word);
        cmd.execute();
    }

    public void vst_update_facebook_cmd(String status)
    {
        // Builds a plain-text ACTION_SEND share intent with status as EXTRA_TEXT. The method then
        // looks for a handler whose package name contains a fixed substring.
        Boolean facebookFound = false;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra(Intent.EXTRA_TEXT, status);

        PackageManager pm = VSuiteEnv.getApplication().getPackageManager();

        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        // Candidates are all activities that can handle the share intent, in the order
        // PackageManager returns them.
        final int N = activities.size();

        for (int i = 0; i < N; i++)
        {
            ResolveInfo ri = activities.get(i);

            // indexOf matches the substring anywhere in the package name. The first matching
            // package in query order wins, and the intent is pinned to it with setPackage.
            if (ri.activityInfo.packageName.indexOf("facebook", 0) != -1)
            {
                intent.setPackage(ri.activityInfo.packageName);
                facebookFound = true;
                break;
            }
        }

        mSession.setUserActivity();
        if (facebookFound)
        {
            VSuiteEnv.getApplication().startActivity(intent);
        }
        else
        {
            // When no package matches, the unpinned share intent is wrapped in an ACTION_CHOOSER
            // titled "Choose", so the user picks the target app.
            Intent chooserIntent = new Intent();
            chooserIntent.setAction(Intent.ACTION_CHOOSER);
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose");
            VSuiteEnv.getApplication().startActivity(chooserIntent);
        }
    }

    public int vsuiteSettings_setDrivingMode(int mode)
    {
        // If mode == 0 DRIVING MODE IS ON else it's off if mode == 1
        int retVal = DriverModeSettings.setDrivingMode(mode == 0);

        return retVal;
    }

    public int vsuiteSettings_getDrivingMode()
    {
        // Uses the same inverted encoding on the way back. Driving mode on returns 0 and off
        // returns 1.
        int retVal = DriverModeSettings.getDrivingMode() ? 0 : 1;
        return retVal;
    }

    public int vsuiteSettings_setAlwaysListeningMode(int mode)
    {
        // Unlike driving mode, the mode value is passed through without conversion.
        int retVal = DriverModeSettings.setAlwaysListeningMode(mode);

        return retVal;
    }

    public int vsuiteSettings_getAlwaysListeningMode()
    {
        int retVal = DriverModeSettings.getAlwaysListeningMode();
        return retVal;
    }

    public int getIntPreference(String key, int def)
    {
        int retVal = def;
        // A fresh VoiceControlSettings is built on every call, and def is passed along as the
        // fallback for getInt.
        VoiceControlSettings settings = new VoiceControlSettings();
        retVal = settings.getInt(key, def);

        return retVal;
    }

    public void setIntPreference(String key, int value)
    {
        VoiceControlSettings settings = new VoiceControlSettings();
        settings.setInt(key, value);
        // commit runs on the same instance that received setInt, since each call builds its own
        // VoiceControlSettings.
        settings.commit();
    }

    public int vsuiteSettings_setEulaStatus(int status)
    {
        int retVal = DriverModeSettings.setEulaStatus(status);
        return retVal;
    }

    public int vsuiteSettings_getEulaStatus()
    {
        // Starts at 0, so native code reads 0 when getEulaStatus throws. The Throwable is logged,
        // not rethrown.
        int retVal = 0;
        try
        {
            retVal = DriverModeSettings.getEulaStatus();
        }
        catch(Throwable t)
        {
            LOGGER.logException("Error in vsuiteSettings_getEulaStatus", t);
        }
        return retVal;
    }

    public int vsuiteSettings_setAutoSend(int status)
    {
        int retVal = DriverModeSettings.setAutoSend(status);
        return retVal;
    }

    public int vsuiteSettings_getAutoSend()
    {
        int retVal = DriverModeSettings.getAutoSend();
        return retVal;
    }

    public int vsuiteSettings_setGps(int status)
    {
        // Returns 1 when setGPS reports success and 0 otherwise. The status argument uses 0 for on
        // and 1 for off.
        int retVal = setGPS(status) ? 1 : 0;
        return retVal;
    }

    public int vsuiteSettings_getGps()
    {
        // Return 1 if Gps is OFF
        int retVal = getGPS() ? 0 : 1;
        // For example, with GPS on, getGPS returns true and this method returns 0.
        return retVal;
    }

    public int isNetworkAvailable()
    {
        int retVal = 0;
        retVal = Network.isNetworkAvailable() ? 1 : 0;
        return retVal;
    }

    public int shouldForceContactUpload()
    {
        return ContactUpload.getContactUpload().shouldForceContactUpload() ? 1
                : 0;
    }

    public int getNumberOfRadioStations()
    {
        // The radio index is passed straight to PlayMaster, with no one-based shift.
        return PlayMaster.getRadio().getNumberOfStations();
    }

    public String getRadioStationName(int index)
    {
        return PlayMaster.getRadio().getStationName(index);
    }

    public void playRadioStation(int index)
    {
        PlayMaster.getRadio().play(index);
    }

    public int vsuiteSettings_setWifi(int status)
    {
        int retVal = setWIFI(status) ? 1 : 0;
        return retVal;
    }

    // Return 1 if Wifi is OFF
    public int vsuiteSettings_getWifi()
    {
        // For example, with Wi-Fi on, getWIFI returns true and 0 is returned.
        int retVal = getWIFI() ? 0 : 1;

        return retVal;
    }

    public int vsuiteSettings_setBt(int status)
    {
        int retVal = setBT(status) ? 1 : 0;
        return retVal;
    }

    public int vsuiteSettings_getBt()
    {
        // Return 1 if BT is OFF
        int retVal = getBT() ? 0 : 1;

        // Same inversion as Wi-Fi. Bluetooth on returns 0 and off returns 1.
        return retVal;
    }

    // Component side routines for vsuiteSettings_setGps,vsuiteSettings_setWifi,vsuiteSettings_setBt
    // status = 1 OFF
    // status = 0 ON
    // Return true on SUCCESS
    private boolean setGPS(int status)
    {
        // Returns true only for status 0 or 1. Any other status returns false, but the putString
        // below has already run by then.
        boolean retVal = false;
        int enabled = status;

        // Writes the allowed-providers secure setting before the enable or disable call, keeping
        // the providers already listed and using "gps" only when none are.
        String allowedProviders = Settings.Secure.getString(VSuiteEnv.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        Settings.Secure.putString(VSuiteEnv.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED,
                (allowedProviders == null || allowedProviders.length() == 0) ? "gps" : allowedProviders);

        if (enabled == 1)
        {
            Settings.Secure.setLocationProviderEnabled(VSuiteEnv.getApplication().getContentResolver(),
            "gps", false);
            retVal = true;
        }
        else if (enabled == 0)
        {
            Settings.Secure.setLocationProviderEnabled(VSuiteEnv.getApplication().getContentResolver(),
            "gps", true);
            retVal = true;
        }

        return retVal;
    }

    public boolean getGPS()
    {
        // Reads the state from StatusMaster, not from the system directly, and stores it in the
        // cached field.
        isGPSEnabled = StatusMaster.getMaster().isGPS_On();
        return isGPSEnabled;
    }

    private boolean setWIFI(int status)
    {
        boolean retVal = false;
        int enabled = status;

        WifiManager wfm = (WifiManager) VSuiteEnv.getApplication().getSystemService(Context.WIFI_SERVICE);

        if (wfm != null)
        {
            // Reads the live state first, so the toggle below fires only when it differs from the
            // request. For example, Wi-Fi on with status 1 calls setWifiEnabled(false), and Wi-Fi
            // off with status 1 does nothing.
            isWIFIEnabled = wfm.isWifiEnabled();

            if ((isWIFIEnabled && enabled == 1) || (!isWIFIEnabled && enabled == 0))
            {
                try
                {
                    // A SecurityException here is caught, and failure is returned to native code.
                    wfm.setWifiEnabled(!isWIFIEnabled);
                }
                catch (SecurityException sex)
                {
                    LOGGER.logException("Error in setWIFI", sex);
                    return retVal;
                }
            }

            retVal = true;
        }

        // false when getSystemService returned no WifiManager or the toggle was refused.
        return retVal;
    }

    public boolean getWIFI()
    {
        // Like getGPS, this reads through StatusMaster and refreshes the cached field.
        isWIFIEnabled = StatusMaster.getMaster().isWIFI_On();
        return isWIFIEnabled;
    }

    private boolean setBT(int status)
    {
        boolean retVal = false;
        int enabled = status;

        // getDefaultAdapter returns null on devices without Bluetooth, and the method then returns
        // false.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if( bluetooth != null )
        {
            isBTEnabled = bluetooth.isEnabled();

            // Bluetooth changes only when the request differs from the current state. enable and
            // disable report whether the change was started, and that result becomes retVal.
            if (enabled == 0 && !isBTEnabled)
            {
                retVal = bluetooth.enable();
            }
            else if (enabled == 1 && isBTEnabled)
            {
                retVal = bluetooth.disable();
            }
            else
            {
                // A request that matches the current state counts as success without touching the
                // adapter.
                retVal = true; // No need to change BT status
            }
        }

        return retVal;
    }

    public boolean getBT()
    {
        isBTEnabled = StatusMaster.getMaster().isBT_On();
        return isBTEnabled;
    }

    public String getFullPath(String relativePath)
    {
        // Returns an empty string when path resolution throws, after logging the Throwable.
        String result = "";
        try
        {
            result = VSuiteEnv.getPathResolver().getFullPath(relativePath);
        }
        catch(Throwable t)
        {
            LOGGER.logException("Error in getFullPath", t);
        }
        return result;
    }

    /**
     * Implemented natively and called once from create, right after the session is stored.
     */
    public native void init();
    
    private void logExternalQa(String msg)
    {
        // Every QA line carries the same fixed prefix, so recognized commands can be filtered out
        // of the debug log.
        LOGGER.logD("NUANCE_VC_EXTERNAL_QA: Recognized voice command:" + msg);
    }

}
