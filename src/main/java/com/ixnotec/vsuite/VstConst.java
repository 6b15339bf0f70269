/*
 * Holds the integer codes for statuses, modes, languages, prompts, UI events, screens, device
 * readings, settings and features, grouped by name prefix, for any class that implements or
 * references this interface. Each group is its own small numbering, mostly a dense run starting at
 * 0 or -1. The same number therefore means different things in different groups, and a value only
 * has a meaning together with the group it came from. Every member is a compile-time constant.
 * Most are literals, and a few are defined through another member so that the pair stays equal.
 * Bound members such as FIRST, MAX, LAST and ENUM_MAX each relate to their ids in the way noted
 * beside them.
 */
package com.ixnotec.vsuite;

/**
 * Because this is an interface, every field is implicitly public, static and final, and an
 * implementing class can use the names unqualified. Each field is a constant expression of type
 * int, so javac copies its value into every class that reads it. Changing a number here reaches a
 * caller only after that caller is recompiled.
 */
public interface VstConst {
	/**
	 * General result codes 0 to 4, with 0 for success. Other groups reuse these numbers with other
	 * meanings: here 1 is a memory error, while VST_APP_ARG_ERROR and VST_VMODE_ARG_ERROR are also
	 * 1. Codes have to be mapped by name when they cross from one group to another.
	 */
	final static int VSAPI_OK = 0;
	final static int VSAPI_MEMORY_ERROR  = 1;
	final static int VSAPI_ARG_ERROR  = 2;
	/**
	 * VST_APP_OP_INVALID_LANGUAGE and VST_VMODE_INVALID_WORD_ERROR are defined by this name, so
	 * changing this value moves both of them with it. The literal-valued members around those two
	 * would not follow.
	 */
	final static int VSAPI_INVALID_LANGUAGE = 3;
	/**
	 * PLEASE_WAIT, at 4, is the highest code in this group.
	 */
	final static int VSAPI_PLEASE_WAIT = 4;

	/**
	 * Operation outcomes use a separate scale from the result codes above. -1 means still running
	 * and 0 means finished. A test of status > 0 picks out every abnormal ending, from ABORTED (1)
	 * to NETWORK_ERROR (5). A test of status != 0 would also catch the in-progress -1.
	 */
	final static int VSAPI_OP_INCOMPLETE = -1;
	final static int VSAPI_OP_COMPLETED = 0;
	final static int VSAPI_OP_ABORTED = 1;
	final static int VSAPI_OP_TIMEDOUT = 2;
	/**
	 * In this group no-memory is 3. VST_APP_OP_NO_MEMORY is 4, and that group uses 3 for an
	 * invalid language, so the two operation scales cannot be compared number for number.
	 */
	final static int VSAPI_OP_NO_MEMORY = 3;
	final static int VSAPI_OP_INSTANCE_ERROR = 4;
	final static int VSAPI_OP_NETWORK_ERROR = 5;

	/**
	 * Music kinds 0 to 4. ALL is a value of its own, not a combination of the others: ARTIST_ONLY
	 * (1) | ALBUM_ONLY (2) gives 3, which is PLAYLIST_ONLY.
	 */
	final static int VSAPI_MUSIC_TYPE_SONG_ONLY = 0;
	final static int VSAPI_MUSIC_TYPE_ARTIST_ONLY = 1;
	final static int VSAPI_MUSIC_TYPE_ALBUM_ONLY = 2;
	final static int VSAPI_MUSIC_TYPE_PLAYLIST_ONLY = 3;
	final static int VSAPI_MUSIC_TYPE_ALL = 4;

	/**
	 * Three wakeup modes, numbered 0 to 2, with SHORT at 0 as the value of a zeroed int.
	 */
	final static int VSAPI_WAKEUP_MODE_SHORT = 0;
	final static int VSAPI_WAKEUP_MODE_LONG = 1;
	final static int VSAPI_WAKEUP_MODE_ENROLL = 2;

	/**
	 * Application-level results. Only VST_APP_OK is tied to the VSAPI group by name, so it always
	 * equals VSAPI_OK. The other two are literals and do not match their VSAPI counterparts: an
	 * argument error is 1 here but VSAPI_ARG_ERROR is 2, and 1 in VSAPI means a memory error.
	 */
	final static int VST_APP_OK =					VSAPI_OK;
	final static int VST_APP_ARG_ERROR = 			1;
	final static int VST_APP_NO_MEMORY =			2;

	/**
	 * Application operation outcomes run from -1 to 7. Values -1 to 2 match VSAPI_OP_INCOMPLETE,
	 * COMPLETED, ABORTED and TIMEDOUT. From 3 up the meanings differ: 3 is an invalid language
	 * (through VSAPI_INVALID_LANGUAGE), 4 is no memory and 5 is cancelled.
	 */
	final static int VST_APP_OP_COMPLETED = 		0;
	final static int VST_APP_OP_INCOMPLETE =       -1;
	final static int VST_APP_OP_ABORTED =           1;
	final static int VST_APP_OP_TIMEDOUT =          2;
	final static int VST_APP_OP_INVALID_LANGUAGE =	VSAPI_INVALID_LANGUAGE;
	final static int VST_APP_OP_NO_MEMORY =         4;
	final static int VST_APP_OP_CANCELLED =		    5;
	/**
	 * Values 6 and 7 have no counterpart in the VSAPI_OP group, so translating between the two
	 * scales needs an explicit case for each of them.
	 */
	final static int VST_APP_OP_REBUILD_IN_PROGRESS = 6;
	final static int VST_APP_OP_ALREADY_CREATED =   7;

	/**
	 * VMODE result codes are declared out of numeric order: OK 0, ARG_ERROR 1, OP_NO_MEMORY 3, and
	 * BUSY_ERROR 2 further down.
	 */
	final static int VST_VMODE_OK = 0;
	final static int VST_VMODE_OP_NO_MEMORY =	3;
	final static int VST_VMODE_ARG_ERROR =		1;

	/**
	 * VMODE operation outcomes run from -1 to 6, and no member of this group has the value 3.
	 * Cancellation is 4 here but VST_APP_OP_CANCELLED is 5, so codes from the two groups cannot be
	 * passed through unchanged.
	 */
	final static int VST_VMODE_OP_COMPLETED =		0;
	final static int VST_VMODE_OP_INCOMPLETE =   -1;
	final static int VST_VMODE_OP_ABORTED =		    1;
	final static int VST_VMODE_OP_TIMEDOUT =		2;
	final static int VST_VMODE_OP_CANCELLED =       4;
	final static int VST_VMODE_OP_FAILED =          5;
	/**
	 * LOW_SNR, at 6, is the highest outcome in this group.
	 */
	final static int VST_VMODE_OP_LOW_SNR =			6;

	/**
	 * Declared apart from the other VMODE result codes but part of the same scale, filling the
	 * value 2 between ARG_ERROR and OP_NO_MEMORY.
	 */
	final static int VST_VMODE_BUSY_ERROR =		2;

	/**
	 * Network states 0 to 3. IDLE is 0, so an int field that has not been set reads as idle.
	 */
	final static int VST_VMODE_NET_STATE_IDLE =			0;
	final static int VST_VMODE_NET_STATE_CONNECTING =	1;
	final static int VST_VMODE_NET_STATE_PROCESSING =	2;
	final static int VST_VMODE_NET_STATE_DOWNLOADING =	3;

	/**
	 * Equal to VSAPI_INVALID_LANGUAGE, which is 3, and so the same number as
	 * VST_VMODE_OP_NO_MEMORY. The two cannot both be case labels in one switch, because Java
	 * rejects duplicate case constants.
	 */
	final static int VST_VMODE_INVALID_WORD_ERROR =	 VSAPI_INVALID_LANGUAGE;
	/**
	 * Word kinds 0 to 3. NONE is 0, so an int field that has not been set reads as NONE.
	 */
	final static int VST_VMODE_NONE = 				0;
	final static int VST_VMODE_TEXT_WORD =			1;
	final static int VST_VMODE_VOICE_WORD =			2;
	final static int VST_VMODE_DATA_WORD =			3;

	/**
	 * Insertion position: BEFORE is 0 and AFTER is 1.
	 */
	final static int VST_VMODE_INSERT_BEFORE =		0;
	final static int VST_VMODE_INSERT_AFTER =		1;

	/**
	 * Case modes 0 to 3. AUTOCASE is 0 and so is the value of an unset int.
	 */
	final static int VST_VMODE_AUTOCASE =	0;
	final static int VST_VMODE_UPPERCASE =	1;
	final static int VST_VMODE_LOWERCASE =	2;
	final static int VST_VMODE_TITLECASE =	3;

	/**
	 * Dictionary kinds fill 0 to 12 in one dense run, with UNKNOWN at 0. They are separate
	 * choices, not bits: WEB_TEXT (1) | WEB_SEARCH (2) gives 3, which is WEB_ADDRESS.
	 */
	final static int VST_VMODE_DICT_TYPE_UNKNOWN =			0;
	final static int VST_VMODE_DICT_TYPE_WEB_TEXT =			1;
	final static int VST_VMODE_DICT_TYPE_WEB_SEARCH =		2;
	final static int VST_VMODE_DICT_TYPE_WEB_ADDRESS =		3;
	final static int VST_VMODE_DICT_TYPE_SHORT_MESSAGE =	4;
	final static int VST_VMODE_DICT_TYPE_LONG_MESSAGE =		5;
	final static int VST_VMODE_DICT_TYPE_PERSON_NAME =		6;
	final static int VST_VMODE_DICT_TYPE_EMAIL_SUBJECT =	7;
	final static int VST_VMODE_DICT_TYPE_EMAIL_ADDRESS =	8;
	final static int VST_VMODE_DICT_TYPE_DATE_TIME =		9;
	final static int VST_VMODE_DICT_TYPE_NUMBERS =			10;
	final static int VST_VMODE_DICT_TYPE_PHONE_NUMBER =		11;
	final static int VST_VMODE_DICT_TYPE_ADDRESS =			12;

	/**
	 * Bounds of the language ids below, which run densely from 0 to 30. FIRST equals the lowest
	 * id. MAX, 31, is one past the highest, so it is also the count: for (i = FIRST; i < MAX; i++)
	 * visits each language once, and MAX itself names no language.
	 */
	final static int VST_LANG_LANGUAGE_MAX = 31;
	final static int VST_LANG_LANGUAGE_FIRST = 0;

	/**
	 * Language ids form one dense run, from 0 (DADK) to 30 (ZHTW). A new id at the end, 31, would
	 * fall outside VST_LANG_LANGUAGE_MAX unless that bound is raised by one.
	 */
	final static int VST_LANG_LANGUAGE_DADK = 0;
	final static int VST_LANG_LANGUAGE_DEDE = 1;
	final static int VST_LANG_LANGUAGE_ELGR = 2;
	final static int VST_LANG_LANGUAGE_ENAU = 3;
	final static int VST_LANG_LANGUAGE_ENGB = 4;
	final static int VST_LANG_LANGUAGE_ENUS = 5;
	final static int VST_LANG_LANGUAGE_ESES = 6;
	final static int VST_LANG_LANGUAGE_ESMX = 7;
	final static int VST_LANG_LANGUAGE_ESUS = 8;
	final static int VST_LANG_LANGUAGE_FIFI = 9;
	final static int VST_LANG_LANGUAGE_FRCA = 10;
	final static int VST_LANG_LANGUAGE_FRFR = 11;
	final static int VST_LANG_LANGUAGE_ITIT = 12;
	final static int VST_LANG_LANGUAGE_JAJP = 13;
	final static int VST_LANG_LANGUAGE_KOKR = 14;
	final static int VST_LANG_LANGUAGE_NLNL = 15;
	final static int VST_LANG_LANGUAGE_NONO = 16;
	final static int VST_LANG_LANGUAGE_PLPL = 17;
	final static int VST_LANG_LANGUAGE_PTBR = 18;
	final static int VST_LANG_LANGUAGE_PTPT = 19;
	final static int VST_LANG_LANGUAGE_RURU = 20;
	final static int VST_LANG_LANGUAGE_SVSE = 21;
	final static int VST_LANG_LANGUAGE_UKUA = 22;
	final static int VST_LANG_LANGUAGE_ZECN = 23;
	final static int VST_LANG_LANGUAGE_ZECT = 24;
	final static int VST_LANG_LANGUAGE_ZEHK = 25;
	final static int VST_LANG_LANGUAGE_ZETW = 26;
	final static int VST_LANG_LANGUAGE_ZHCN = 27;
	final static int VST_LANG_LANGUAGE_ZHCT = 28;
	final static int VST_LANG_LANGUAGE_ZHHK = 29;
	final static int VST_LANG_LANGUAGE_ZHTW = 30;

