/*
 * Computes a CRC-32 checksum over the default-charset bytes of the names, followed by those of the
 * pronunciations, and returns it as a double.
 */
package com.ixnotec.android.vsuite.phonebook;

import com.ixnotec.android.vsuite.env.Logger;

import java.util.zip.CRC32;

public class PhonebookCrc {

    private static final boolean LOG_KPI = false;

    private static final Logger LOGGER = new Logger(PhonebookCrc.class.getSimpleName());
    /**
     * Reset at the start of each calculation, so every call starts from a fresh state on the
     * same instance.
     */
    private final CRC32 mCrcCalculator;

    public PhonebookCrc() {
        super();
        mCrcCalculator = new CRC32();
        mCrcCalculator.reset();
    }

    /**
     * A null array is skipped, but a null element throws NullPointerException from getBytes.
     */
    private double calcGetValue(String[] names, String[] pronunciation) {
        mCrcCalculator.reset();
        if (names != null) {
            for (String name : names) {
                mCrcCalculator.update(name.getBytes());
            }
        }
        if (pronunciation != null) {
            for (String spoken : pronunciation) {
                mCrcCalculator.update(spoken.getBytes());
            }
        }
        // The 32-bit CRC value fits exactly in a double.
        return mCrcCalculator.getValue();
    }

    public double calcCheckSum(String[] names, String[] pronunciation) {
        LOGGER.logD("calcCheckSum BEGIN CRC");
        double contactsCheckSum = calcGetValue(names, pronunciation);
        LOGGER.logD("calcCheckSum END CRC");
        return contactsCheckSum;
    }
}
