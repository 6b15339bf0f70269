/*
 * Holds build-time settings as public static final fields, with no methods: file and directory
 * paths, fully qualified class names kept as strings, feature switches, delays, audio gains and
 * stream settings, intent action strings and dial strings. Each field is set from a literal or
 * another constant, which makes it a compile-time constant, so Java copies its value into every
 * class that reads it. After changing a value, every reader must be recompiled or it keeps the old
 * one. A switch that is false in an if test lets the compiler drop the guarded code entirely.
 */
package com.ixnotec.android.vsuite.config;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.ixnotec.android.vsuite.env.Logger;

/**
 * VSUITE constants that can be set in all builds.
 */
public class VSuiteConstants {
    /**
     * Absolute path under /system, which Android normally mounts read-only, so the app can read
     * this file but not rewrite it in place; USE_XML_CONFIG on the next line is a separate switch
     * and does not alter the path.
     */
    public static final String XML_CONFIG_FILENAME = "/system/etc/nuance/vsuite_config.xml";
    public static final boolean USE_XML_CONFIG = true;
    public static final String PROJECT_NAME = "mot_vs40_cmb";
    /**
     * Repeats the PROJECT_NAME text with a "vsuite_" prefix; the two are independent literals, so
     * renaming the project means editing both.
     */
    public static final String SHAREDLIB_NAME = "vsuite_mot_vs40_cmb";
    /**
     * Has no trailing slash, unlike LANGUAGE_DATA_DIR, so code that joins it with a file name must
     * add the "/" itself.
     */
    public static final String LIB_DIR = "/system/lib";
    /**
     * PathResolverImpl.getReadOnlyResourcePath returns this for every read-only resource; because
     * it already ends in "/", getFullPath adds no separator, so "lid.dat" resolves to
     * "/system/tts/nuance/lid.dat".
     */
    public static final String LANGUAGE_DATA_DIR = "/system/tts/nuance/";
    /**
     * Kept as a String rather than a class reference, so a misspelt or moved class is not caught
     * when this file compiles, only when something resolves the name at run time.
     */
    public static final String UI_FACTORY_CLASS = "com.ixnotec.android.vsuite.gui.MotUiFactory";
    public static final String UI_FACTORY_SPECIAL = "";

    public static final String VSUITE_LOCALE = "";
    /**
     * Written as language_country with an underscore; LocaleMap upper-cases keys with
     * Locale.ENGLISH on both put and get, so a lookup of this value there uses "EN_US" and ignores
     * case.
     */
    public static final String DEFAULT_LOCALE = "en_US";
    public static final String DIALING_REGION = "Other";

    /**
     * Like UI_FACTORY_CLASS, a class name held as text, so it must keep the full package path and
     * be updated by hand if the class moves.
     */
    public static final String VOLUME_MANAGER = "com.ixnotec.android.vsuite.audio.VolumeManager";

    // True if Handsfree MT calls will use Classic Listener (7 digits only) instead of best match.
    public static final boolean LISTENER_CLASSIC = true;
    public static final String VSUITE_WAKELOCK_CLASS = "com.ixnotec.android.vsuite.vsuiteapp.VSuiteWakeLock";

    public static final String NVC_SEARCH_CLIENT = "";

    public static final String PATH_RESOLVER = "";
    
    /** Facebook app, not the new Nuance web app */
    public static final String NVC_FACEBOOK_APP = "facebook";

    /** Use Bing for search and OneBox */
    public static final boolean NVC_USE_BING_SEARCH = false;

    public static final String NVC_HOST_TABLE = ""; 

    public static final String NVC_PHONE_MODEL = "NVC Demo";

    public static final String SEARCH_PACKAGE = "";
    
    /** package name for My Verizon */ 
    public static final String MY_VERIZON_PACKAGE = "com.vzw.hss.myverizon";

    /** Used to play and stop the radio */
    public static final String PLAY_RADIO = ""; 

    public static final boolean RESTART_ON_NEW_INTENT = true;