	/**
	 * One-shot command ids. The group continues at the end of the interface, where the remaining
	 * VST_APP_ONESHOT_CMD members take 4 to 7. The full set is 0 to 7, and a new command must
	 * avoid all eight values.
	 */
	final static int VST_APP_ONESHOT_CMD_NULL =			0;
	final static int VST_APP_ONESHOT_CMD_WEBSEARCH =	1;
	final static int VST_APP_ONESHOT_CMD_GET_DIRECTIONS =	2;
	final static int VST_APP_ONESHOT_CMD_FIND_POI =		3;

	// vrm prompts ids
	final static int VSAPI_PROMPT_ID_FIRST = 0;
	/**
	 * Prompt ids lie strictly between VSAPI_PROMPT_ID_FIRST (0) and VSAPI_PROMPT_ID_LAST (121).
	 * The DIGIT run starts at 1, so DIGITn has the value n + 1: DIGIT0 is 1 and DIGIT9 is 10. Code
	 * that turns a number into a prompt id must add one. Passing 5 unchanged would select DIGIT4.
	 */
	final static int VSAPI_PROMPT_ID_DIGIT0 = 1;
	final static int VSAPI_PROMPT_ID_DIGIT1 = 2;
	final static int VSAPI_PROMPT_ID_DIGIT2 = 3;
	final static int VSAPI_PROMPT_ID_DIGIT3 = 4;
	final static int VSAPI_PROMPT_ID_DIGIT4 = 5;
	final static int VSAPI_PROMPT_ID_DIGIT5 = 6;
	final static int VSAPI_PROMPT_ID_DIGIT6 = 7;
	final static int VSAPI_PROMPT_ID_DIGIT7 = 8;
	final static int VSAPI_PROMPT_ID_DIGIT8 = 9;
	final static int VSAPI_PROMPT_ID_DIGIT9 = 10;
	/**
	 * The DIGIT run continues up to DIGIT59 with the same n + 1 rule, so DIGIT30 is 31 and DIGIT59
	 * is 60, and each number from 0 to 59 has exactly one prompt.
	 */
	final static int VSAPI_PROMPT_ID_DIGIT10 = 11;
	final static int VSAPI_PROMPT_ID_DIGIT11 = 12;
	final static int VSAPI_PROMPT_ID_DIGIT12 = 13;
	final static int VSAPI_PROMPT_ID_DIGIT13= 14;
	final static int VSAPI_PROMPT_ID_DIGIT14 = 15;
	final static int VSAPI_PROMPT_ID_DIGIT15 = 16;
	final static int VSAPI_PROMPT_ID_DIGIT16 = 17;
	final static int VSAPI_PROMPT_ID_DIGIT17 = 18;
	final static int VSAPI_PROMPT_ID_DIGIT18 = 19;
	final static int VSAPI_PROMPT_ID_DIGIT19 = 20;
	final static int VSAPI_PROMPT_ID_DIGIT20 = 21;
	final static int VSAPI_PROMPT_ID_DIGIT21 = 22;
	final static int VSAPI_PROMPT_ID_DIGIT22 = 23;
	final static int VSAPI_PROMPT_ID_DIGIT23 = 24;
	final static int VSAPI_PROMPT_ID_DIGIT24 = 25;
	final static int VSAPI_PROMPT_ID_DIGIT25 = 26;
	final static int VSAPI_PROMPT_ID_DIGIT26 = 27;
	final static int VSAPI_PROMPT_ID_DIGIT27 = 28;
	final static int VSAPI_PROMPT_ID_DIGIT28 = 29;
	final static int VSAPI_PROMPT_ID_DIGIT29 = 30;
	final static int VSAPI_PROMPT_ID_DIGIT30 = 31;
	final static int VSAPI_PROMPT_ID_DIGIT31 = 32;
	final static int VSAPI_PROMPT_ID_DIGIT32 = 33;
	final static int VSAPI_PROMPT_ID_DIGIT33 = 34;
	final static int VSAPI_PROMPT_ID_DIGIT34 = 35;
	final static int VSAPI_PROMPT_ID_DIGIT35 = 36;
	final static int VSAPI_PROMPT_ID_DIGIT36 = 37;
	final static int VSAPI_PROMPT_ID_DIGIT37 = 38;
	final static int VSAPI_PROMPT_ID_DIGIT38 = 39;
	final static int VSAPI_PROMPT_ID_DIGIT39 = 40;
	final static int VSAPI_PROMPT_ID_DIGIT40 = 41;
	final static int VSAPI_PROMPT_ID_DIGIT41 = 42;
	final static int VSAPI_PROMPT_ID_DIGIT42 = 43;
	final static int VSAPI_PROMPT_ID_DIGIT43 = 44;
	final static int VSAPI_PROMPT_ID_DIGIT44 = 45;
	final static int VSAPI_PROMPT_ID_DIGIT45 = 46;
	final static int VSAPI_PROMPT_ID_DIGIT46 = 47;
	final static int VSAPI_PROMPT_ID_DIGIT47 = 48;
	final static int VSAPI_PROMPT_ID_DIGIT48 = 49;
	final static int VSAPI_PROMPT_ID_DIGIT49 = 50;
	final static int VSAPI_PROMPT_ID_DIGIT50 = 51;
	final static int VSAPI_PROMPT_ID_DIGIT51 = 52;
	final static int VSAPI_PROMPT_ID_DIGIT52 = 53;
	final static int VSAPI_PROMPT_ID_DIGIT53 = 54;
	final static int VSAPI_PROMPT_ID_DIGIT54 = 55;
	final static int VSAPI_PROMPT_ID_DIGIT55 = 56;
	final static int VSAPI_PROMPT_ID_DIGIT56 = 57;
	final static int VSAPI_PROMPT_ID_DIGIT57 = 58;
	final static int VSAPI_PROMPT_ID_DIGIT58 = 59;
	final static int VSAPI_PROMPT_ID_DIGIT59 = 60;
	/**
	 * Word prompts follow the last digit. Each is a single fixed id, from CALLING at 61 to TIME_PM
	 * at 69.
	 */
	final static int VSAPI_PROMPT_ID_CALLING = 61;
	final static int VSAPI_PROMPT_ID_HOME = 62;
	final static int VSAPI_PROMPT_ID_WORK = 63;
	final static int VSAPI_PROMPT_ID_MOBILE = 64;
	final static int VSAPI_PROMPT_ID_FAX = 65;
	final static int VSAPI_PROMPT_ID_PAGER = 66;
	final static int VSAPI_PROMPT_ID_EMAIL = 67;
	final static int VSAPI_PROMPT_ID_TIME_AM = 68;
	final static int VSAPI_PROMPT_ID_TIME_PM = 69;
	/**
	 * Months run from 70 to 81 in calendar order, so a month number m from 1 to 12 maps to 69 + m.
	 * For example, m = 3 gives 72, MARCH.
	 */
	final static int VSAPI_PROMPT_ID_JANUARY = 70;
	final static int VSAPI_PROMPT_ID_FEBRUARY = 71;
	final static int VSAPI_PROMPT_ID_MARCH = 72;
	final static int VSAPI_PROMPT_ID_APRIL = 73;
	final static int VSAPI_PROMPT_ID_MAY = 74;
	final static int VSAPI_PROMPT_ID_JUNE = 75;
	final static int VSAPI_PROMPT_ID_JULY = 76;
	final static int VSAPI_PROMPT_ID_AUGUST = 77;
	final static int VSAPI_PROMPT_ID_SEPTEMBER = 78;
	final static int VSAPI_PROMPT_ID_OCTOBER = 79;
	final static int VSAPI_PROMPT_ID_NOVEMBER = 80;
	final static int VSAPI_PROMPT_ID_DECEMBER = 81;
	/**
	 * Weekdays run from SUNDAY at 82 to SATURDAY at 88. A day index d, with Sunday as 0, maps to
	 * 82 + d, so d = 3 gives 85, WEDNESDAY.
	 */
	final static int VSAPI_PROMPT_ID_SUNDAY = 82;
	final static int VSAPI_PROMPT_ID_MONDAY = 83;
	final static int VSAPI_PROMPT_ID_TUESDAY = 84;
	final static int VSAPI_PROMPT_ID_WEDNESDAY = 85;
	final static int VSAPI_PROMPT_ID_THURSDAY = 86;
	final static int VSAPI_PROMPT_ID_FRIDAY = 87;
	final static int VSAPI_PROMPT_ID_SATURDAY = 88;
	/**
	 * Day-of-month prompts follow DAY_n = 88 + n, so DAY_1 is 89 and DAY_31 is 119. This run is
	 * separate from the DIGIT prompts: day 5 is DAY_5 at 93, not DIGIT5 at 6.
	 */
	final static int VSAPI_PROMPT_ID_DAY_1 = 89;
	final static int VSAPI_PROMPT_ID_DAY_2 = 90;
	final static int VSAPI_PROMPT_ID_DAY_3 = 91;
	final static int VSAPI_PROMPT_ID_DAY_4 = 92;
	final static int VSAPI_PROMPT_ID_DAY_5 = 93;
	final static int VSAPI_PROMPT_ID_DAY_6 = 94;
	final static int VSAPI_PROMPT_ID_DAY_7 = 95;
	final static int VSAPI_PROMPT_ID_DAY_8 = 96;
	final static int VSAPI_PROMPT_ID_DAY_9 = 97;
	final static int VSAPI_PROMPT_ID_DAY_10 = 98;
	final static int VSAPI_PROMPT_ID_DAY_11 = 99;
	final static int VSAPI_PROMPT_ID_DAY_12 = 100;
	final static int VSAPI_PROMPT_ID_DAY_13 = 101;
	final static int VSAPI_PROMPT_ID_DAY_14 = 102;
	final static int VSAPI_PROMPT_ID_DAY_15 = 103;
	final static int VSAPI_PROMPT_ID_DAY_16 = 104;
	final static int VSAPI_PROMPT_ID_DAY_17 = 105;
	final static int VSAPI_PROMPT_ID_DAY_18 = 106;
	final static int VSAPI_PROMPT_ID_DAY_19 = 107;
	final static int VSAPI_PROMPT_ID_DAY_20 = 108;
	final static int VSAPI_PROMPT_ID_DAY_21 = 109;
	final static int VSAPI_PROMPT_ID_DAY_22 = 110;
	final static int VSAPI_PROMPT_ID_DAY_23 = 111;
	final static int VSAPI_PROMPT_ID_DAY_24 = 112;
	final static int VSAPI_PROMPT_ID_DAY_25 = 113;
	final static int VSAPI_PROMPT_ID_DAY_26 = 114;
	final static int VSAPI_PROMPT_ID_DAY_27 = 115;
	final static int VSAPI_PROMPT_ID_DAY_28 = 116;
	final static int VSAPI_PROMPT_ID_DAY_29 = 117;
	final static int VSAPI_PROMPT_ID_DAY_30 = 118;
	final static int VSAPI_PROMPT_ID_DAY_31 = 119;
	/**
	 * PLUS, at 120, is the highest real prompt, and LAST sits one above it at 121. Every valid id
	 * therefore satisfies FIRST < id < LAST.
	 */
	final static int VSAPI_PROMPT_ID_PLUS = 120;
	final static int VSAPI_PROMPT_ID_LAST = 121;

	/**
	 * Ways a prompt is given: DATA 0, TEXT 1, ID 2 and NETWORK 3.
	 */
	final static int VSAPI_PROMPT_TYPE_DATA = 0;
	final static int VSAPI_PROMPT_TYPE_TEXT = 1;
	final static int VSAPI_PROMPT_TYPE_ID = 2;
	final static int VSAPI_PROMPT_TYPE_NETWORK = 3;

	// text tts name quality
	final static int VSAPI_TTS_TYPE_UNSUPPORTED = 0;
	/**
	 * The nonzero values 1 to 3 name the supported kinds. A test of type !=
	 * VSAPI_TTS_TYPE_UNSUPPORTED separates supported from unsupported, and a zeroed int reads as
	 * unsupported.
	 */
	final static int VSAPI_TTS_TYPE_NAME_STANDARD = 1;
	final static int VSAPI_TTS_TYPE_NAME_ENHANCED = 2;
	final static int VSAPI_TTS_TYPE_SENTENCE = 3;

