/*
 * Exposes the colour id reward_countdown_done from the main module's resources through one field,
 * set when this class initialises.
 */
package app.ads;

import com.pelnemex.main.R;

public final class CountdownDoneColorRes {
    // Generated resource id
    public static final int resourceId;

    static {
        // Set in a static block rather than inline, so the value is not a compile-time constant
        // and callers read it at run time.
        resourceId = R.color.reward_countdown_done;
    }
}