    public static final boolean HANDLE_MEDIA_KEYS = false;
    public static final boolean ACTIVITY_IGNORE_MEDIA_KEYS = true;
    public static final int ACTIVITY_SECURITY_LOCK_BYPASS_DELAY = 1000; // milliseconds
    public static final boolean ACTIVITY_BROADCASTING_VSUITE_STATE = false;
    public static final boolean ACTIVITY_SHOW_OPTIONS_MENU = true;
    public static final boolean LAUNCH_IN_SECURITY_MODE = false;

    public static final boolean SIM_CONTACTS_SUPPORTED = false;
    public static final String SIM_DB_QUERY_URI = "";
    public static final String SIM_DB_QUERY_ID = "";

    public static final String SHORTCUT_BUILDER_CLASS = "";
    public static final int SHORTCUT_LIST_TIMEOUT = 1000;

    /** Global switch for whether the network service is available     */
    public static final boolean NETWORK_SERVICE_ENABLED = false;

    /** Number of milliseconds to not release the wake lock, to allow the verification screen cloud stuff to work */
    public static final int ACTIVITY_WAKE_LOCK_RELEASE_DELAY = 1000;

    public static final String EXTRA_INFO_FOR_GROUP = "INTENTEXTRA_LONGS_GROUPID";

    /**
     * Set to true if we want name prompts to be flipped, i.e., "First Last" instead of
     * "Last, First".  Other languages than English probably need this set to false.
     */
    public static final boolean FLIP_PHONEBOOK_NAMES = false;

    /**
     * @see Logger
     */
    public static final int GLOBAL_LOG_LEVEL = Logger.LOG_LEVEL_INFO;

    /**
       Set this to true for the device to alllow notification sounds to be played during a call or
       driving mode.  Set this to false to block all notification sounds by stopping notification sound
       volume stream.  Reference PrefsActivity.
     */
    static public final boolean SUPPRESS_NOTIFICATION_SOUNDS = false;

    /**
     * If true, wake up from screen-lock is achieved by setting the correct flags for
     * the activity window.  Otherwise the screen lock is disabled (and reverted
     * when exiting VSuite).  This does not apply when launching in Security Mode.
     */
    static public final boolean USE_WINDOW_FLAGS_TO_KEEP_AWAKE = false;

    /**
     * Flags to allow the application to wake from the screen lock.
     * <p>
     * Defaults are: FLAG_TURN_SCREEN_ON | FLAG_SHOW_WHEN_LOCKED | FLAG_KEEP_SCREEN_ON;
     */
    static public final int WINDOW_FLAGS_TO_KEEP_AWAKE = android.view.WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                                                         android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                                         android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    /**
     * This is the delay in ms after onPause is called before the KeyguardLock is released, locking the screen.
     */
    public static final int DELAY_ON_PAUSE = 0;

    /**
     * Support the <i>inside call</i> and driving mode head of list interrupt.
     */
    public static final boolean SUPPORT_ALWAYS_LISTENING_MODE = false;

    /**
     * Set to zero to use the MediaPlayer buffering at all times. Set to > 0 to enable AudioTrackWrapper buffering.
     */
    public final static int AUDIO_PLAYBACK_BUFFERSIZE = 0;

    /**
     * This is the size of buffer used by the AudioTrackWrapper class to
     * playback a mu-law PCM audio file, when enabled.
     */
    public final static int PCM_PLAYBACK_BUFFER_SIZE = 300;

    /**
     * Used with buffer playback, when a byte is detected by the BT audio stream
     * this is the number of bytes in the mulaw audio buffer (this number + BT_CONNECT_SETUP_TIME)
     * before the audio routing change is signalled and written
     */
    public final static int VOCODED_PLAYBACK_BUFFER_SIZE = 50;

    /**
     * This adjusts the connection detect time.
     */
    public final static int BT_CONNECT_SETUP_TIME = 0;

    /**
     * This supports inserting a delay to allow session disconnect processing to finish before the
     * process that is disconnecting the session gets killed.
     */
     public static final int SESSION_IDLE_TIMEOUT = 0;