	// vocoders
	final static int VSAPI_VOCODER_TYPE_EVRC = 0; // Enhanced Variable Rate CODEC
	final static int VSAPI_VOCODER_TYPE_AMR = 1; // Adaptive Multi-Rate
	/**
	 * Vocoder kinds 0 to 8 have the same names and values as the VST_OEM_AUDIO_VOCTYPE members
	 * EVRC to QCELP.
	 */
	final static int VSAPI_VOCODER_TYPE_AMR_NBO = 2;
	final static int VSAPI_VOCODER_TYPE_GSM = 3;
	final static int VSAPI_VOCODER_TYPE_GSMMSFT = 4;
	final static int VSAPI_VOCODER_TYPE_SPEEX = 5; // speex
	final static int VSAPI_VOCODER_TYPE_SPEEXWB = 6; // speex wb
	final static int VSAPI_VOCODER_TYPE_SPEEXUWB = 7; // speex uwb
	final static int VSAPI_VOCODER_TYPE_QCELP = 8; //  Qualcomm PureVoice
	/**
	 * In this group 9 is PCM, but in the VST_OEM_AUDIO_VOCTYPE group 9 is 4GV and 10 is NONE. A
	 * vocoder value of 9 has to be mapped by name, not copied between the two groups.
	 */
	final static int VSAPI_VOCODER_TYPE_PCM = 9;

	// vmapi call back parameter names
	final static int VST_UI_EVENT_NONE       =   0;
	/**
	 * UI event codes fill 0 to 41 in one dense run, with NONE at 0. They are not bit flags:
	 * TIMEOUT (1) | EXIT (2) gives 3, which is RESTART.
	 */
	final static int VST_UI_EVENT_TIMEOUT    =   1;
	final static int VST_UI_EVENT_EXIT       =   2;
	final static int VST_UI_EVENT_RESTART    =   3;
	final static int VST_UI_EVENT_BACK       =   4;
	final static int VST_UI_EVENT_NEXT       =   5;
	final static int VST_UI_EVENT_PREVIOUS   =   6;
	final static int VST_UI_EVENT_OK         =   7;
	final static int VST_UI_EVENT_YES        =   8;
	final static int VST_UI_EVENT_NO         =   9;
	final static int VST_UI_EVENT_CANCEL     =  10;
	final static int VST_UI_EVENT_REPEAT     =  11;
	final static int VST_UI_EVENT_PAUSE      =  12;
	final static int VST_UI_EVENT_CONTINUE   =  13;
	final static int VST_UI_EVENT_HELP	     =  14;
	final static int VST_UI_EVENT_OPTIONS	 =  15;
	final static int VST_UI_EVENT_SETTINGS	 =  16;
	final static int VST_UI_EVENT_SETTINGS_HIDDEN	 =  17;
	final static int VST_UI_EVENT_TUTORIAL	 =  18;
	final static int VST_UI_EVENT_WHAT_CAN_I_SAY	 =  19;
	final static int VST_UI_EVENT_SELECT	 =  20;
	final static int VST_UI_EVENT_SELECT_SUBMENU	 =  21;
	final static int VST_UI_EVENT_SET_FOCUS  =  22;
	final static int VST_UI_EVENT_SET_FOCUS_SUBMENU  =  23;
	final static int VST_UI_EVENT_ADD  =  24;
	final static int VST_UI_EVENT_START =  25;
	final static int VST_UI_EVENT_SAVE	     =  26;
	final static int VST_UI_EVENT_READOUT	 =  27;
	final static int VST_UI_EVENT_INFO	 =  28;
	/**
	 * KEYPRESS_BARGEIN is 29. The scroll events after it take 30 to 33, in the order up, down,
	 * left, right.
	 */
	final static int VST_UI_EVENT_KEYPRESS_BARGEIN	 =  29;
	final static int VST_UI_EVENT_SCROLL_UP       =  30;
	final static int VST_UI_EVENT_SCROLL_DOWN       =  31;
	final static int VST_UI_EVENT_SCROLL_LEFT       =  32;
	final static int VST_UI_EVENT_SCROLL_RIGHT       =  33;
	final static int VST_UI_EVENT_TIMER =  34;
	final static int VST_UI_EVENT_RESULTS       =  35;
	final static int VST_UI_EVENT_TEXT_INPUT	=  36;
	/**
	 * The touch events at 37 to 39 and the enrollment start and stop at 40 and 41 end the real
	 * range of event codes.
	 */
	final static int VST_UI_EVENT_TOUCH_DOWN	=  37;
	final static int VST_UI_EVENT_TOUCH_UP		=  38;
	final static int VST_UI_EVENT_TOUCH_MOVE	=  39;
	final static int VST_UI_EVENT_ENROLL_START  =  40;
	final static int VST_UI_EVENT_ENROLL_STOP   =  41;
	/**
	 * Set to Integer.MAX_VALUE, far above the last real event (41), so no event code can equal it.
	 * It is not a count, and an array sized with it cannot be allocated.
	 */
	final static int VST_UI_EVENT_ENUM_MAX  = Integer.MAX_VALUE;

