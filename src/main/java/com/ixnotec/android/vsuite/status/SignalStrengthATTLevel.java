/*
 * Turns a SignalStrength into a bar count from 0 to 5. It first grades the standard GSM level,
 * then reads three extra values through methods looked up by name on the runtime SignalStrength
 * class. The rat value decides the result: 1 regrades by signal level, 2 grades signal level and
 * Ec/No separately and keeps the smaller, and any other value keeps the GSM grade. Each lookup
 * falls back to a fixed default when the method is absent or fails.
 */
package com.ixnotec.android.vsuite.status;

import android.telephony.SignalStrength;

import com.ixnotec.android.vsuite.env.Logger;

import java.lang.reflect.Method;

public class SignalStrengthATTLevel extends SignalStrengthLevel {
    private static final Logger mLogger = new Logger("SignalStrengthATTLevel");

    @Override
    public int getNumBarsGsm(SignalStrength signalStrength) {
        int signalLevel = signalStrength.getGsmSignalStrength();

        int numBars;
        // 99 means unknown, so it gives 0 bars, as do non-positive levels; a level of 12 passes
        // the >= 10 test and gives 4 bars.
        if (signalLevel <= 0 || signalLevel == 99) {
            numBars = 0;
        } else if (signalLevel >= 18) {
            numBars = 5;
        } else if (signalLevel >= 10) {
            numBars = 4;
        } else if (signalLevel >= 6) {
            numBars = 3;
        } else if (signalLevel >= 3) {
            numBars = 2;
        } else {
            numBars = 1;
        }

        // ECNO-RSCP custom method
        mLogger.logI("signalStrength=" + signalStrength);
        int raw_sig_level = getGsmOemSignalStrength(signalStrength);
        int raw_ecno_ber = getGsmOemBitErrorRate(signalStrength);
        int rat = getOemRatType(signalStrength);

        mLogger.logD("raw_sig_level=" + raw_sig_level + ",raw_ecno_ber=" + raw_ecno_ber + ",raw_rat=" + rat);
        // Replaces the GSM grade with signal-level thresholds; -95 falls in (-98, -89] and gives 3
        // bars.
        if (rat == 1) {
            if (raw_sig_level > -80) {
                numBars = 5;
            } else if ((raw_sig_level <= -80) && (raw_sig_level > -89)) {
                numBars = 4;
            } else if ((raw_sig_level <= -89) && (raw_sig_level > -98)) {
                numBars = 3;
            } else if ((raw_sig_level <= -98) && (raw_sig_level > -104)) {
                numBars = 2;
            } else if (raw_sig_level <= -104) {
                numBars = 1;
            }
        } else if (rat == 2) {
            // Both start at -1, but the chained ranges below cover every int, so each ends between
            // 1 and 5.
            int rscp_iconLevel = -1;
            int ecno_iconLevel = -1;

            if (raw_sig_level > -80)
                rscp_iconLevel = 5;
            else if ((raw_sig_level <= -80) && (raw_sig_level > -90)) {
                rscp_iconLevel = 4;
            } else if ((raw_sig_level <= -90) && (raw_sig_level > -100)) {
                rscp_iconLevel = 3;
            } else if ((raw_sig_level <= -100) && (raw_sig_level > -106)) {
                rscp_iconLevel = 2;
            } else if (raw_sig_level <= -106) {
                rscp_iconLevel = 1;
            }

            if (raw_ecno_ber > -10)
                ecno_iconLevel = 5;
            else if ((raw_ecno_ber <= -10) && (raw_ecno_ber > -12)) {
                ecno_iconLevel = 4;
            } else if ((raw_ecno_ber <= -12) && (raw_ecno_ber > -14)) {
                ecno_iconLevel = 3;
            } else if ((raw_ecno_ber <= -14) && (raw_ecno_ber > -16)) {
                ecno_iconLevel = 2;
            } else if (raw_ecno_ber <= -16) {
                ecno_iconLevel = 1;
            }

            mLogger.logD("rscp_iconLevel=" + rscp_iconLevel + ", ecno_iconLevel=" + ecno_iconLevel);

            // Associate signal level to the most conservative (smaller of the
            // two)
            if (rscp_iconLevel < ecno_iconLevel) {
                numBars = rscp_iconLevel; // rscp
            } else {
                numBars = ecno_iconLevel; // ecno
            }
        }
        mLogger.logD("getNumBarsGsm numBars " + numBars);
        // end of ECNO-RSCP custom method
        return numBars;
    }

    private int getGsmOemSignalStrength(SignalStrength mySignalStrength) {
        // This default maps to 1 bar under both the rat 1 and the rat 2 thresholds.
        int myGsmOemSignalStrength = -106;
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself. A missing
            // method throws NoSuchMethodException, which the catch turns into the default.
            Method myMethod = mySignalStrength.getClass().getDeclaredMethod("getGsmOemSignalStrength");
            mLogger.logI("getGsmOemSignalStrength() = " + myMethod);
            if (myMethod != null && mySignalStrength != null) {
                myGsmOemSignalStrength = (Integer) myMethod.invoke(mySignalStrength);
            }

        } catch (Exception e) {
            mLogger.logD("getGsmOemSignalStrength: EXCEPTION");
            e.printStackTrace();
        }
        mLogger.logD("getGsmOemSignalStrength() = " + myGsmOemSignalStrength);
        return myGsmOemSignalStrength;
    }

    private int getOemRatType(SignalStrength mySignalStrength) {
        // A default of 0 matches neither rat branch in getNumBarsGsm, so a failed lookup keeps the
        // GSM grade.
        int myGsmOemRatType = 0;
        try {
            Method myMethod = mySignalStrength.getClass().getDeclaredMethod("getOemRatType");
            mLogger.logI("getOemRatType() = " + myMethod);
            if (myMethod != null && mySignalStrength != null) {
                myGsmOemRatType = (Integer) myMethod.invoke(mySignalStrength);
            }

        } catch (Exception e) {
            mLogger.logD("getOemRatType: EXCEPTION");
            e.printStackTrace();
        }
        mLogger.logD("getOemRatType() = " + myGsmOemRatType);
        return myGsmOemRatType;
    }

    private int getGsmOemBitErrorRate(SignalStrength mySignalStrength) {
        // A default of -16 grades Ec/No as 1, so under rat 2 a failed lookup forces the result to
        // 1 bar.
        int myGsmOemBitErrorRate = -16;
        try {
            Method myMethod = mySignalStrength.getClass().getDeclaredMethod("getGsmOemBitErrorRate");
            mLogger.logI("getGsmOemBitErrorRate() = " + myMethod);
            if (myMethod != null && mySignalStrength != null) {
                myGsmOemBitErrorRate = (Integer) myMethod.invoke(mySignalStrength);
            }

        } catch (Exception e) {
            mLogger.logD("getGsmOemBitErrorRate: EXCEPTION");
            e.printStackTrace();
        }
        mLogger.logD("getGsmOemBitErrorRate() = " + myGsmOemBitErrorRate);
        return myGsmOemBitErrorRate;
    }
}