     /**
      * If true, killSessionInternal() will call the session broker service's killProcess() directly
      * to try to force the process to die.
      */
     public static final boolean ALLOW_SESSION_BROKER_TO_KILL_PROCESS = false;
     public static final boolean SIGNAL_STRENGTH_CUSTOM = false;
     public static final boolean APPLICATION_MONITORS_SIGNAL_STRENGTH = false;

     /**
      * Get the minimum media volume directly from audio manager now unless disabled 
      * by this setting.
      */
     public static final boolean USE_MIN_AUDIO_VOLUME_FOR_SILENT_MODE = false;
     
     public static final boolean AVOID_AUDIO_INPUT_COLLISION = false;
     
   	static public final int DEFAULT_ALWAYS_SHOW_TUTORIAL = 0;

   	/**
   	 * Adjusts the phone rebuild timeout for intermittent lengthy boot processes or transfer of contacts to SD os contact provider
   	 */
   	public static final int PHONE_REBUILD_TIMEOUT = 5000; // milliseconds
   	
	// Determines whether to allow cleon panel (Verify Recognition Screen) in landscape mode.
   	public static final boolean SUPPRESS_PANEL_CONTENT_FOR_LANDSCAPE = true;
   	public static final boolean VERIFY_LANGUAGE_PACK_PRESENT = true;
   	
   	public static final int PHONE_BOOK_BUILD_DELAY = 1800;
    public static final int PHONE_BOOK_RESYNC_DELAY = 5000;
    /**
     * Starting from PHONE_BOOK_RESYNC_DELAY, 5000, and growing by this step gives successive
     * delays of 5000, 10000, 15000 and so on.
     */
    public static final int PHONE_BOOK_RESYNC_DELAY_STEP = 5000; // new phonebook build delays progressively incremented by this
    public static final boolean PHONEBOOK_SERVICE_STICKY = false;
    public static final boolean PHONEBOOK_WAIT_FOR_LATEST_ENABLED = false;
    
    public static final boolean USE_BT_SCO_WHEN_CONNECTED = false;

    public static final boolean USE_APPLIST_CACHE = true;
    /**
     * Only turns the timeout on or off; its length is BT_AUDIO_TIMEOUT_INTERVAL on the next line,
     * 5000 ms, which is five seconds.
     */
    public static final boolean BT_AUDIO_TIMEOUT = true;
    public static final int BT_AUDIO_TIMEOUT_INTERVAL = 5000; // milliseconds
    // If true a call on BT-SCO will be cancelled if BT audio disconnects
    public static final boolean END_ON_BT_AUDIO_DISCONNECT = false;
    public static final boolean CALL_USING_DB_ID = false;
    public static final int ADJUST_VOLUME_DELTA = 0;

    // Gains applied per audio output path.
    public static final double PHONE_GAIN = 1;
    /**
     * PHONE_GAIN above, this and BT_GAIN below are all 1, the unity factor: scaling a level by 1
     * leaves it unchanged, so the three output paths start out equal.
     */
    public static final double EARPHONE_GAIN = 1;
	public static final double BT_GAIN = 1;
    /**
     * This and AUDIO_FOCUS_RESERVER below are class names as text, with the same rule as the other
     * class-name strings: a rename or package move needs this string edited too.
     */
    public static final String AUDIO_STRATEGY_CLASS = "com.ixnotec.android.vsuite.mot_vs40_cmb.AudioRoutingStrategyMotVs40Cmb";
    public static final String AUDIO_FOCUS_RESERVER = "com.ixnotec.android.vsuite.audio.FrameworkAudioFocusReserver";
    public static final int AUDIO_RECORD_SKIP_COUNT = 0;
	
	/**
	 * MediaRecorder.AudioSource.MIC selects the device microphone as the recording source.
	 */
	public static final int AUDIO_INPUT_SOURCE = MediaRecorder.AudioSource.MIC;
	/**
	 * Input and output use distinct Android masks, CHANNEL_IN_MONO for recording and
	 * CHANNEL_OUT_MONO for playback; they are separate constants meant for opposite directions and
	 * are not interchangeable.
	 */
	public static final int AUDIO_INPUT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
	public static final int AUDIO_OUTPUT_CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;