	/**
	 * Screen ids in the base set run densely from 0 (INTRO_TUTORIAL) to 178
	 * (VSEARCH_COLLECT_AUDIO). The suffixed sets declared after VST_UI_SCR_MAX continue from 179
	 * to 363.
	 */
	final static int VST_UI_SCR_INTRO_TUTORIAL = 0;
	final static int VST_UI_SCR_UPDATE_CONTACTS = 1;
	final static int VST_UI_SCR_OUT_OF_MEMORY = 2;
	final static int VST_UI_SCR_SPLASH = 3;
	final static int VST_UI_SCR_MAIN_MENU = 4;
	/**
	 * Where a screen has both LISTENING and NONLISTENING forms, the NONLISTENING id is always the
	 * LISTENING id plus one, as with 5 and 6 here or 17 and 18 for NO_MATCH_CALL. Some LISTENING
	 * screens have no partner, such as CHOICE_LISTS_CALL_LISTENING at 9.
	 */
	final static int VST_UI_SCR_NO_MATCH_GENERIC_LISTENING = 5;
	final static int VST_UI_SCR_NO_MATCH_GENERIC_NONLISTENING = 6;
	final static int VST_UI_SCR_MAIN_MENU_OPTIONS = 7;
	/**
	 * The call screens take 8 to 20, and the send screens repeat the same layout at 21 to 33. A
	 * call screen id plus 13 gives the matching send screen: NO_MATCH_CALL_LISTENING 17 becomes
	 * NO_MATCH_SEND_LISTENING 30, and HELP_TEXT_CALL 19 becomes HELP_TEXT_SEND 32.
	 */
	final static int VST_UI_SCR_NAME_OR_NUMBER_CALL = 8;
	final static int VST_UI_SCR_CHOICE_LISTS_CALL_LISTENING = 9;
	final static int VST_UI_SCR_WHICH_LOCATION_CALL_MULTI = 10;
	final static int VST_UI_SCR_WHICH_LOCATION_CALL_SINGLE = 11;
	final static int VST_UI_SCR_TASK_COMPLETE_CALL = 12;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_CALL_LISTENING = 13;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_CALL_NONLISTENING = 14;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_CALL_LISTENING = 15;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_CALL_NONLISTENING = 16;
	final static int VST_UI_SCR_NO_MATCH_CALL_LISTENING = 17;
	final static int VST_UI_SCR_NO_MATCH_CALL_NONLISTENING = 18;
	final static int VST_UI_SCR_HELP_TEXT_CALL = 19;
	final static int VST_UI_SCR_MULTI_NAMES_DISAMBIGUATION_CALL = 20;
	final static int VST_UI_SCR_NAME_OR_NUMBER_SEND = 21;
	final static int VST_UI_SCR_CHOICE_LISTS_SEND_LISTENING = 22;
	final static int VST_UI_SCR_WHICH_LOCATION_SEND_MULTI = 23;
	final static int VST_UI_SCR_WHICH_LOCATION_SEND_SINGLE = 24;
	final static int VST_UI_SCR_TASK_COMPLETE_SEND = 25;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_SEND_LISTENING = 26;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_SEND_NONLISTENING = 27;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_SEND_LISTENING = 28;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_SEND_NONLISTENING = 29;
	final static int VST_UI_SCR_NO_MATCH_SEND_LISTENING = 30;
	final static int VST_UI_SCR_NO_MATCH_SEND_NONLISTENING = 31;
	final static int VST_UI_SCR_HELP_TEXT_SEND = 32;
	final static int VST_UI_SCR_MULTI_NAMES_DISAMBIGUATION_SEND = 33;
	/**
	 * The lookup screens, 34 to 42, have no WHICH_LOCATION or NO_LOCATIONS entries, so the plus-13
	 * pattern between call and send screens does not extend to them.
	 */
	final static int VST_UI_SCR_NAME_ONLY_LOOKUP = 34;
	final static int VST_UI_SCR_CHOICE_LISTS_LOOKUP_LISTENING = 35;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_LOOKUP_LISTENING = 36;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_LOOKUP_NONLISTENING = 37;
	final static int VST_UI_SCR_TASK_COMPLETE_LOOKUP = 38;
	final static int VST_UI_SCR_NO_MATCH_LOOKUP_LISTENING = 39;
	final static int VST_UI_SCR_NO_MATCH_LOOKUP_NONLISTENING = 40;
	final static int VST_UI_SCR_HELP_TEXT_LOOKUP = 41;
	final static int VST_UI_SCR_MULTI_NAMES_DISAMBIGUATION_LOOKUP = 42;
	/**
	 * Consecutive blocks follow: go-to at 43 to 49, surprise-me at 50 and 51, change-mode at 52 to
	 * 57, help-topics at 58 to 63, check at 64 to 69, redial at 70 to 72 and play at 73 to 81.
	 */
	final static int VST_UI_SCR_SELECT_ITEM_GOTO = 43;
	final static int VST_UI_SCR_TASK_COMPLETE_GOTO = 44;
	final static int VST_UI_SCR_NO_MATCH_GOTO_LISTENING = 45;
	final static int VST_UI_SCR_NO_MATCH_GOTO_NONLISTENING = 46;
	final static int VST_UI_SCR_HELP_TEXT_GOTO = 47;
	final static int VST_UI_SCR_NO_SHORTCUTS_SELECTED_GOTO = 48;
	final static int VST_UI_SCR_HELP_TEXT_TOP_LEVEL_GOTO = 49;
	final static int VST_UI_SCR_TASK_COMPLETE_SURPRISE_ME = 50;
	final static int VST_UI_SCR_HELP_TEXT_SURPRISE_ME = 51;
	final static int VST_UI_SCR_SELECT_ITEM_CHANGE_MODE = 52;
	final static int VST_UI_SCR_CHANGE_MODE_SET = 53;
	final static int VST_UI_SCR_NO_MATCH_CHANGE_MODE_LISTENING = 54;
	final static int VST_UI_SCR_NO_MATCH_CHANGE_MODE_NONLISTENING = 55;
	final static int VST_UI_SCR_HELP_TEXT_CHANGE_MODE = 56;
	final static int VST_UI_SCR_NO_MODES_AVAILABLE_CHANGE_MODE = 57;
	final static int VST_UI_SCR_SELECT_ITEM_HELP_TOPICS = 58;
	final static int VST_UI_SCR_TASK_COMPLETE_HELP_TOPICS = 59;
	final static int VST_UI_SCR_NO_MATCH_HELP_TOPICS_LISTENING = 60;
	final static int VST_UI_SCR_NO_MATCH_HELP_TOPICS_NONLISTENING = 61;
	final static int VST_UI_SCR_HELP_TEXT_HELP_TOPICS = 62;
	final static int VST_UI_SCR_NO_HELP_TOPICS_DEFINED_HELP_TOPICS = 63;
	final static int VST_UI_SCR_SELECT_ITEM_CHECK = 64;
	final static int VST_UI_SCR_TASK_COMPLETE_CHECK = 65;
	final static int VST_UI_SCR_TASK_COMPLETE_CHECK_OEM = 66;
	final static int VST_UI_SCR_NO_MATCH_CHECK_LISTENING = 67;
	final static int VST_UI_SCR_NO_MATCH_CHECK_NONLISTENING = 68;
	final static int VST_UI_SCR_HELP_TEXT_CHECK = 69;
	final static int VST_UI_SCR_TASK_COMPLETE_REDIAL = 70;
	final static int VST_UI_SCR_NO_NUMBER_AVAILABLE_REDIAL_NONLISTENING = 71;
	final static int VST_UI_SCR_HELP_TEXT_REDIAL = 72;
	final static int VST_UI_SCR_SELECT_ITEM_PLAY = 73;
	final static int VST_UI_SCR_SAY_MUSIC_PLAY = 74;
	final static int VST_UI_SCR_CHOICE_LISTS_PLAY = 75;
	final static int VST_UI_SCR_TASK_COMPLETE_PLAY = 76;
	final static int VST_UI_SCR_NO_MATCH_PLAY_LISTENING = 77;
	final static int VST_UI_SCR_NO_MATCH_PLAY_NONLISTENING = 78;
	final static int VST_UI_SCR_HELP_TEXT_PLAY = 79;
	final static int VST_UI_SCR_NO_MUSIC_STORED_PLAY = 80;
	final static int VST_UI_SCR_NO_PLAYLISTS_STORED_PLAY = 81;
	/**
	 * NAME_ONLY_SEND, at 82, sits apart from the other send screens. The e-mail send screens
	 * follow at 83 to 94. From 84 to 94 they repeat the order of 22 to 32, offset by 62:
	 * CHOICE_LISTS_SEND_LISTENING 22 maps to CHOICE_LISTS_SEND_EMAIL_LISTENING 84.
	 */
	final static int VST_UI_SCR_NAME_ONLY_SEND = 82;
	final static int VST_UI_SCR_NAME_ONLY_SEND_EMAIL = 83;
	final static int VST_UI_SCR_CHOICE_LISTS_SEND_EMAIL_LISTENING = 84;
	final static int VST_UI_SCR_WHICH_LOCATION_SEND_EMAIL_MULTI = 85;
	final static int VST_UI_SCR_WHICH_LOCATION_SEND_EMAIL_SINGLE = 86;
	final static int VST_UI_SCR_TASK_COMPLETE_SEND_EMAIL = 87;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_SEND_EMAIL_LISTENING = 88;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_SEND_EMAIL_NONLISTENING = 89;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_SEND_EMAIL_LISTENING = 90;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_SEND_EMAIL_NONLISTENING = 91;
	final static int VST_UI_SCR_NO_MATCH_SEND_EMAIL_LISTENING = 92;
	final static int VST_UI_SCR_NO_MATCH_SEND_EMAIL_NONLISTENING = 93;
	final static int VST_UI_SCR_HELP_TEXT_SEND_EMAIL = 94;
	/**
	 * Settings screens run from 97 to 150. They mostly come as a settings screen, its _COMPLETE
	 * screen and a HELP_TEXT screen on three consecutive ids, as with SENSITIVITY at 128, 129 and
	 * 130.
	 */
	final static int VST_UI_SCR_DRIVING_MODE_SET = 95;
	final static int VST_UI_SCR_SERVICE_SET = 96;
	final static int VST_UI_SCR_SETTINGS_MAIN_MENU = 97;
	final static int VST_UI_SCR_SETTINGS_CONFIRMATION_MENU = 98;
	final static int VST_UI_SCR_HELP_TEXT_CONFIRMATION_MENU = 99;
	final static int VST_UI_SCR_SETTINGS_CONFIRMATION = 100;
	final static int VST_UI_SCR_SETTINGS_CONFIRMATION_COMPLETE = 101;
	final static int VST_UI_SCR_HELP_TEXT_CONFIRMATION = 102;
	final static int VST_UI_SCR_SETTINGS_MUSIC_CONFIRMATION = 103;
	final static int VST_UI_SCR_SETTINGS_MUSIC_CONFIRMATION_COMPLETE = 104;
	final static int VST_UI_SCR_HELP_TEXT_MUSIC_CONFIRMATION = 105;
	/**
	 * The adaptation screens, 106 to 118, form the longest settings block, including _ALT variants
	 * of ADAPTING, COMPLETE and RESETCOMPLETE.
	 */
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_MENU = 106;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_INSTRUCTIONS = 107;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_PLEASESAY = 108;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_SAVE = 109;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_ADAPTING = 110;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_ADAPTING_ALT = 111;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_COMPLETE = 112;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_COMPLETE_ALT = 113;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_TIMEEXPIRED = 114;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_RESET = 115;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_RESETCOMPLETE = 116;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_RESETCOMPLETE_ALT = 117;
	final static int VST_UI_SCR_HELP_TEXT_ADAPTATION = 118;
	final static int VST_UI_SCR_SETTINGS_DRIVING_MODE = 119;
	final static int VST_UI_SCR_SETTINGS_DRIVING_MODE_COMPLETE = 120;
	final static int VST_UI_SCR_HELP_TEXT_DRIVING_MODE = 121;
	final static int VST_UI_SCR_SETTINGS_MODES = 122;
	final static int VST_UI_SCR_SETTINGS_MODES_COMPLETE = 123;
	final static int VST_UI_SCR_HELP_TEXT_MODES = 124;
	final static int VST_UI_SCR_SETTINGS_SHORTCUTS = 125;
	final static int VST_UI_SCR_SETTINGS_SHORTCUTS_COMPLETE = 126;
	final static int VST_UI_SCR_HELP_TEXT_SHORTCUTS = 127;
	final static int VST_UI_SCR_SETTINGS_SENSITIVITY = 128;
	final static int VST_UI_SCR_SETTINGS_SENSITIVITY_COMPLETE = 129;
	final static int VST_UI_SCR_HELP_TEXT_SENSITIVITY = 130;
	final static int VST_UI_SCR_SETTINGS_SPEAKERPHONE = 131;
	final static int VST_UI_SCR_SETTINGS_SPEAKERPHONE_COMPLETE = 132;
	final static int VST_UI_SCR_HELP_TEXT_SPEAKERPHONE = 133;
	final static int VST_UI_SCR_SETTINGS_DIALINGREGION = 134;
	final static int VST_UI_SCR_SETTINGS_DIALINGREGION_COMPLETE = 135;
	final static int VST_UI_SCR_HELP_TEXT_DIALINGREGION = 136;
	final static int VST_UI_SCR_SETTINGS_PHONEBOOK_UPDATES = 137;
	final static int VST_UI_SCR_SETTINGS_PHONEBOOK_UPDATES_CONFIGURE = 138;
	final static int VST_UI_SCR_SETTINGS_PHONEBOOK_UPDATES_CONFIGURE_COMPLETE = 139;
	final static int VST_UI_SCR_HELP_TEXT_PHONEBOOK_UPDATES = 140;
	final static int VST_UI_SCR_SETTINGS_TEXT_MESSAGING = 141;
	final static int VST_UI_SCR_SETTINGS_TEXT_MESSAGING_COMPLETE = 142;
	final static int VST_UI_SCR_HELP_TEXT_TEXT_MESSAGING = 143;
	final static int VST_UI_SCR_SETTINGS_ABOUT = 144;
	final static int VST_UI_SCR_SETTINGS_SERVER_CONFIGURATION = 145;
	final static int VST_UI_SCR_SETTINGS_SERVER_CONFIGURATION_COMPLETE = 146;
	final static int VST_UI_SCR_HELP_TEXT_SERVER_CONFIGURATION = 147;
	final static int VST_UI_SCR_SETTINGS_ALWAYS_LISTENING_MODE = 148;
	final static int VST_UI_SCR_SETTINGS_ALWAYS_LISTENING_MODE_COMPLETE = 149;
	final static int VST_UI_SCR_HELP_TEXT_ALWAYS_LISTENING_MODE = 150;
	final static int VST_UI_SCR_ELVIS_DUMP = 151;
	final static int VST_UI_SCR_ELVIS_DUMP_COMPLETE = 152;
	final static int VST_UI_SCR_ELVIS_DUMP_ERROR = 153;
	final static int VST_UI_SCR_ELVIS_DUMP_PROCESSING = 154;
	/**
	 * The VOICEMODE screens take 155 to 175. The same run reappears with the _VZW suffix at 301 to
	 * 321, with every screen exactly 146 higher: CONNECTING 168 becomes CONNECTING_VZW 314.
	 */
	final static int VST_UI_SCR_VOICEMODE_OPTIONS_MENU = 155;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT = 156;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_INSTRUCTIONS = 157;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ERROR = 158;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_SAVE = 159;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ADAPTING = 160;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ADAPTING_ALT = 161;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ADAPT_MORE = 162;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_COMPLETE = 163;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_COMPLETE_ALT = 164;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_FAILED = 165;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_FAILED_ALT = 166;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_RESTART = 167;
	final static int VST_UI_SCR_VOICEMODE_CONNECTING = 168;
	final static int VST_UI_SCR_VOICEMODE_DISCONNECTED = 169;
	final static int VST_UI_SCR_VOICEMODE_WAITING_FOR_RESULT = 170;
	final static int VST_UI_SCR_VOICEMODE_FINAL_TIPS = 171;
	final static int VST_UI_SCR_VOICEMODE_DICTATE_NOW = 172;
	final static int VST_UI_SCR_VOICEMODE_RESET = 173;
	final static int VST_UI_SCR_VOICEMODE_RESET_COMPLETE = 174;
	final static int VST_UI_SCR_VOICEMODE_TUTORIAL = 175;
	/**
	 * The three VSEARCH screens close the base set at 176 to 178.
	 */
	final static int VST_UI_SCR_VSEARCH_TEXT = 176;
	final static int VST_UI_SCR_VSEARCH_GRAPHICS = 177;
	final static int VST_UI_SCR_VSEARCH_COLLECT_AUDIO = 178;
	/**
	 * One past the highest screen id in the whole interface, 363 (HELP_TEXT_ELVIS_DUMPING_VZW). It
	 * therefore counts every id from 0 to 363, including the suffixed sets declared after it, and
	 * is not one past the end of the base set at 178.
	 */
	final static int VST_UI_SCR_MAX = 364;
	/**
	 * Integer.MAX_VALUE, like VST_UI_EVENT_ENUM_MAX: it lies above every screen id and is not a
	 * count. VST_UI_SCR_MAX is the member that equals the number of screen ids.
	 */
	final static int VST_UI_SCR_ENUM_MAX = Integer.MAX_VALUE;

