/*
 * Turns a SignalStrength reading into a bar count from 0 to 5, with one formula per network
 * family. StatusMaster picks the formula from the network type; project configurations supply a
 * subclass through ProjectConfigBase.newSignalStrengthLevel.
 */
package com.ixnotec.android.vsuite.status;

import android.telephony.SignalStrength;

public class SignalStrengthLevel {

    /** GSM signal in ASU (0 to 31, 99 unknown). */
    public int getNumBarsGsm(SignalStrength signalStrength) {
        int asu = signalStrength.getGsmSignalStrength();
        int numBars;
        if (asu <= 0 || asu == 99) {
            numBars = 0;
        } else if (asu >= 16) {
            numBars = 5;
        } else if (asu >= 12) {
            numBars = 4;
        } else if (asu >= 8) {
            numBars = 3;
        } else if (asu >= 5) {
            numBars = 2;
        } else {
            numBars = 1;
        }
        return numBars;
    }

    /** UMTS readings arrive in the GSM field, in ASU. */
    public int getNumBarsUmts(SignalStrength signalStrength) {
        return getNumBarsGsm(signalStrength);
    }

    /** LTE: the platform's level (0 to 4); any signal at all shows at least one bar. */
    public int getNumBarsLte(SignalStrength signalStrength) {
        int level = signalStrength.getLevel();
        return (level <= 0) ? 0 : level + 1;
    }

    public int getNumBarsCdma(SignalStrength signalStrength) {
        return barsForDbm(signalStrength.getCdmaDbm());
    }

    public int getNumBarsEvdo(SignalStrength signalStrength) {
        return barsForDbm(signalStrength.getEvdoDbm());
    }

    /** -75 dBm or more is full strength; below -105 dBm, or no reading, is none. */
    protected int barsForDbm(int dbm) {
        int numBars;
        if (dbm >= -75 && dbm < 0) {
            numBars = 5;
        } else if (dbm >= -85 && dbm < 0) {
            numBars = 4;
        } else if (dbm >= -95 && dbm < 0) {
            numBars = 3;
        } else if (dbm >= -100 && dbm < 0) {
            numBars = 2;
        } else if (dbm >= -105 && dbm < 0) {
            numBars = 1;
        } else {
            numBars = 0;
        }
        return numBars;
    }
}
