/*
 * Builds a command that opens the system alarm setter with an hour and minute. The AlarmClock
 * action and extra-key constants are looked up reflectively once, in the static initializer, so
 * the class still loads where they are absent. setParameters stores the time, reads the constant
 * values through the cached fields and marks the command ready only when the action string was
 * found. execute launches the intent with the time extras when ready and otherwise logs and
 * returns false.
 */
package com.ixnotec.android.vsuite.jni;

import android.content.Intent;

import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;

import java.lang.reflect.Field;

public class SetAlarmCommand implements VSuiteCommand {

    private static final boolean DEBUG = true;
    /**
     * Gates the diagnostic log lines in the static lookups and the value getters.
     */
    private static final boolean LOCAL_DEBUG = true;
    private static final Logger LOGGER = new Logger("SetAlarmCommand");

    private boolean mReady;
    protected int mHour;
    protected int mMinute;
    private String mAction;
    private String mExtraHour;
    private String mExtraMinutes;

    /**
     * Cached per class load; a null field means the constant was not found, and each getter then
     * yields an empty string.
     */
    private static Field sActionSetAlarmField;
    private static Field sExtraHourField;
    private static Field sExtraMinutesField;

    static {
        sActionSetAlarmField = ReflectionFactory.getField(
                "android.provider.AlarmClock", "ACTION_SET_ALARM");

        if (sActionSetAlarmField == null)
            if (LOCAL_DEBUG)
                LOGGER.logD("ACTION_SET_ALARM not available");

        sExtraHourField = ReflectionFactory.getField("android.provider.AlarmClock",
                "EXTRA_HOUR");

        if (sExtraHourField == null)
            if (LOCAL_DEBUG)
                LOGGER.logD("EXTRA_HOUR not available");

        sExtraMinutesField = ReflectionFactory.getField("android.provider.AlarmClock",
                "EXTRA_MINUTES");

        if (sExtraMinutesField == null)
            if (LOCAL_DEBUG)
                LOGGER.logD("EXTRA_MINUTES not available");
    }

    /**
     * Reads the static field with a null instance; any lookup or access failure leaves the result
     * as the empty string.
     */
    private String getActionSetAlarmValue() {
        String actionSetAlarm = "";
        try {
            if (sActionSetAlarmField != null)
                actionSetAlarm = (String) sActionSetAlarmField.get(null);
        } catch (IllegalAccessException e) {
            if (LOCAL_DEBUG)
                LOGGER.logD("getActionSetAlarmValue: " +
                        "Not able to get the ACTIONS_SET_ALARM");
        }
        return actionSetAlarm;
    }

    private String getExtraHourValue() {
        String extraHour = "";
        if (sExtraHourField != null) {
            try {
                extraHour = (String) sExtraHourField.get(null);
            } catch (IllegalAccessException e) {
                if (LOCAL_DEBUG)
                    LOGGER.logD("getExtraHourValue: Not able to get the EXTRA_HOUR");
            }
        }
        return extraHour;
    }

    private String getExtraMinutesValue() {
        String extraMinutes = "";
        if (sExtraMinutesField != null) {
            try {
                extraMinutes = (String) sExtraMinutesField.get(null);
            } catch (IllegalAccessException e) {
                if (LOCAL_DEBUG)
                    LOGGER.logD("getExtraMinutesValue: Not able to get the EXTRA_MINUTES");
            }
        }
        return extraMinutes;
    }

    /**
     * If a class name is set and reflection yields null, the plain constructor is used, so the
     * result is never null.
     */
    public static SetAlarmCommand newSetAlarmCommand(int hour, int minute) {
        SetAlarmCommand result = null;

        String classname = "";
        LOGGER.logD("newSetAlarmCommand, className= " + classname);
        if (!"".equals(classname)) {
            result = ((SetAlarmCommand) ReflectionFactory.newObject(classname));
        }

        if (result == null) {
            result = new SetAlarmCommand();
        }

        result.setParameters(hour, minute);
        LOGGER.logD("newSetAlarmCommand, result = " + result);

        return result;
    }

    protected SetAlarmCommand() {
    }

    protected void setParameters(int hour, int minute) {
        mHour = hour;
        mMinute = minute;
        mAction = getActionSetAlarmValue();
        mExtraHour = getExtraHourValue();
        mExtraMinutes = getExtraMinutesValue();
        // Readiness depends only on the action; the two extra keys are not checked.
        mReady = (mAction.length() > 0);
    }

    @Override
    public boolean execute() {
        // The return value is the readiness flag, decided before launch; a launch failure is not
        // caught here and propagates to the caller.
        boolean executed = mReady;
        Intent intent = new Intent();
        if (mReady) {
            intent.setAction(mAction);
            addExtras(intent);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VSuiteEnv.getApplication().startActivity(intent);
        } else {
            LOGGER.logD("execute: Unable to launch AlarmClock");
        }
        return executed;
    }

    protected void addExtras(Intent intent) {
        // Hour and minute are passed as ints without a range check, keyed by the resolved
        // constants; for example hour 7 and minute 30 request 7:30.
        intent.putExtra(mExtraHour, mHour);
        intent.putExtra(mExtraMinutes, mMinute);
    }
}