	/**
	 * Suffixed screens continue the numbering after the base set. The _VZW ids take 179 to 322 and
	 * again 344 to 363, with the _TMO ids between them at 323 to 343. They are not the base ids
	 * plus one offset: INTRO_TUTORIAL to MAIN_MENU are base plus 179, so 4 becomes 183.
	 * HELP_TEXT_MAIN_MENU_VZW then takes 184 with no base screen, so NO_MATCH_GENERIC_LISTENING 5
	 * becomes 185, base plus 180.
	 */
	final static int VST_UI_SCR_INTRO_TUTORIAL_VZW = 179;
	final static int VST_UI_SCR_UPDATE_CONTACTS_VZW = 180;
	final static int VST_UI_SCR_OUT_OF_MEMORY_VZW = 181;
	final static int VST_UI_SCR_SPLASH_VZW = 182;
	final static int VST_UI_SCR_MAIN_MENU_VZW = 183;
	final static int VST_UI_SCR_HELP_TEXT_MAIN_MENU_VZW = 184;
	final static int VST_UI_SCR_NO_MATCH_GENERIC_LISTENING_VZW = 185;
	final static int VST_UI_SCR_NO_MATCH_GENERIC_NONLISTENING_VZW = 186;
	final static int VST_UI_SCR_NAME_OR_NUMBER_CALL_VZW = 187;
	final static int VST_UI_SCR_CHOICE_LISTS_CALL_LISTENING_VZW = 188;
	final static int VST_UI_SCR_CHOICE_LISTS_CALL_NONLISTENING_VZW = 189;
	final static int VST_UI_SCR_WHICH_LOCATION_CALL_MULTI_VZW = 190;
	final static int VST_UI_SCR_WHICH_LOCATION_CALL_SINGLE_VZW = 191;
	final static int VST_UI_SCR_TASK_COMPLETE_CALL_VZW = 192;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_CALL_LISTENING_VZW = 193;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_CALL_NONLISTENING_VZW = 194;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_CALL_LISTENING_VZW = 195;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_CALL_NONLISTENING_VZW = 196;
	/**
	 * The NO_LAST_NUMBER screens, at 197 and 198, exist only in the _VZW set. Each id is a
	 * literal, so inserting a screen shifts nothing. A new screen must still take an unused
	 * number, and any number at or above 364 needs VST_UI_SCR_MAX raised.
	 */
	final static int VST_UI_SCR_NO_LAST_NUMBER_CALL_LISTENING_VZW = 197;
	final static int VST_UI_SCR_NO_LAST_NUMBER_CALL_NONLISTENING_VZW = 198;
	final static int VST_UI_SCR_NO_MATCH_CALL_LISTENING_VZW = 199;
	final static int VST_UI_SCR_NO_MATCH_CALL_NONLISTENING_VZW = 200;
	final static int VST_UI_SCR_HELP_TEXT_CALL_VZW = 201;
	final static int VST_UI_SCR_MULTI_NAMES_DISAMBIGUATION_CALL_VZW = 202;
	/**
	 * The _VZW send screens begin with SELECT_MESSAGE_TYPE_SEND_VZW at 203 and have no
	 * NO_CONTACTS_AVAILABLE screens. Their ids therefore do not line up with the _VZW call screens
	 * at 187 to 202.
	 */
	final static int VST_UI_SCR_SELECT_MESSAGE_TYPE_SEND_VZW = 203;
	final static int VST_UI_SCR_NAME_OR_NUMBER_SEND_VZW = 204;
	final static int VST_UI_SCR_NAME_ONLY_SEND_VZW = 205;
	final static int VST_UI_SCR_CHOICE_LISTS_SEND_LISTENING_VZW = 206;
	final static int VST_UI_SCR_CHOICE_LISTS_SEND_NONLISTENING_VZW = 207;
	final static int VST_UI_SCR_WHICH_LOCATION_SEND_MULTI_VZW = 208;
	final static int VST_UI_SCR_WHICH_LOCATION_SEND_SINGLE_VZW = 209;
	final static int VST_UI_SCR_TASK_COMPLETE_SEND_VZW = 210;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_SEND_LISTENING_VZW = 211;
	final static int VST_UI_SCR_NO_LOCATIONS_AVAILABLE_SEND_NONLISTENING_VZW = 212;
	final static int VST_UI_SCR_NO_MATCH_SEND_LISTENING_VZW = 213;
	final static int VST_UI_SCR_NO_MATCH_SEND_NONLISTENING_VZW = 214;
	final static int VST_UI_SCR_HELP_TEXT_SEND_VZW = 215;
	final static int VST_UI_SCR_MULTI_NAMES_DISAMBIGUATION_SEND_VZW = 216;
	final static int VST_UI_SCR_NAME_ONLY_LOOKUP_VZW = 217;
	final static int VST_UI_SCR_CHOICE_LISTS_LOOKUP_LISTENING_VZW = 218;
	final static int VST_UI_SCR_CHOICE_LISTS_LOOKUP_NONLISTENING_VZW = 219;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_LOOKUP_LISTENING_VZW = 220;
	final static int VST_UI_SCR_NO_CONTACTS_AVAILABLE_LOOKUP_NONLISTENING_VZW = 221;
	/**
	 * The OPTIONS, CHOICE_LISTS and ERASE_CONTACT lookup screens, at 222 to 224, appear only in
	 * the _VZW set.
	 */
	final static int VST_UI_SCR_OPTIONS_LOOKUP_VZW = 222;
	final static int VST_UI_SCR_CHOICE_LISTS_LOOKUP_VZW = 223;
	final static int VST_UI_SCR_ERASE_CONTACT_LOOKUP_VZW = 224;
	final static int VST_UI_SCR_TASK_COMPLETE_LOOKUP_VZW = 225;
	final static int VST_UI_SCR_NO_MATCH_LOOKUP_LISTENING_VZW = 226;
	final static int VST_UI_SCR_NO_MATCH_LOOKUP_NONLISTENING_VZW = 227;
	final static int VST_UI_SCR_HELP_TEXT_LOOKUP_VZW = 228;
	final static int VST_UI_SCR_MULTI_NAMES_DISAMBIGUATION_LOOKUP_VZW = 229;
	final static int VST_UI_SCR_SELECT_ITEM_GOTO_VZW = 230;
	final static int VST_UI_SCR_TASK_COMPLETE_GOTO_VZW = 231;
	final static int VST_UI_SCR_NO_MATCH_GOTO_LISTENING_VZW = 232;
	final static int VST_UI_SCR_NO_MATCH_GOTO_NONLISTENING_VZW = 233;
	final static int VST_UI_SCR_NO_MATCH_GOTO_CALENDAR_NONLISTENING_VZW = 234;
	final static int VST_UI_SCR_OPTIONS_GOTO_CALENDAR_VZW = 235;
	final static int VST_UI_SCR_HELP_TEXT_GOTO_VZW = 236;
	final static int VST_UI_SCR_SELECT_ITEM_PLAY_VZW = 237;
	final static int VST_UI_SCR_SAY_MUSIC_PLAY_VZW = 238;
	final static int VST_UI_SCR_CHOICE_LISTS_PLAY_VZW = 239;
	final static int VST_UI_SCR_TASK_COMPLETE_PLAY_VZW = 240;
	final static int VST_UI_SCR_NO_MATCH_PLAY_LISTENING_VZW = 241;
	final static int VST_UI_SCR_NO_MATCH_PLAY_NONLISTENING_VZW = 242;
	final static int VST_UI_SCR_HELP_TEXT_PLAY_VZW = 243;
	final static int VST_UI_SCR_NO_MUSIC_STORED_PLAY_VZW = 244;
	final static int VST_UI_SCR_NO_PLAYLISTS_STORED_PLAY_VZW = 245;
	final static int VST_UI_SCR_SELECT_ITEM_CHECK_VZW = 246;
	final static int VST_UI_SCR_TASK_COMPLETE_CHECK_VZW = 247;
	final static int VST_UI_SCR_TASK_COMPLETE_CHECK_OEM_VZW = 248;
	final static int VST_UI_SCR_HELP_TEXT_CHECK_VZW = 249;
	final static int VST_UI_SCR_TASK_COMPLETE_MY_VERIZON_VZW = 250;
	final static int VST_UI_SCR_HELP_TEXT_MY_VERIZON_VZW = 251;
	final static int VST_UI_SCR_TASK_COMPLETE_SEARCH_VZW = 252;
	final static int VST_UI_SCR_HELP_TEXT_SEARCH_VZW = 253;
	final static int VST_UI_SCR_TASK_COMPLETE_REDIAL_VZW = 254;
	final static int VST_UI_SCR_NO_NUMBER_AVAILABLE_REDIAL_NONLISTENING_VZW = 255;
	final static int VST_UI_SCR_HELP_TEXT_REDIAL_VZW = 256;
	final static int VST_UI_SCR_DRIVING_MODE_SET_VZW = 257;
	/**
	 * The _VZW settings screens, 258 to 300, keep the base pattern of settings, _COMPLETE and
	 * HELP_TEXT on consecutive ids where a _COMPLETE screen exists, as with TIMEOUT at 280, 281
	 * and 282. PROMPTS has only 283 and 284.
	 */
	final static int VST_UI_SCR_SETTINGS_MAIN_MENU_VZW = 258;
	final static int VST_UI_SCR_SETTINGS_CONFIRMATION_VZW = 259;
	final static int VST_UI_SCR_SETTINGS_CONFIRMATION_COMPLETE_VZW = 260;
	final static int VST_UI_SCR_HELP_TEXT_CONFIRMATION_VZW = 261;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_MENU_VZW = 262;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_INSTRUCTIONS_VZW = 263;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_PLEASESAY_VZW = 264;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_SAVE_VZW = 265;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_ADAPTING_VZW = 266;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_ADAPTING_ALT_VZW = 267;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_COMPLETE_VZW = 268;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_COMPLETE_ALT_VZW = 269;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_TIMEEXPIRED_VZW = 270;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_RESET_VZW = 271;
	final static int VST_UI_SCR_SETTINGS_ADAPTATION_RESETCOMPLETE_VZW = 272;
	final static int VST_UI_SCR_HELP_TEXT_ADAPTATION_VZW = 273;
	final static int VST_UI_SCR_SETTINGS_MODES_VZW = 274;
	final static int VST_UI_SCR_SETTINGS_MODES_COMPLETE_VZW = 275;
	final static int VST_UI_SCR_HELP_TEXT_MODES_VZW = 276;
	final static int VST_UI_SCR_SETTINGS_SPEAKERPHONE_VZW = 277;
	final static int VST_UI_SCR_SETTINGS_SPEAKERPHONE_COMPLETE_VZW = 278;
	final static int VST_UI_SCR_HELP_TEXT_SPEAKERPHONE_VZW = 279;
	final static int VST_UI_SCR_SETTINGS_TIMEOUT_VZW = 280;
	final static int VST_UI_SCR_SETTINGS_TIMEOUT_COMPLETE_VZW = 281;
	final static int VST_UI_SCR_HELP_TEXT_TIMEOUT_VZW = 282;
	final static int VST_UI_SCR_SETTINGS_PROMPTS_VZW = 283;
	final static int VST_UI_SCR_HELP_TEXT_PROMPTS_VZW = 284;
	final static int VST_UI_SCR_SETTINGS_DRIVING_MODE_VZW = 285;
	final static int VST_UI_SCR_SETTINGS_DRIVING_MODE_COMPLETE_VZW = 286;
	final static int VST_UI_SCR_HELP_TEXT_DRIVING_MODE_VZW = 287;
	final static int VST_UI_SCR_SETTINGS_SENSITIVITY_VZW = 288;
	final static int VST_UI_SCR_SETTINGS_SENSITIVITY_COMPLETE_VZW = 289;
	final static int VST_UI_SCR_HELP_TEXT_SENSITIVITY_VZW = 290;
	final static int VST_UI_SCR_SETTINGS_DIGIT_DIAL_READOUT_VZW = 291;
	final static int VST_UI_SCR_SETTINGS_DIGIT_DIAL_COMPLETE_VZW = 292;
	final static int VST_UI_SCR_HELP_TEXT_DIGIT_DIAL_READOUT_VZW = 293;
	final static int VST_UI_SCR_SETTINGS_CALL_ALERT_VZW = 294;
	final static int VST_UI_SCR_SETTINGS_CALL_ALERT_COMPLETE_VZW = 295;
	final static int VST_UI_SCR_HELP_TEXT_CALL_ALERT_VZW = 296;
	final static int VST_UI_SCR_SETTINGS_DIALINGREGION_VZW = 297;
	final static int VST_UI_SCR_SETTINGS_DIALINGREGION_COMPLETE_VZW = 298;
	final static int VST_UI_SCR_HELP_TEXT_DIALINGREGION_VZW = 299;
	final static int VST_UI_SCR_SETTINGS_ABOUT_VZW = 300;
	final static int VST_UI_SCR_VOICEMODE_OPTIONS_MENU_VZW = 301;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_VZW = 302;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_INSTRUCTIONS_VZW = 303;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ERROR_VZW = 304;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_SAVE_VZW = 305;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ADAPTING_VZW = 306;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ADAPTING_ALT_VZW = 307;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_ADAPT_MORE_VZW = 308;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_COMPLETE_VZW = 309;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_COMPLETE_ALT_VZW = 310;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_FAILED_VZW = 311;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_FAILED_ALT_VZW = 312;
	final static int VST_UI_SCR_VOICEMODE_ENROLLMENT_RESTART_VZW = 313;
	final static int VST_UI_SCR_VOICEMODE_CONNECTING_VZW = 314;
	final static int VST_UI_SCR_VOICEMODE_DISCONNECTED_VZW = 315;
	final static int VST_UI_SCR_VOICEMODE_WAITING_FOR_RESULT_VZW = 316;
	final static int VST_UI_SCR_VOICEMODE_FINAL_TIPS_VZW = 317;
	final static int VST_UI_SCR_VOICEMODE_DICTATE_NOW_VZW = 318;
	final static int VST_UI_SCR_VOICEMODE_RESET_VZW = 319;
	final static int VST_UI_SCR_VOICEMODE_RESET_COMPLETE_VZW = 320;
	final static int VST_UI_SCR_VOICEMODE_TUTORIAL_VZW = 321;
	final static int VST_UI_SCR_HELP_TEXT_VOICEMODE_VZW = 322;
	/**
	 * The _TMO screens form one block at 323 to 343. The _VZW web-search, directions, connection,
	 * reset-profile and license screens at 344 to 363 repeat several of them under the other
	 * suffix, such as CONNECTION_ERROR_TMO at 333 and CONNECTION_ERROR_VZW at 351.
	 */
	final static int VST_UI_SCR_SAY_SEARCH_WEB_SEARCH_TMO = 323;
	final static int VST_UI_SCR_TASK_COMPLETE_WEB_SEARCH_TMO = 324;
	final static int VST_UI_SCR_HELP_TEXT_WEB_SEARCH_TMO = 325;
	final static int VST_UI_SCR_NO_MATCH_WEB_SEARCH_NONLISTENING_TMO = 326;
	final static int VST_UI_SCR_TASK_COMPLETE_FACEBOOK_TMO = 327;
	final static int VST_UI_SCR_HELP_TEXT_FACEBOOK_TMO = 328;
	final static int VST_UI_SCR_SAY_DIRECTIONS_GET_DIRECTIONS_TMO = 329;
	final static int VST_UI_SCR_TASK_COMPLETE_GET_DIRECTIONS_TMO = 330;
	final static int VST_UI_SCR_HELP_TEXT_GET_DIRECTIONS_TMO = 331;
	final static int VST_UI_SCR_NO_MATCH_GET_DIRECTIONS_NONLISTENING_TMO = 332;
	final static int VST_UI_SCR_CONNECTION_ERROR_TMO = 333;
	final static int VST_UI_SCR_RESET_PROFILE_TMO = 334;
	final static int VST_UI_SCR_RESET_PROFILE_COMPLETE_TMO = 335;
	final static int VST_UI_SCR_RESET_PROFILE_ERROR_TMO = 336;
	final static int VST_UI_SCR_RESET_PROFILE_PROCESSING_TMO = 337;
	final static int VST_UI_SCR_LICENSE_AGREEMENT_TMO = 338;
	final static int VST_UI_SCR_INTRO_EULA_TMO = 339;
	final static int VST_UI_SCR_REJECT_EULA_TMO = 340;
	final static int VST_UI_SCR_TASK_COMPLETE_EULA_NOT_ACCEPTED_TMO = 341;
	final static int VST_UI_SCR_WHAT_CAN_I_SAY_TMO = 342;
	final static int VST_UI_SCR_WHAT_CAN_I_SAY_POPUP_TMO = 343;
	final static int VST_UI_SCR_SAY_SEARCH_WEB_SEARCH_VZW = 344;
	final static int VST_UI_SCR_TASK_COMPLETE_WEB_SEARCH_VZW = 345;
	final static int VST_UI_SCR_NO_MATCH_WEB_SEARCH_NONLISTENING_VZW = 346;
	final static int VST_UI_SCR_TASK_COMPLETE_FACEBOOK_VZW = 347;
	final static int VST_UI_SCR_SAY_DIRECTIONS_GET_DIRECTIONS_VZW = 348;
	final static int VST_UI_SCR_TASK_COMPLETE_GET_DIRECTIONS_VZW = 349;
	final static int VST_UI_SCR_NO_MATCH_GET_DIRECTIONS_NONLISTENING_VZW = 350;
	final static int VST_UI_SCR_CONNECTION_ERROR_VZW = 351;
	final static int VST_UI_SCR_RESET_PROFILE_VZW = 352;
	final static int VST_UI_SCR_RESET_PROFILE_COMPLETE_VZW = 353;
	final static int VST_UI_SCR_RESET_PROFILE_ERROR_VZW = 354;
	final static int VST_UI_SCR_RESET_PROFILE_PROCESSING_VZW = 355;
	final static int VST_UI_SCR_HELP_TEXT_RESET_PROFILE_VZW = 356;
	final static int VST_UI_SCR_LICENSE_AGREEMENT_VZW = 357;
	final static int VST_UI_SCR_HELP_TEXT_LICENSE_AGREEMENT_VZW = 358;
	final static int VST_UI_SCR_INTRO_EULA_VZW = 359;
	final static int VST_UI_SCR_REJECT_EULA_VZW = 360;
	final static int VST_UI_SCR_TASK_COMPLETE_EULA_NOT_ACCEPTED_VZW = 361;
	final static int VST_UI_SCR_HELP_TEXT_SERVER_CONFIGURATION_VZW = 362;
	final static int VST_UI_SCR_HELP_TEXT_ELVIS_DUMPING_VZW = 363;

