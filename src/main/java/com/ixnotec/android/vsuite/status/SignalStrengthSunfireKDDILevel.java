/*
 * Bars for the KDDI brand, whose CDMA and EVDO radios both carry service: either family shows the
 * stronger of the two readings.
 */
package com.ixnotec.android.vsuite.status;

import android.telephony.SignalStrength;

public class SignalStrengthSunfireKDDILevel extends SignalStrengthLevel {

    @Override
    public int getNumBarsCdma(SignalStrength signalStrength) {
        return Math.max(barsForDbm(signalStrength.getCdmaDbm()), barsForDbm(signalStrength.getEvdoDbm()));
    }

    @Override
    public int getNumBarsEvdo(SignalStrength signalStrength) {
        return getNumBarsCdma(signalStrength);
    }
}
