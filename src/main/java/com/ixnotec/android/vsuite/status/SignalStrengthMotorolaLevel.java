/*
 * Bars for devices below API level 14, where the platform gives no level of its own: the
 * per-family thresholds of SignalStrengthLevel apply unchanged.
 */
package com.ixnotec.android.vsuite.status;

public class SignalStrengthMotorolaLevel extends SignalStrengthLevel {
}