	/**
	 * Writing public on the members from here on changes nothing, since interface fields are
	 * public in any case. ON is 0 and OFF is 1, as in the BLUETOOTH, WIFI, GPS, DRIVING_MODE and
	 * DIGIT_DIAL_READOUT groups. A zeroed int therefore reads as ON, and these values cannot be
	 * treated as a boolean where 1 means on.
	 */
	public final static int VST_OEM_SETTINGS_OFF = 1;
	public final static int VST_OEM_SETTINGS_ON = 0;

	/**
	 * PCM kinds 0 to 2, with NONE last at 3 rather than at 0, so a zeroed int selects 8K, not
	 * NONE.
	 */
	public final static int VST_OEM_AUDIO_PCMTYPE_8K = 0;
	public final static int VST_OEM_AUDIO_PCMTYPE_16K = 1;
	public final static int VST_OEM_AUDIO_PCMTYPE_22K = 2;
	public final static int VST_OEM_AUDIO_PCMTYPE_NONE = 3;

	/**
	 * OEM vocoder kinds, with NONE at 10 above every real kind. Value 9 is 4GV here, where the
	 * VSAPI_VOCODER group puts PCM.
	 */
	public final static int VST_OEM_AUDIO_VOCTYPE_EVRC = 0;
	public final static int VST_OEM_AUDIO_VOCTYPE_AMR = 1;
	public final static int VST_OEM_AUDIO_VOCTYPE_AMR_NBO = 2;
	public final static int VST_OEM_AUDIO_VOCTYPE_GSM = 3;
	public final static int VST_OEM_AUDIO_VOCTYPE_GSMMSFT = 4;
	public final static int VST_OEM_AUDIO_VOCTYPE_SPEEX = 5;
	public final static int VST_OEM_AUDIO_VOCTYPE_SPEEXWB = 6;
	public final static int VST_OEM_AUDIO_VOCTYPE_SPEEXUWB = 7;
	public final static int VST_OEM_AUDIO_VOCTYPE_QCELP = 8;
	public final static int VST_OEM_AUDIO_VOCTYPE_4GV = 9;
	public final static int VST_OEM_AUDIO_VOCTYPE_NONE = 10;

	/**
	 * Input and output routes share one layout: 0 for the device, 1 for the network, 2 for both.
	 * BOTH is its own value, not MICROPHONE | NETWORK, which is 1.
	 */
	public final static int VST_OEM_AUDIO_INPUT_MICROPHONE = 0;
	public final static int VST_OEM_AUDIO_INPUT_NETWORK    = 1;
	public final static int VST_OEM_AUDIO_INPUT_BOTH       = 2;

	public final static int VST_OEM_AUDIO_OUTPUT_SPEAKER = 0;
	public final static int VST_OEM_AUDIO_OUTPUT_NETWORK = 1;
	public final static int VST_OEM_AUDIO_OUTPUT_BOTH    = 2;

	/**
	 * Seek origins SET 0, CUR 1 and END 2, in the same order as SEEK_SET, SEEK_CUR and SEEK_END in
	 * the C library.
	 */
	public final static int VST_OEM_FILE_SEEK_SET = 0;
	public final static int VST_OEM_FILE_SEEK_CUR = 1;
	public final static int VST_OEM_FILE_SEEK_END = 2;

	/**
	 * Open mode: READ is 0 and WRITE is 1. This group has no combined read-write value.
	 */
	public final static int VST_OEM_FILE_READ     = 0;
	public final static int VST_OEM_FILE_WRITE    = 1;

	/**
	 * Popup kinds 0 to 3, with NONE at 0.
	 */
	public final static int VST_OEM_UI_POPUP_TYPE_NONE          = 0;
	public final static int VST_OEM_UI_POPUP_TYPE_CONFIRM       = 1;
	public final static int VST_OEM_UI_POPUP_TYPE_TIMEOUT       = 2;
	public final static int VST_OEM_UI_POPUP_TYPE_ALERT         = 3;

	/**
	 * The only mutex id in this interface, 0.
	 */
	public final static int VST_OEM_MUTEX_VMAPI_ID              = 0;

	/**
	 * Timer ids fill 0 to 6 in one dense run. VST_OEM_TIMER_MAX, 7, is one past the last id and so
	 * equals the number of timers, and an array of that length has one slot per timer id.
	 */
	public final static int VST_OEM_TIMER_NETWORK               = 0;
	public final static int VST_OEM_TIMER_GRAPHICS              = 1;
	public final static int VST_OEM_TIMER_VCM                   = 2;
	public final static int VST_OEM_TIMER_RCM                   = 3;
	public final static int VST_OEM_TIMER_XMODE                 = 4;
	public final static int VST_OEM_TIMER_XMODE_RETRY           = 5;
	public final static int VST_OEM_TIMER_DICTATION             = 6;
	public final static int VST_OEM_TIMER_MAX                   = 7;

	/**
	 * Each of the six device-check groups below (location, signal, network, volume, battery,
	 * coverage) starts with DISABLED at 0. A zeroed int therefore means the check is off, and
	 * every real reading is a nonzero value.
	 */
	public final static int VST_OEM_CHECK_LOCATION_DISABLED      = 0;
	public final static int VST_OEM_CHECK_LOCATION_GPS_LOCATION  = 1;
	public final static int VST_OEM_CHECK_LOCATION_E911_ONLY     = 2;

	public final static int VST_OEM_CHECK_SIGNAL_DISABLED        = 0;
	/**
	 * Signal readings: NO_SIGNAL is 1 and NBARS is N + 1, so 3BARS is 4 and 9BARS is 10.
	 * Subtracting one from any reading gives the bar count, with NO_SIGNAL giving 0.
	 */
	public final static int VST_OEM_CHECK_SIGNAL_NO_SIGNAL       = 1;
	public final static int VST_OEM_CHECK_SIGNAL_1BAR            = 2;
	public final static int VST_OEM_CHECK_SIGNAL_2BARS           = 3;
	public final static int VST_OEM_CHECK_SIGNAL_3BARS           = 4;
	public final static int VST_OEM_CHECK_SIGNAL_4BARS           = 5;
	public final static int VST_OEM_CHECK_SIGNAL_5BARS           = 6;
	public final static int VST_OEM_CHECK_SIGNAL_6BARS           = 7;
	public final static int VST_OEM_CHECK_SIGNAL_7BARS           = 8;
	public final static int VST_OEM_CHECK_SIGNAL_8BARS           = 9;
	public final static int VST_OEM_CHECK_SIGNAL_9BARS           = 10;

	/**
	 * Network kinds fill 1 to 19 after DISABLED in one dense run. A combined kind such as
	 * EVDO_PLUS_DIGITAL_1X has its own entry, at 7.
	 */
	public final static int VST_OEM_CHECK_NETWORK_DISABLED                   = 0;
	public final static int VST_OEM_CHECK_NETWORK_NO_SERVICE_AVAILABLE       = 1;
	public final static int VST_OEM_CHECK_NETWORK_STANDALONE_MODE_ON         = 2;
	public final static int VST_OEM_CHECK_NETWORK_DIGITAL                    = 3;
	public final static int VST_OEM_CHECK_NETWORK_ANALOG                     = 4;
	public final static int VST_OEM_CHECK_NETWORK_EVDO                       = 5;
	public final static int VST_OEM_CHECK_NETWORK_DIGITAL_1X                 = 6;
	public final static int VST_OEM_CHECK_NETWORK_EVDO_PLUS_DIGITAL_1X       = 7;
	public final static int VST_OEM_CHECK_NETWORK_GSM                        = 8;
	public final static int VST_OEM_CHECK_NETWORK_GPRS                       = 9;
	public final static int VST_OEM_CHECK_NETWORK_EDGE                       = 10;
	public final static int VST_OEM_CHECK_NETWORK_3G                         = 11;
	public final static int VST_OEM_CHECK_NETWORK_CDMA                       = 12;
	public final static int VST_OEM_CHECK_NETWORK_4G                         = 13;
	public final static int VST_OEM_CHECK_NETWORK_IDEN                       = 14;
	public final static int VST_OEM_CHECK_NETWORK_HSDPA                      = 15;
	public final static int VST_OEM_CHECK_NETWORK_HSUPA                      = 16;
	public final static int VST_OEM_CHECK_NETWORK_HSPA                       = 17;
	public final static int VST_OEM_CHECK_NETWORK_UMTS                       = 18;
	public final static int VST_OEM_CHECK_NETWORK_HSPAP                      = 19;

	/**
	 * Volume readings run densely from 1 to 27. LEVEL_n is 12 + n and LEVEL_n_AND_VIBRATE is 20 +
	 * n, so adding 8 turns a plain level into its vibrate form: LEVEL_3 (15) becomes
	 * LEVEL_3_AND_VIBRATE (23). RINGER_OFF (12) and RINGER_OFF_AND_VIBRATE (20) fit the same rule
	 * as level 0.
	 */
	public final static int VST_OEM_CHECK_VOLUME_DISABLED               = 0;
	public final static int VST_OEM_CHECK_VOLUME_ALL_OFF                = 1;
	public final static int VST_OEM_CHECK_VOLUME_LOW                    = 2;
	public final static int VST_OEM_CHECK_VOLUME_MEDIUM_LOW             = 3;
	public final static int VST_OEM_CHECK_VOLUME_MEDIUM                 = 4;
	public final static int VST_OEM_CHECK_VOLUME_MEDIUM_HIGH            = 5;
	public final static int VST_OEM_CHECK_VOLUME_HIGH                   = 6;
	public final static int VST_OEM_CHECK_VOLUME_VIBRATE_ONLY           = 7;
	public final static int VST_OEM_CHECK_VOLUME_ALARM_ONLY             = 8;
	public final static int VST_OEM_CHECK_VOLUME_BEEP                   = 9;
	public final static int VST_OEM_CHECK_VOLUME_VIBRATE_ALL            = 10;
	public final static int VST_OEM_CHECK_VOLUME_SILENCE_ALL            = 11;
	public final static int VST_OEM_CHECK_VOLUME_RINGER_OFF             = 12;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_1                = 13;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_2                = 14;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_3                = 15;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_4                = 16;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_5                = 17;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_6                = 18;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_7                = 19;
	public final static int VST_OEM_CHECK_VOLUME_RINGER_OFF_AND_VIBRATE = 20;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_1_AND_VIBRATE    = 21;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_2_AND_VIBRATE    = 22;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_3_AND_VIBRATE    = 23;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_4_AND_VIBRATE    = 24;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_5_AND_VIBRATE    = 25;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_6_AND_VIBRATE    = 26;
	public final static int VST_OEM_CHECK_VOLUME_LEVEL_7_AND_VIBRATE    = 27;

