/*
 * Takes a one-time snapshot of the phone's status when the object is built, stamping it with the
 * current time. The constructor first writes fixed defaults. Only when StatusMaster reports it is
 * initialized does it copy device, network, battery, time, volume and unread-message values from
 * that shared singleton. String values are stored as character arrays, and a null string is turned
 * into an empty array first. Nothing is refreshed after construction, so a newer state needs a new
 * instance.
 */
package com.ixnotec.android.vsuite.status;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.Date;

public class VSuitePhoneState {
	private final static Logger LOGGER = new Logger("VSuitePhoneState");
	// timestamp
	long timestamp;
	// Device types
	int phoneType;
	// Device number
	char[] phoneNumber;
	// Device model
	char[] phoneModel;
	// Device Unique ID
	char[] phoneUniqueID;
	// Phone network type.
	String networkType;
	// Network coverage state.
	char[] networkCoverage;
	// Network roaming coverage state.
	boolean isRoamingCoverage;
	// Cellular signal strength
	int signalStrength;
	// 2nd cellular signal strength
	int signalStrength2;
	// device level of battery
	int batteryLevel;
	// device battery status. True if battery status is valid.
	boolean isBatteryValid;
	// Is GPS enabled.
	boolean isGpsLocationEnabled;
	// security mode flag
	boolean isSecurityModeEnabled;
	// HSPA data call is possible
	boolean isHspaDataDistinguishable;
	// Hours
	int hours;
	// Minutes
	int minutes;
	// Seconds
	int seconds;
	// Milliseconds
	int milliseconds;
	// Whether 24-hour format is being used.
	int is24HourFormat;
	// Current month
	int month;
	// Day of the month
	int day;
	// Day of the week
	int dayOfWeek;
	// voice mail number
	char[] voiceMailNumber;
	// list of unread items.
	int newMissedCalls;
	/**
	 * Like newMissedCalls, these counters are set to 0 in the constructor and keep that value
	 * unless StatusMaster is initialized.
	 */
	int newVoiceMails;
	int newMessages;
	int newTextMessages;
	int newPictureMessages;
	int newSmsMessages;
	int newMmsMessages;
	int newVideoMessages;
	int newVoiceSmsMessages;
	int newVoiceClipMessages;
	int newVoiceNoteMessages;
	int newVoiceMessages;
	// Volume settings
	boolean isVolumeAllOff;
	boolean isVolumeAlarmOnly;
	boolean isVolumeBeepOnly;
	boolean isVolumeVibrateOnly;
	/**
	 * volumeLevel starts at 5 and is replaced by StatusMaster.getVolume() only on the initialized
	 * path.
	 */
	int volumeLevel;
	// isBatteryCharging
	boolean isBatteryCharging;

