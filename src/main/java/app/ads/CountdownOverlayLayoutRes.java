/*
 * Exposes the layout id ad_countdown_overlay from the main module's resources through one field,
 * set when this class initialises.
 */
package app.ads;

import com.pelnemex.main.R;

public final class CountdownOverlayLayoutRes {
    // Generated resource id
    public static final int resourceId;

    static {
        // Assigned in a static block, so the field is not a constant variable and is not copied
        // into callers when compiled.
        resourceId = R.layout.ad_countdown_overlay;
    }
}