	/**
	 * Holds the stream type as a name in text, not its numeric id; AUDIO_STREAM_TYPE on the next
	 * line is a separate numeric value, and changing one does not change the other.
	 */
	public static final String BT_STREAM_TYPE = "STREAM_BLUETOOTH_SCO";
	public static final int AUDIO_STREAM_TYPE = 0;

	/**
	 * The minimum volume to set the audio volume to when in silent or
	 * vibrate mode.
	 */
	public static final int MIN_AUDIO_VOLUME = 8;

	/**
	 * Whether or not to use MIN_AUDIO_VOLUME if this is true.
     * If false the min volume is not changed from the media audio volume when entering silent mode.
	 */
	public static final boolean USE_MIN_AUDIO_VOLUME_FOR_VIBRATE_MODE = false;


	/**
	 * Prevent audio media "get louder" key from taking the player to maximum volume
	 */
	public static final boolean PREVENT_MAX_VOLUME = false;

	public static final boolean IGNORE_BT_HEADSET_RETURN_VALUE = false;
	public static final boolean LISTEN_TO_WIRED_HEADSET = true;
	public static final boolean LISTEN_TO_DOCKING_STATE = false;


    public static final boolean END_SESSIONS_ON_WHS = false;

    public static final boolean ORIENTATION_EVENT_LISTENER_ENABLE = false;

    /**
     * Control of onetime popup proximity sensor screen wake and if proximity routines are enabled.
     */
    public static final boolean PROXIMITY_SENSOR_ENABLED = true;
    public static final boolean PROXIMITY_SENSOR_POP_UP_ENABLED = true;

    /** Do we want to enable the recording of what we hear to a file */
    public static final boolean RECORD_TO_FILE_ENABLED = false;
    
    // Allows for phonetype distingushable when using service.getPhoneType() 
    public static final boolean CHECK_FOR_HSPA_DISTINGUISHABLE = true;

    /**
     * enable user contact group only instead of building phone book from raw contacts
     */
    public static final boolean PHONE_GROUP_ENABLED = false;

    public static final boolean WAKELOCK_USE_ON_AFTER_RELEASE = false;

    public static final int MIN_MEMORY_REQUIRED = 15000000;
    /**
     * Admittance test strings for command keys.
     */
    public static final String CHECK_MINUTES_NUMBER = "#646";
    /**
     * Each check string is paired with a boolean right after it; the strings are kept exactly as
     * written, leading "#" included.
     */
    public static final boolean CHECK_MINUTES_ENABLED = true;
    public static final String CHECK_PAYMENT_NUMBER = "#768";
    public static final boolean CHECK_PAYMENT_ENABLED = true;
    public static final String CHECK_BALANCE_NUMBER = "#225";
    public static final boolean CHECK_BALANCE_ENABLED = true;
    public static final boolean NUM_VOICEMAILS_METHOD = true;

    // Turn this on to check for lock on keyguard
    public static final boolean CHECK_KEY_GUARD_LOCKED = true;

    public static final boolean ALL_FILES_IN_APK = false;

    // Allow display of no name instead of 'noname' in the case that
    // the phonebook contains a name with such value
    public static final boolean NO_EMPTY_NETWORK_NAME = true;
    public static final boolean APP_LIST_PERSIST = true;
    public static final boolean SWITCH_VOLUME_CONTROL_STREAM_ON_BT = true;
    /**
     * Same text as Android's Intent.ACTION_PICK; intent actions match by exact string, so any
     * change must still name an action the target activity filters for.
     */
    public static final String PLAYLIST_PICKER_INTENT = "android.intent.action.PICK";
    public static final String RECENT_CALL_TRANSLATOR = "";
    
    /**
     * If true, we allow sending messages to other recipients as if the other party responded.
     * If false, it will not allow you to both send and receioe messages from the same console.
     */
    public static final boolean SEND_MESSAGE_ALLOWED = true;
    
    /*
     * Add this keyword to the command intent for FM radio.
     * Add thid keyword intent to media playback intent
     */
    public static final boolean SEND_COMMAND_ADD_HFM_EXTRA = false;
    