	/**
	 * Order matters here: defaults are written first and the initialized branch overwrites them,
	 * so each field ends up either read from StatusMaster or left at its default.
	 */
	public VSuitePhoneState() {
		// time stamp the result
		Date timestampDate = new Date();
		// Milliseconds since the epoch, taken before any StatusMaster read, so it marks when
		// collection began rather than when it ended.
		timestamp = timestampDate.getTime();
		LOGGER.logD("The phone state timestamp is " + timestamp);

		// initialize to defaults.
		isVolumeAllOff = false;
		// Fields not set here keep Java's zero, false or null, so with an uninitialized master
		// isBatteryValid stays false, networkType and every char array stay null, and time fields
		// are 0.
		isVolumeAlarmOnly = false;
		isVolumeBeepOnly = false;
		isVolumeVibrateOnly = false;
		volumeLevel = 5;
		isGpsLocationEnabled = true;
		isSecurityModeEnabled = false;
		isHspaDataDistinguishable = true;
		newMissedCalls = 0;
		newVoiceMails = 0;
		newMessages = 0;
		newTextMessages = 0;
		newPictureMessages = 0;
		newSmsMessages = 0;
		newMmsMessages = 0;
		newVideoMessages = 0;
		newVoiceSmsMessages = 0;
		newVoiceClipMessages = 0;
		newVoiceNoteMessages = 0;
		newVoiceMessages = 0;

		StatusMaster statusMaster = StatusMaster.getMaster();
		// When this is false, the defaults above make up the whole snapshot.
		if (statusMaster.getIsInitialized()) {
			// Phone type
			phoneType = statusMaster.getPhoneType();
			// Primary phone number.
			String number = statusMaster.getPrimaryNumber();
			// A null string becomes an empty array rather than a null field; for example, a
			// missing number gives phoneNumber a length of 0.
			if (null == number) {
				number = "";
				LOGGER.logD("Null Primary phone number found!");
			}
			phoneNumber = number.toCharArray();
			// Phone model
			String model = statusMaster.getPhoneModel();
			if (null == model) {
				model = "";
				LOGGER.logD("Null phone model found!");
			}
			LOGGER.logD("The phone state model is " + model);
			phoneModel = model.toCharArray();
			// Phone Unique ID
			String uniqueID = statusMaster.getDeviceID();
			if (null == uniqueID) {
				uniqueID = "";
				LOGGER.logD("Null phone uniqueID found!");
			}
			LOGGER.logD("The phone state uniqueID is " + uniqueID);
			phoneUniqueID = uniqueID.toCharArray();
			// Phone network type.
			networkType = statusMaster.getNetworkType();
			// Network coverage state.
			String coverage = statusMaster.getNetworkCoverage();
			if (null == coverage) {
				coverage = "";
				LOGGER.logD("Null network coverage found!");
			}
			networkCoverage = coverage.toCharArray();
			// Whether Roaming is in effect
			isRoamingCoverage = statusMaster.isRoamingCoverage();
			// Signal stength
			signalStrength = statusMaster.getSignalStrength();
			// 2nd signal strength
			signalStrength2 = statusMaster.getSignalStrength2();
			// Is GPS Enabled
			isGpsLocationEnabled = statusMaster.getGPS();
			// Is Security Mode Enabled
			isSecurityModeEnabled = statusMaster.isSecurityModeEnabled();
			// Battery level
			batteryLevel = statusMaster.getBatteryLevel();
			// This is set only on the initialized path, so a false value means batteryLevel was
			// never filled in.
			isBatteryValid = true;
			// Current time stuff (hours, minutes, hour_of_day, etc.
			statusMaster.refreshCalendarObject();
			// The time and date getters are read only after refreshCalendarObject() has been
			// called.
			hours = statusMaster.getHours();
			minutes = statusMaster.getMinutes();
			seconds = statusMaster.getSeconds();
			milliseconds = statusMaster.getMilliseconds();
			is24HourFormat = statusMaster.is24HourFormat();
			month = statusMaster.getMonth();
			day = statusMaster.getDay();
			dayOfWeek = statusMaster.getDayOfWeek();
			// Voice mail numbers
			String voiceMail = statusMaster.getVoiceMailNumber();
			// The voice mail number gets the same null handling, ending as an empty array when
			// absent.
			if (null == voiceMail) {
				voiceMail = "";
				LOGGER.logD("Null Primary phone number found!");
			}
			voiceMailNumber = voiceMail.toCharArray();
			// Current volume
			volumeLevel = statusMaster.getVolume();
			// Volume Mode setting
			isVolumeAllOff = statusMaster.isVolumeAllOff();
			isVolumeVibrateOnly = statusMaster.isVolumeVibrateOnly();
			// Never on
			isVolumeAlarmOnly = false;
			// Alarm-only and beep-only are forced to false even on this path, so neither mode is
			// ever reported as on.
			isVolumeBeepOnly = false;
			// Is battery charging
			isBatteryCharging = statusMaster.getIsBatteryCharging();
			// newMessages
			StatusMaster.NewMessages statusNewMessages = statusMaster
					.getNewMessages();
			// Each count is copied field by field from the single NewMessages object fetched just
			// above.
			newMessages = statusNewMessages.newMessages;
			newTextMessages = statusNewMessages.newTextMessages;
			newPictureMessages = statusNewMessages.newPictureMessages;
			newSmsMessages = statusNewMessages.newSmsMessages;
			newMmsMessages = statusNewMessages.newMmsMessages;
			newVideoMessages = statusNewMessages.newVideoMessages;
			newVoiceSmsMessages = statusNewMessages.newVoiceSmsMessages;
			newVoiceClipMessages = statusNewMessages.newVoiceClipMessages;
			newVoiceNoteMessages = statusNewMessages.newVoiceNoteMessages;
			newVoiceMessages = statusNewMessages.newVoiceMessages;

			// Missed calls and voicemails come from their own getters, not from NewMessages.
			newMissedCalls = statusMaster.getNumOfMissedCalls();
			newVoiceMails = statusMaster.getNumOfVoicemails();

			// isHspaDataDistinguishable
			isHspaDataDistinguishable = statusMaster
					.isHspaDataDistinguishable();
		}
	}
}
