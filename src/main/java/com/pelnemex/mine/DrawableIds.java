/*
 * Gives local names to eight mine icon drawable ids from the main module's R. The values are
 * resource ids, not loaded drawables.
 */
package com.pelnemex.mine;

import com.pelnemex.main.R;

/** Drawable ids of the mine module. */
public final class DrawableIds {
    public static final int termsIcon = R.drawable.mine_ic_terms;
    public static final int privacyIcon = R.drawable.mine_ic_privacy;
    public static final int externalLinkIcon = R.drawable.mine_ic_external_link;
    public static final int arrowIcon = R.drawable.mine_ic_arrow;
    public static final int ic_about = R.drawable.mine_ic_about;
    public static final int ic_help = R.drawable.mine_ic_help;
    public static final int ic_toggle = R.drawable.mine_ic_toggle;
    public static final int ic_logout = R.drawable.mine_ic_logout;

    /**
     * Private and empty, so the class serves only to hold constants.
     */
    private DrawableIds() {
    }
}