	/**
	 * The levels LOW (1) to HIGH (5) are in ascending order, and CHARGING comes last at 6, above
	 * HIGH. A test such as level >= MEDIUM therefore also matches CHARGING.
	 */
	public final static int VST_OEM_CHECK_BATTERY_DISABLED              = 0;
	public final static int VST_OEM_CHECK_BATTERY_LOW                   = 1;
	public final static int VST_OEM_CHECK_BATTERY_MEDIUM_LOW            = 2;
	public final static int VST_OEM_CHECK_BATTERY_MEDIUM                = 3;
	public final static int VST_OEM_CHECK_BATTERY_MEDIUM_HIGH           = 4;
	public final static int VST_OEM_CHECK_BATTERY_HIGH                  = 5;
	public final static int VST_OEM_CHECK_BATTERY_CHARGING              = 6;

	/**
	 * Coverage codes 0 to 11 are declared out of order: ROAMING (2) is written before NO_SERVICE
	 * (1). Read them by value, not by where they are declared.
	 */
	public final static int VST_OEM_CHECK_COVERAGE_DISABLED             = 0;
	public final static int VST_OEM_CHECK_COVERAGE_ROAMING              = 2;
	public final static int VST_OEM_CHECK_COVERAGE_NO_SERVICE           = 1;
	public final static int VST_OEM_CHECK_COVERAGE_DIGITAL_ROAM         = 3;
	public final static int VST_OEM_CHECK_COVERAGE_ANALOG_ROAM          = 4;
	public final static int VST_OEM_CHECK_COVERAGE_EXTENDED_NETWORK     = 5;
	public final static int VST_OEM_CHECK_COVERAGE_PROVIDER_COVERAGE    = 6;
	public final static int VST_OEM_CHECK_COVERAGE_CINGULAR_COVERAGE    = 7;
	public final static int VST_OEM_CHECK_COVERAGE_SPRINT_COVERAGE      = 8;
	public final static int VST_OEM_CHECK_COVERAGE_TMOBILE_COVERAGE     = 9;
	public final static int VST_OEM_CHECK_COVERAGE_VERIZON_COVERAGE     = 10;
	public final static int VST_OEM_CHECK_COVERAGE_NETWORK_EXTENDER     = 11;

	/**
	 * A three-way switch: DISABLED 0, ENABLED 1, AUTO 2. Its polarity is the reverse of
	 * VST_OEM_SETTINGS_ON (0) and OFF (1). A stored 1 is ENABLED in this group but OFF in that
	 * one, so a value must be read with the group it was written with.
	 */
	public final static int VST_OEM_SETTINGS_DISABLED = 0;
	public final static int VST_OEM_SETTINGS_ENABLED = 1;
	public final static int VST_OEM_SETTINGS_AUTO = 2;
	/**
	 * The server choice reuses 0 and 1 with its own meaning. PRODUCTION_SERVERS is 0, so a zeroed
	 * setting selects production.
	 */
	public final static int VST_OEM_SETTINGS_PRODUCTION_SERVERS = 0;
	public final static int VST_OEM_SETTINGS_TEST_SERVERS = 1;

	/**
	 * Network result: 0 for OK and 1 for an error, the same zero-means-success rule as VSAPI_OK.
	 */
	public final static int VST_OEM_NETWORK_OK = 0;
	public final static int VST_OEM_NETWORK_ERROR = 1;

	/**
	 * Phone-book limits. Being inlined constants, a change to either one reaches code sized from
	 * it only after that code is recompiled.
	 */
	public final static int VST_OEM_PBOOK_MAX_NUMBERS = 49;
	public final static int VST_OEM_PBOOK_MAX_STR_LEN = 64;

	/**
	 * Location types 0 to 13: NONE is 0, MOBILE to EMAIL take 1 to 5, and OEMn is n + 5, so OEM1
	 * is 6 and OEM8 is 13.
	 */
	public final static int VST_OEM_PBOOK_LOCTYPE_NONE   = 0;
	public final static int VST_OEM_PBOOK_LOCTYPE_MOBILE = 1;
	public final static int VST_OEM_PBOOK_LOCTYPE_HOME   = 2;
	public final static int VST_OEM_PBOOK_LOCTYPE_WORK   = 3;
	public final static int VST_OEM_PBOOK_LOCTYPE_SIM    = 4;
	public final static int VST_OEM_PBOOK_LOCTYPE_EMAIL  = 5;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM1   = 6;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM2   = 7;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM3   = 8;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM4   = 9;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM5   = 10;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM6   = 11;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM7   = 12;
	public final static int VST_OEM_PBOOK_LOCTYPE_OEM8   = 13;

	/**
	 * Call types are written in hex but numbered consecutively from 0 to 7, not as bit flags.
	 * VOICE (1) | MESSAGE (2) gives 3, which is EMAIL, while VOICE_AND_MESSAGE is 4. Testing for
	 * voice means checking VOICE, VOICE_AND_MESSAGE, VOICE_AND_EMAIL and ALL one by one.
	 */
	public final static int VST_OEM_PBOOK_CALLTYPE_NONE               = 0x0000;
	public final static int VST_OEM_PBOOK_CALLTYPE_VOICE              = 0x0001;
	public final static int VST_OEM_PBOOK_CALLTYPE_MESSAGE            = 0x0002;
	public final static int VST_OEM_PBOOK_CALLTYPE_EMAIL              = 0x0003;
	public final static int VST_OEM_PBOOK_CALLTYPE_VOICE_AND_MESSAGE  = 0x0004;
	public final static int VST_OEM_PBOOK_CALLTYPE_VOICE_AND_EMAIL    = 0x0005;
	public final static int VST_OEM_PBOOK_CALLTYPE_EMAIL_AND_MESSAGE  = 0x0006;
	public final static int VST_OEM_PBOOK_CALLTYPE_ALL                = 0x0007;

	/**
	 * The radio and mode toggles use the ON 0, OFF 1 polarity of VST_OEM_SETTINGS_ON and OFF, so
	 * in each group a zeroed int reads as ON.
	 */
	public final static int VST_OEM_SETTINGS_BLUETOOTH_ON                = 0;
	public final static int VST_OEM_SETTINGS_BLUETOOTH_OFF               = 1;

	public final static int VST_OEM_SETTINGS_WIFI_ON                     = 0;
	public final static int VST_OEM_SETTINGS_WIFI_OFF                    = 1;

	public final static int VST_OEM_SETTINGS_GPS_ON                      = 0;
	public final static int VST_OEM_SETTINGS_GPS_OFF                     = 1;

	public final static int VST_OEM_SETTINGS_DRIVING_MODE_ON                     = 0;
	public final static int VST_OEM_SETTINGS_DRIVING_MODE_OFF                   = 1;

	/**
	 * Call-alert styles 0 to 2, with RING_ONLY at 0.
	 */
	public final static int VST_OEM_SETTINGS_CALL_ALERT_RING_ONLY        = 0;
	public final static int VST_OEM_SETTINGS_CALL_ALERT_NAME_RING        = 1;
	public final static int VST_OEM_SETTINGS_CALL_ALERT_NAME_REPEAT      = 2;

	/**
	 * Dialing regions 0 to 3. OTHER is 1, between NORTH_AMERICA and the two named regions after
	 * it, so the catch-all is not the last value.
	 */
	public final static int VST_OEM_SETTINGS_DIALING_REGION_NORTH_AMERICA = 0;
	public final static int VST_OEM_SETTINGS_DIALING_REGION_OTHER         = 1;
	public final static int VST_OEM_SETTINGS_DIALING_REGION_KOREA         = 2;
	public final static int VST_OEM_SETTINGS_DIALING_REGION_RUSSIA        = 3;

	/**
	 * Two command bases: GEN at 0 and VZW at 1.
	 */
	public final static int VST_OEM_SETTINGS_VCMBASE_GEN                  = 0;
	public final static int VST_OEM_SETTINGS_VCMBASE_VZW                  = 1;

	/**
	 * MOST_SENSITIVE is 0, RECOMMENDED 1 and LEAST_SENSITIVE 2, so a zeroed setting means the most
	 * sensitive level, not the recommended one.
	 */
	public final static int VST_OEM_SETTINGS_SENSITIVITY_MOST_SENSITIVE   = 0;
	public final static int VST_OEM_SETTINGS_SENSITIVITY_RECOMMENDED      = 1;
	public final static int VST_OEM_SETTINGS_SENSITIVITY_LEAST_SENSITIVE  = 2;

	/**
	 * EULA states 0 to 2. NOT_SHOWN_YET is 0, so a fresh zeroed int reads as not shown rather than
	 * accepted or rejected.
	 */
	public final static int VST_OEM_SETTINGS_EULA_STATUS_NOT_SHOWN_YET      = 0;
	public final static int VST_OEM_SETTINGS_EULA_STATUS_ACCEPTED           = 1;
	public final static int VST_OEM_SETTINGS_EULA_STATUS_REJECTED           = 2;

	/**
	 * Interaction modes 0 to 3, with EXPERT at 0. READOUT_ALERTS (3) is a mode of its own, not
	 * READOUT combined with another value.
	 */
	public final static int VST_OEM_SETTINGS_MODE_EXPERT          = 0;
	public final static int VST_OEM_SETTINGS_MODE_PROMPT          = 1;
	public final static int VST_OEM_SETTINGS_MODE_READOUT         = 2;
    public final static int VST_OEM_SETTINGS_MODE_READOUT_ALERTS  = 3;

	/**
	 * Speakerphone uses a different layout from the other toggles: AUTO 0, ON 1, OFF 2. A stored 1
	 * is ON here but OFF in the BLUETOOTH group and the other ON/OFF groups, and 0 is AUTO rather
	 * than ON.
	 */
	public final static int VST_OEM_SETTINGS_SPEAKERPHONE_AUTO            = 0;
	public final static int VST_OEM_SETTINGS_SPEAKERPHONE_ON              = 1;
	public final static int VST_OEM_SETTINGS_SPEAKERPHONE_OFF             = 2;

	/**
	 * Digit-dial readout uses the ON 0, OFF 1 polarity of the radio toggles, not the AUTO, ON, OFF
	 * layout of the speakerphone just above.
	 */
	public final static int VST_OEM_SETTINGS_DIGIT_DIAL_READOUT_ON		  = 0;
	public final static int VST_OEM_SETTINGS_DIGIT_DIAL_READOUT_OFF		  = 1;

	/**
	 * Hour format: 12H is 0 and 24H is 1, so a zeroed setting selects the 12-hour clock.
	 */
	public final static int VST_OEM_SETTINGS_HOUR_FORMAT_12H              = 0;
	public final static int VST_OEM_SETTINGS_HOUR_FORMAT_24H              = 1;

	/**
	 * A three-way choice: AUTOMATICALLY 0, CARDECK 1, DISABLED 2. Unlike
	 * VST_OEM_SETTINGS_DISABLED, the disabled state here is 2, not 0.
	 */
	public final static int VST_OEM_SETTINGS_ALMAUTOMATICALLY             = 0;
	public final static int VST_OEM_SETTINGS_ALMCARDECK                   = 1;
	public final static int VST_OEM_SETTINGS_ALMDISABLED                  = 2;

	/**
	 * Asking is 0 and not asking is 1, so a zeroed int means asking.
	 */
	public final static int VST_OEM_SETTINGS_ASK_TO_SEND_MESSAGE          = 0;
	public final static int VST_OEM_SETTINGS_DO_NOT_ASK_TO_SEND_MESSAGE   = 1;