    /* Play music broadcast for custom players.
     */
    public static final String MEDIA_PLAYER_BROADCAST_ACTION = "";

	public static final String FM_RADIO_BROADCAST_ACTION = "";

    public static final boolean DRAW_CUSTOM_TITLE = true;
    public static final boolean DRAW_CUSTOM_PW_SCREEN = true;
    public static final boolean PLAYMASTER_BUILD_SONGS_LIST = false;
    
    /**
     ***************************
     * Custom page definitions *
     ***************************
     */
    /** Corresponding to VSuiteService.SEARCH_COMMAND_KEY; define class to be like ResultSearchGps. */
    public static final String CUSTOM_SEARCH_COMMAND = "";
    /** Corresponding to VSuiteService.FIND_POI_COMMAND_KEY; define class to be like ResultFindPOI. */
    public static final String CUSTOM_FIND_POI_COMMAND = "";
    
    /** Corresponding to VSuiteService.GET_DIRECTIONS_COMMAND_KEY; define class as ResultGetDirections. */
    public static final String CUSTOM_GET_DIRECTIONS_COMMAND = "";
    /** Corresponding to VSuiteService.PLAY_PLAYLIST_COMMAND_KEY; define class as PlayPlaylist. */
    public static final String CUSTOM_PLAYBACK_PLAYLIST_COMMAND = "com.ixnotec.android.vsuite.mot_vs40_cmb.PlaybackPlaylistCommandMotVs40Cmb";
    /** Corresponding to VSuiteService.NOTE_COMMAND_KEY. */
    public static final String CUSTOM_NOTE_COMMAND = "";
    /** Corresponding to VSuiteService.PLAY_ALBUM_COMMAND_KEY; define class as PlayAlbum. */
    public static final String CUSTOM_PLAYBACK_PLAYALBUM_COMMAND = "";
    /** Corresponding to VSuiteService.PLAY_ARTIST_COMMAND_KEY; define class as PlayArtist. */
    public static final String CUSTOM_PLAYBACK_PLAYARTIST_COMMAND = "";
    /** Corresponding to VSuiteService.PLAY_SONG_COMMAND_KEY; define class as PlaySong. */
    public static final String CUSTOM_PLAYBACK_PLAYSONG_COMMAND = "";
    /** Corresponding to VSuiteService.SOCIAL_NETWORK_COMMAND_KEY; define class as SocialNetwork. */
    public static final String CUSTOM_SOCIAL_NETWORK_COMMAND = "";
    /** Corresponding to VSuiteService.MISSEDCALLS_COMMAND_KEY; define standard command or CUSTOM_MISSED_CALLS_ENABLED. */
    public static final boolean CUSTOM_MISSED_CALLS_ENABLED = false;
    public static final String CUSTOM_NEW_SMS_COUNTER   = "com.ixnotec.android.vsuite.mot_vs40_cmb.MotSmsCounter";
    /**
     * Like the SMS counter above, a class named only by text, so moving the class to another
     * package needs this string updated by hand.
     */
    public static final String CUSTOM_NEW_MMS_COUNTER   = "com.ixnotec.android.vsuite.mot_vs40_cmb.MotMmsCounter";

    /** Corresponding to VSuiteService.SET_ALARM_COMMAND_KEY; define class as SetAlarm. */
	public static final String CUSTOM_SET_ALARM_COMMAND = "";
	
	/**
	 * Intent actions match exactly, case included, so this string must equal the action of the
	 * intents it is meant to match.
	 */
	public final static String BT_STOP_INTENT = "com.motorola.internal.intent.action.VOICE_COMMAND_STOP";

	public static final boolean USE_AUDIOMANAGER_BT_APIS = false;

	public static final boolean RESUME_MEDIA_PLAYER_INTENT_EXTRA1 = false;
	/**
	 * Allow the proper resumtion of driving mode playlist if interrupted by a category activity.
	 */
	public static final boolean RESUME_MEDIA_PLAYER_ON_AUDIO_FOCUS_RELEASE = true;

}
