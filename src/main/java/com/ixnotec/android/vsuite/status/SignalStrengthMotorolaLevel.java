/*
 * Bars for devices below API level 14, where the platform gives no level of its own: the
 * per-family thresholds of SignalStrengthLevel apply unchanged, except for LTE, whose formula
 * needs that level.
 */
package com.ixnotec.android.vsuite.status;

import android.telephony.SignalStrength;

public class SignalStrengthMotorolaLevel extends SignalStrengthLevel {

    /** With no LTE reading of its own below API level 14, LTE is graded like UMTS, in ASU. */
    @Override
    public int getNumBarsLte(SignalStrength signalStrength) {
        return getNumBarsUmts(signalStrength);
    }
}
