/*
 * STAND-IN for the native speech engine (recogniser, TTS, dialogue manager) of the library
 * vsuite_mot_vs40_cmb, which can't be had here. It plays only the engine's part and hands all
 * else to the project's own Java side, as the real engine does through JNI_Java_APIs and the
 * session notifications. In place of audio it takes typed utterances (say); TTS text is printed.
 * The Robolectric shadows beside this file route the jni.* native methods here.
 */
package com.ixnotec.android.vsuite.jni;

import android.net.Uri;

import com.ixnotec.android.vsuite.phonebook.PhonebookMaster;
import com.ixnotec.android.vsuite.play.PlayMaster;
import com.ixnotec.android.vsuite.play.SongEntry;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInEngine {
    /** GridUiFactory's screen ids and VstConst's UI events that the engine's screens use. */
    static final int SCREEN_LISTENING = 3, SCREEN_HELP_LIST = 13, SCREEN_ABOUT = 6;
    static final int EVENT_EXIT = 2, EVENT_BACK = 4, EVENT_HELP = 14;
    /** The engine's server answers search, place and route requests with these web queries. */
    static final String SEARCH_URL = "http://www.google.com/m?q=", MAPS_URL = "http://maps.google.com/maps?";
    /** SendCommand's address type for email. */
    static final int ADDRESS_EMAIL = 9;
    static final String[] COMMANDS = { "Call", "Send message", "Look up", "Go to", "Play", "Check messages", "Help" };
    static final String[] SOFTKEYS = { "Help", "", "Back" };
    static final int[] SOFTKEY_EVENTS = { EVENT_HELP, 0, EVENT_BACK };
    static final int[] SOFTKEY_PLACEMENT = { 2, 3, 2 };

    public static PrintStream out = System.out;
    private static final ArrayDeque<String> sUtterances = new ArrayDeque<String>();
    private static JNI_Java_APIs sApi;
    private static JniVSuiteSession sSession;
    private static boolean sListening;
    private static String[] sPickList;
    private static int sPickValue = -1;
    /** Debug switches: recording utterances to file, library and recogniser logging. */
    public static volatile boolean recordToFile, libraryLogging, recognizerLogging;

    private StandInEngine() {
    }

    /** Queues a typed utterance; a listening engine takes it on its session thread. */
    public static synchronized void say(String utterance) {
        sUtterances.add(utterance);
        if (sListening && sSession != null) {
            sSession.postRunnable(new Runnable() {
                @Override
                public void run() {
                    hear();
                }
            });
        }
    }

    /** Forgets the previous app run (Robolectric builds a new app for each test). */
    public static synchronized void reset() {
        sUtterances.clear();
        sApi = null;
        sSession = null;
        sListening = false;
        sPickList = null;
        sPickValue = -1;
        recordToFile = libraryLogging = recognizerLogging = false;
    }

    static synchronized void register(JniVSuiteSession session) {
        sSession = session;
    }

    static synchronized void init(JNI_Java_APIs api) {
        sApi = api;
    }

    static synchronized void startSession() {
        out.println("engine: session created");
        sApi.notifySessionCreated();
    }

    static synchronized void stopSession() {
        sListening = false;
        out.println("engine: session destroyed");
        if (sApi != null) {
            sApi.notifySessionDestroyed();
        }
    }

    static synchronized void startRecognition() {
        sApi.vst_oem_ui_displayListen(SCREEN_LISTENING, "Say a command", "", "", COMMANDS, "", SOFTKEYS,
                SOFTKEY_EVENTS, 0, 0, SOFTKEY_PLACEMENT);
        sListening = true;
        if (!sUtterances.isEmpty()) {
            hear();
        }
    }

    static synchronized void stopRecognition() {
        if (sListening) {
            sListening = false;
            sApi.notifyCommandAborted();
        }
    }

    /** Softkey and key events: help shows the help list, back and exit end the command. */
    static synchronized void uiEvent(int event) {
        if (event == EVENT_HELP) {
            showHelp();
        } else if (event == EVENT_BACK || event == EVENT_EXIT) {
            stopRecognition();
        }
    }

    static synchronized void startSettings() {
        sApi.vst_oem_ui_displayMenu(SCREEN_LISTENING, "Settings", "", new String[] { "Prompts", "Confirmation",
                "Adaptation" }, 0, null, SOFTKEYS, SOFTKEY_EVENTS, 0, SOFTKEY_PLACEMENT);
    }

    static synchronized void playTts(String text) {
        out.println("TTS: " + text);
        sApi.notifyCommandDone(1);
    }

    static synchronized void pickFromList(String[] list) {
        sPickList = list;
        sPickValue = -1;
        out.println("engine: pick one of " + String.join(", ", list));
        if (!sUtterances.isEmpty()) {
            hear();
        } else {
            sListening = true;
        }
    }

    static synchronized int pickValue() {
        return sPickValue;
    }

    static synchronized void hear() {
        String heard = sUtterances.poll();
        if (heard == null || sApi == null) {
            return;
        }
        out.println("heard: " + heard);
        String said = heard.trim();
        sListening = false;
        if (sPickList != null) {
            for (int i = 0; i < sPickList.length; i++) {
                if (sPickList[i].equalsIgnoreCase(said)) {
                    sPickValue = i;
                }
            }
            sPickList = null;
            sApi.notifyCommandDone(2);
        } else if (said.equalsIgnoreCase("help")) {
            showHelp();
            sListening = true;
        } else if (said.equalsIgnoreCase("tutorial")) {
            sApi.vst_oem_ui_displayTutorial("Tutorial", SOFTKEYS, SOFTKEY_EVENTS, 0, SOFTKEY_PLACEMENT);
            sListening = true;
        } else if (run(said)) {
            sApi.notifyCommandDone(1);
        } else {
            out.println("engine: not recognised, say again");
            sApi.vst_oem_ui_displayPopup(SCREEN_LISTENING, "Please say again", 0, 0);
            startRecognition();
        }
    }

    /** Turns an utterance into the matching handler call; false when nothing matches. */
    private static boolean run(String said) {
        String s = said.toLowerCase(Locale.ENGLISH);
        Matcher m;
        if ((m = match("call (.+?)(?: (?:at|on) (\\w+))?", said)) != null) {
            return call(m.group(1), m.group(2));
        } else if ((m = match("send (message|text|email) to (.+?)(?: saying (.+))?", said)) != null) {
            return send(m.group(1).equalsIgnoreCase("email"), m.group(2), m.group(3) == null ? "" : m.group(3));
        } else if ((m = match("look up (.+)", said)) != null) {
            sApi.vst_lookupCommand(m.group(1), null, 1);
        } else if ((m = match("go to (.+)", said)) != null) {
            return gotoApp(m.group(1));
        } else if ((m = match("play (song|album|artist|playlist) (.+)", said)) != null) {
            return play(m.group(1).toLowerCase(Locale.ENGLISH), m.group(2));
        } else if (s.equals("check messages")) {
            sApi.vst_checkMessages();
        } else if (s.equals("check voicemail")) {
            sApi.vst_checkVoiceMail();
        } else if (s.equals("check missed calls")) {
            sApi.vst_checkMissedCall();
        } else if (s.equals("check balance")) {
            sApi.vst_checkBalance();
        } else if (s.equals("check minutes")) {
            sApi.vst_checkMinutes();
        } else if (s.equals("check payment")) {
            sApi.vst_checkPayment();
        } else if ((m = match("set alarm (?:for )?(\\d{1,2})(?::(\\d\\d))? ?(am|pm)?", s)) != null) {
            int hour = Integer.parseInt(m.group(1)) % 12 + ("pm".equals(m.group(3)) ? 12 : 0);
            if (m.group(3) == null) {
                hour = Integer.parseInt(m.group(1));
            }
            sApi.vst_setAlarmCommand(hour, m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
        } else if ((m = match("search (?:for )?(.+)", said)) != null) {
            sApi.vst_search_cmd(SEARCH_URL + Uri.encode(m.group(1)), m.group(0));
        } else if ((m = match("find (.+)", said)) != null) {
            sApi.vst_find_poi_cmd(MAPS_URL + "q=" + Uri.encode(m.group(1)), m.group(0));
        } else if ((m = match("(?:get )?directions to (.+)", said)) != null) {
            sApi.vst_get_directions_cmd(MAPS_URL + "daddr=" + Uri.encode(m.group(1)), m.group(0));
        } else if ((m = match("map (\\d+)", s)) != null) {
            sApi.vst_mapLocationCommand(Integer.parseInt(m.group(1)));
        } else if ((m = match("note (.+)", said)) != null) {
            sApi.vst_update_note_cmd(m.group(1));
        } else if ((m = match("update (\\w+) status (.+)", said)) != null) {
            sApi.vst_update_social_network_cmd(m.group(1), m.group(2));
        } else if (s.equals("about")) {
            sApi.vst_oem_ui_displayAbout(SCREEN_ABOUT, "Voice Control", SOFTKEYS, SOFTKEY_EVENTS, 0, SOFTKEY_PLACEMENT);
        } else {
            return false;
        }
        return true;
    }

    private static Matcher match(String regex, String s) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(s);
        return m.matches() ? m : null;
    }

    private static void showHelp() {
        sApi.vst_oem_ui_displayText(SCREEN_HELP_LIST, "Help", "", "What can I say", SOFTKEYS, SOFTKEY_EVENTS, 0,
                SOFTKEY_PLACEMENT);
    }

    /**
     * The contact's number at the named location ("work" for the table's "Work 1", "Work 2", ...),
     * else its default number, else its first.
     */
    private static boolean call(String name, String location) {
        sApi.vst_oem_pbook_fullUpdateRequired();
        int position = sApi.vst_oem_pbook_findContactByName(1, name, null, null);
        com.ixnotec.android.vsuite.phonebook.ContactEntry entry = sApi.vst_oem_pbook_getContactEntry(position);
        if (entry == null || entry.getNumPhoneNumbers() == 0) {
            return false;
        }
        String number = number(entry);
        String type = null;
        String[] names = PhonebookMaster.getMaster().getLocationNames();
        int[] types = PhonebookMaster.getMaster().getLocationTypes();
        for (int i = entry.getNumPhoneNumbers() - 1; location != null && i >= 0; i--) {
            for (int t = 0; t < types.length; t++) {
                if (types[t] == entry.getPhoneNumberLocTypeAt(i) && names[t].toLowerCase(Locale.ENGLISH).replaceAll(" \\d+$", "")
                        .equals(location.toLowerCase(Locale.ENGLISH))) {
                    number = entry.getPhoneNumberStringAtAsString(i);
                    type = names[t];
                }
            }
        }
        sApi.vst_makePhoneCall(entry.getName(), entry.getPronunciation(), type, number);
        return true;
    }

    private static String number(com.ixnotec.android.vsuite.phonebook.ContactEntry entry) {
        return entry.getDefaultNumber().isEmpty() ? entry.getPhoneNumberStringAtAsString(0) : entry.getDefaultNumber();
    }

    private static boolean send(boolean email, String name, String text) {
        Matcher group = match("group (.+)", name);
        if (group != null) {
            // The title goes to the app as spoken; SendToGroupCommand resolves it.
            sApi.mySendCmdFunc("", "", group.group(1), email ? ADDRESS_EMAIL : 1, null,
                    text.isEmpty() ? null : dictation(text));
            return true;
        }
        sApi.vst_oem_pbook_fullUpdateRequired();
        int position = sApi.vst_oem_pbook_findContactByName(1, name, null, null);
        com.ixnotec.android.vsuite.phonebook.ContactEntry entry = sApi.vst_oem_pbook_getContactEntry(position);
        if (entry == null || entry.getNumPhoneNumbers() == 0) {
            return false;
        }
        sApi.mySendCmdFunc(entry.getName(), number(entry), "", email ? ADDRESS_EMAIL : 1, null,
                text.isEmpty() ? null : dictation(text));
        return true;
    }

    private static boolean gotoApp(String app) {
        try {
            Method getShortcuts = com.ixnotec.android.vsuite.shortcut.ShortcutManager.class.getDeclaredMethod("getShortcuts");
            getShortcuts.setAccessible(true);
            List<?> shortcuts = (List<?>) getShortcuts.invoke(com.ixnotec.android.vsuite.shortcut.ShortcutManager.getInstance());
            for (int i = 0; i < shortcuts.size(); i++) {
                if (((com.ixnotec.android.vsuite.shortcut.Shortcut) shortcuts.get(i)).getName().equalsIgnoreCase(app)) {
                    sApi.vst_gotoCommand(i);
                    return true;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static boolean play(String kind, String what) {
        sApi.vst_oem_play_fullUpdateRequired();
        if (kind.equals("playlist")) {
            sApi.vst_playCommand(what, 0);
            return true;
        }
        SongEntry song;
        for (int i = 0; (song = PlayMaster.getMaster().getSong(i)) != null; i++) {
            String field = kind.equals("song") ? song.getTitle() : kind.equals("album") ? song.getAlbum() : song.getArtist();
            if (what.equalsIgnoreCase(field)) {
                if (kind.equals("song")) {
                    sApi.vst_playSong(field, song.getEntryId());
                } else if (kind.equals("album")) {
                    sApi.vst_playAlbum(field, song.getEntryId());
                } else {
                    sApi.vst_playArtist(field, song.getEntryId());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The recogniser's dictation result as DictationDataParser reads it: the word list (with the
     * encoding's name, which marks it UTF-8), one sentence, and each word's 1-based index.
     */
    static byte[] dictation(String text) {
        String[] words = text.split(" ");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        word16(b, words.length + 1);
        for (String w : words) {
            b.writeBytes(w.getBytes(StandardCharsets.UTF_8));
            b.write(0);
        }
        b.writeBytes("UTF-8".getBytes(StandardCharsets.US_ASCII));
        b.write(0);
        word32(b, 1);
        word32(b, words.length);
        for (int i = 0; i < words.length; i++) {
            word16(b, i + 1);
            word32(b, 0);
        }
        return b.toByteArray();
    }

    private static void word16(ByteArrayOutputStream b, int v) {
        b.write(v & 0xff);
        b.write((v >> 8) & 0xff);
    }

    private static void word32(ByteArrayOutputStream b, int v) {
        word16(b, v & 0xffff);
        word16(b, (v >> 16) & 0xffff);
    }
}
