/*
 * Exposes the countdown overlay's view ids from the main module's R class under one ad-package
 * class, matching the views in that overlay layout.
 */
package app.ads;

import com.pelnemex.main.R;

/**
 * The views of the reward countdown overlay (layout ad_countdown_overlay).
 */
public final class AdViewIds {
    public static final int containerId = R.id.ad_container;
    public static final int iconId = R.id.ad_icon;
    public static final int titleId = R.id.ad_title;
    public static final int dividerId = R.id.ad_divider;
    public static final int skipId = R.id.ad_skip;
    public static final int countdownId = R.id.ad_countdown;
}
