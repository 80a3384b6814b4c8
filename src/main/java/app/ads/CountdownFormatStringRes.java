/*
 * Exposes the string id reward_countdown_format from the main module's resources through one
 * field, set when this class initialises.
 */
package app.ads;

import com.pelnemex.main.R;

public final class CountdownFormatStringRes {
    // Generated resource id
    public static final int resourceId;

    static {
        // Static-block assignment keeps this out of compile-time constant folding, and every
        // reader gets it from this class.
        resourceId = R.string.reward_countdown_format;
    }
}