	/**
	 * Feature ids. FIRST equals CALL_CMD at 0. The ids fill 0 to 78 with no gaps once PLUS_DIALING
	 * (69), declared after MAX, is counted. MAX, 79, is one past the last id and equals the number
	 * of features, so FIRST <= id < MAX holds for every feature.
	 */
	public final static int VST_OEM_SETTINGS_FEATURE_FIRST                           = 0;
	public final static int VST_OEM_SETTINGS_FEATURE_CALL_CMD                        = 0;
	public final static int VST_OEM_SETTINGS_FEATURE_CALL_NAME_CMD                   = 1;
	public final static int VST_OEM_SETTINGS_FEATURE_CALL_NUMBER_CMD                 = 2;
	public final static int VST_OEM_SETTINGS_FEATURE_CALL_EXTENSION_CMD              = 3;
	/**
	 * The SEND_*_CMD features are not the VST_APP_MSGTYPE values plus one fixed offset.
	 * SEND_TEXT_CMD (4) to SEND_VOICE_CMD (9) are the message type plus 4. SEND_VOICE_CLIP_CMD is
	 * 14 against VST_APP_MSGTYPE_VOICE_CLIP at 6, and SEND_EMAIL_CMD is 15 against
	 * VST_APP_MSGTYPE_EMAIL at 9.
	 */
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_TEXT_CMD                   = 4;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_SMS_CMD                    = 5;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_MMS_CMD                    = 6;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_PICTURE_CMD                = 7;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_VIDEO_CMD                  = 8;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_VOICE_CMD                  = 9;
	public final static int VST_OEM_SETTINGS_FEATURE_VOICE_SMS_CMD                   = 10;
	public final static int VST_OEM_SETTINGS_FEATURE_SMS_VOICE_MESSAGE_CMD           = 11;
	public final static int VST_OEM_SETTINGS_FEATURE_VOICE_NOTE_CMD                  = 12;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_VOICE_SMS_CMD              = 13;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_VOICE_CLIP_CMD             = 14;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_EMAIL_CMD                  = 15;
	public final static int VST_OEM_SETTINGS_FEATURE_SEND_MESSAGE_CMD                = 16;
	public final static int VST_OEM_SETTINGS_FEATURE_LOOKUP_CMD                      = 17;
	public final static int VST_OEM_SETTINGS_FEATURE_CONTACT_CALL_CMD                = 18;
	public final static int VST_OEM_SETTINGS_FEATURE_CONTACT_READOUT_CMD             = 19;
	public final static int VST_OEM_SETTINGS_FEATURE_CONTACT_CREATE_NEW_CMD          = 20;
	public final static int VST_OEM_SETTINGS_FEATURE_CONTACT_MODIFY_CMD              = 21;
	public final static int VST_OEM_SETTINGS_FEATURE_CONTACT_ERASE_CMD               = 22;
	public final static int VST_OEM_SETTINGS_FEATURE_GOTO_CMD                        = 23;
	public final static int VST_OEM_SETTINGS_FEATURE_CHANGE_MODE_CMD                 = 24;
	public final static int VST_OEM_SETTINGS_FEATURE_HELP_ME_WITH_CMD                = 25;
	public final static int VST_OEM_SETTINGS_FEATURE_PLAY_PLAYLIST_CMD               = 26;
	public final static int VST_OEM_SETTINGS_FEATURE_PLAY_MUSIC_CMD                  = 27;
	/**
	 * After CHECK_CMD (28), the per-item check features 29 to 42 map onto VST_APP_CHECK_ITEM
	 * values with two offsets. For items 0 to 5 the item is the feature minus 29, so
	 * CHECK_TIME_CMD 33 is item 4. CHECK_SIGNAL_CMD (35) has no item, so from NETWORK on the
	 * offset is 30, and CHECK_BATTERY_CMD 37 is item 7.
	 */
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_CMD                       = 28;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_PHONE_STATUS_CMD          = 29;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_VOICEMAIL_CMD             = 30;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_MESSAGES_CMD              = 31;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_MISSED_CALLS_CMD          = 32;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_TIME_CMD                  = 33;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_SIGNAL_STRENGTH_CMD       = 34;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_SIGNAL_CMD                = 35;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_NETWORK_CMD               = 36;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_BATTERY_CMD               = 37;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_MY_PHONE_NUMBER_CMD       = 38;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_VOLUME_CMD                = 39;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_BALANCE_CMD               = 40;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_MINUTES_CMD               = 41;
	public final static int VST_OEM_SETTINGS_FEATURE_CHECK_PAYMENT_CMD               = 42;
	public final static int VST_OEM_SETTINGS_FEATURE_DRIVINGMODE_CMD                 = 43;
	public final static int VST_OEM_SETTINGS_FEATURE_BLUETOOTH_CMD                   = 44;
	public final static int VST_OEM_SETTINGS_FEATURE_GPS_CMD                         = 45;
	public final static int VST_OEM_SETTINGS_FEATURE_WIFI_CMD                        = 46;
	public final static int VST_OEM_SETTINGS_FEATURE_MY_ACCOUNT_CMD                  = 47;
	public final static int VST_OEM_SETTINGS_FEATURE_REDIAL_CMD                      = 48;
	public final static int VST_OEM_SETTINGS_FEATURE_HELP_CMD                        = 49;
	public final static int VST_OEM_SETTINGS_FEATURE_SEARCH_CMD             		 = 50;
	public final static int VST_OEM_SETTINGS_FEATURE_WEBSEARCH_CMD           		 = 51;
	public final static int VST_OEM_SETTINGS_FEATURE_FACEBOOK_CMD            		 = 52;
	public final static int VST_OEM_SETTINGS_FEATURE_GET_DIRECTIONS_CMD      		 = 53;
	public final static int VST_OEM_SETTINGS_FEATURE_OUT_OF_GRAMMAR_CMD      		 = 54;
	public final static int VST_OEM_SETTINGS_FEATURE_WHAT_CAN_I_SAY               	 = 55;
	public final static int VST_OEM_SETTINGS_FEATURE_CANCEL                          = 56;
	/**
	 * Menu features take 57 to 68. The value 69 belongs to VST_OEM_SETTINGS_FEATURE_PLUS_DIALING,
	 * and the run resumes at ACCEL_READOUT (70).
	 */
	public final static int VST_OEM_SETTINGS_FEATURE_SPEAKERPHONE_MENU          = 57;
	public final static int VST_OEM_SETTINGS_FEATURE_DIALINGREGION_MENU         = 58;
	public final static int VST_OEM_SETTINGS_FEATURE_DRIVINGMODE_MENU           = 59;
	public final static int VST_OEM_SETTINGS_FEATURE_PHONEBOOK_UPDATES_MENU     = 60;
	public final static int VST_OEM_SETTINGS_FEATURE_TEXT_MESSAGING_MENU        = 61;
	public final static int VST_OEM_SETTINGS_FEATURE_SERVER_CONFIGURATION_MENU  = 62;
	public final static int VST_OEM_SETTINGS_FEATURE_ELVIS_DUMPING_MENU         = 63;
	public final static int VST_OEM_SETTINGS_FEATURE_ALWAYS_LISTENING_MODE_MENU = 64;
	public final static int VST_OEM_SETTINGS_FEATURE_DIGIT_DIAL_READOUT_MENU    = 65;
	public final static int VST_OEM_SETTINGS_FEATURE_SENSITIVITY_MENU           = 66;
	public final static int VST_OEM_SETTINGS_FEATURE_AUDIO_PLAYBACK_MENU  		= 67;
	public final static int VST_OEM_SETTINGS_FEATURE_CALL_ALERT_MENU			= 68;
	public final static int VST_OEM_SETTINGS_FEATURE_ACCEL_READOUT				= 70;
	public final static int VST_OEM_SETTINGS_FEATURE_READOUT_ALERTS_MODE        = 71;
    public final static int VST_OEM_SETTINGS_FEATURE_VSEARCH                    = 72;
    /**
     * The BYPASS_* features take 73 to 77, and OVERRIDE_READOUT_MODE takes the last real id, 78.
     */
    public final static int VST_OEM_SETTINGS_FEATURE_BYPASS_NOLOCATIONS_LISTENING = 73;
    public final static int VST_OEM_SETTINGS_FEATURE_BYPASS_NOMATCH_LISTENING   = 74;
    public final static int VST_OEM_SETTINGS_FEATURE_BYPASS_NOCONTACTS_LISTENING= 75;
    public final static int VST_OEM_SETTINGS_FEATURE_BYPASS_MEDIACENTER_LAUNCH  = 76;
    public final static int VST_OEM_SETTINGS_FEATURE_BYPASS_NOLASTNUMBER_LISTENING  = 77;
    public final static int VST_OEM_SETTINGS_FEATURE_OVERRIDE_READOUT_MODE      = 78;
    /**
     * One past the highest feature id, 78. Every value below 79 is already taken, so a new feature
     * has to take 79, with this bound raised to 80.
     */
    public final static int VST_OEM_SETTINGS_FEATURE_MAX                        = 79;

    /**
     * Fills the gap at 69 between CALL_ALERT_MENU (68) and ACCEL_READOUT (70), so it lies inside
     * FIRST..MAX even though it is declared after MAX.
     */
    public final static int VST_OEM_SETTINGS_FEATURE_PLUS_DIALING               = 69;

    /**
     * Message types fill 0 to 10 in one dense run, with TEXT at 0 and MESSAGE at 10.
     */
    public final static int VST_APP_MSGTYPE_TEXT = 0;
	public final static int VST_APP_MSGTYPE_SMS = 1;
	public final static int VST_APP_MSGTYPE_MMS = 2;
	public final static int VST_APP_MSGTYPE_PICTURE = 3;
	public final static int VST_APP_MSGTYPE_VIDEO = 4;
	public final static int VST_APP_MSGTYPE_VOICE = 5;
	public final static int VST_APP_MSGTYPE_VOICE_CLIP = 6;
	public final static int VST_APP_MSGTYPE_VOICE_SMS = 7;
	public final static int VST_APP_MSGTYPE_VOICE_NOTE = 8;
	public final static int VST_APP_MSGTYPE_EMAIL = 9;
	public final static int VST_APP_MSGTYPE_MESSAGE = 10;

	/**
	 * Check items 0 to 12 follow the same order as the check features 29 to 42, except that no
	 * item matches VST_OEM_SETTINGS_FEATURE_CHECK_SIGNAL_CMD.
	 */
	public final static int VST_APP_CHECK_ITEM_STATUS = 0;
	public final static int VST_APP_CHECK_ITEM_VOICEMAIL = 1;
	public final static int VST_APP_CHECK_ITEM_MESSAGES=2;
	public final static int VST_APP_CHECK_ITEM_MISSED_CALLS=3;
	public final static int VST_APP_CHECK_ITEM_TIME=4;
	public final static int VST_APP_CHECK_ITEM_SIGNAL_STRENGTH=5;
	public final static int VST_APP_CHECK_ITEM_NETWORK=6;
	public final static int VST_APP_CHECK_ITEM_BATTERY=7;
	public final static int VST_APP_CHECK_ITEM_MY_PHONE_NUMBER=8;
	public final static int VST_APP_CHECK_ITEM_VOLUME=9;
	public final static int VST_APP_CHECK_ITEM_BALANCE=10;
	public final static int VST_APP_CHECK_ITEM_MINUTES=11;
	public final static int VST_APP_CHECK_ITEM_PAYMENT=12;

	/**
	 * Lookup modes 0 to 4. EDIT is 0, so a zeroed int selects edit rather than view.
	 */
	public final static int VST_APP_LOOKUP_EDIT_MODE=0;
	public final static int VST_APP_LOOKUP_VIEW_MODE=1;
	public final static int VST_APP_LOOKUP_READOUT_MODE=2;
	public final static int VST_APP_LOOKUP_ERASE_MODE=3;
	public final static int VST_APP_LOOKUP_CREATE_MODE=4;

	/**
	 * Calendar modes 0 to 2, with VIEW at 0.
	 */
	public final static int VST_APP_GOTO_CALENDAR_VIEW_MODE=0;
	public final static int VST_APP_GOTO_CALENDAR_CREATE_MODE=1;
	public final static int VST_APP_GOTO_CALENDAR_READOUT_MODE=2;

	/**
	 * The rest of the one-shot command ids declared near the top (NULL 0 to FIND_POI 3), written
	 * here out of numeric order. The values 4 to 7 are all in use, so the next free command id is
	 * 8.
	 */
	public final static int VST_APP_ONESHOT_CMD_TWITTER = 5;
	public final static int VST_APP_ONESHOT_CMD_FACEBOOK = 4;
	public final static int VST_APP_ONESHOT_CMD_FRIEND_STREAM = 6;
	public final static int VST_APP_ONESHOT_CMD_NOTE_TO_SELF = 7;

}
