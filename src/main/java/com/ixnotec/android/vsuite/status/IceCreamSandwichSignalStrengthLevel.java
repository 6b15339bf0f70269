/*
 * From API level 14 the platform grades every network family itself (SignalStrength.getLevel,
 * 0 to 4); this level maps that grade onto bars for each family.
 */
package com.ixnotec.android.vsuite.status;

import android.telephony.SignalStrength;

public class IceCreamSandwichSignalStrengthLevel extends SignalStrengthLevel {

    @Override
    public int getNumBarsGsm(SignalStrength signalStrength) {
        return getNumBarsLte(signalStrength);
    }

    @Override
    public int getNumBarsCdma(SignalStrength signalStrength) {
        return getNumBarsLte(signalStrength);
    }

    @Override
    public int getNumBarsEvdo(SignalStrength signalStrength) {
        return getNumBarsLte(signalStrength);
    }
}
