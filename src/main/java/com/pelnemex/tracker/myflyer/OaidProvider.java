// Stand-in for the device OAID (the MSA identifier SDK): this host has none, so no OAID is known.
package com.pelnemex.tracker.myflyer;

public class OaidProvider {

    /**
     * @return the device's OAID, or null when none is known
     */
    public static String getOaid() {
        // Always null, so every caller must cope with an unknown OAID.
        return null;
    }
}
