/*
 * Aliases the module's colour resources under shorter names; shadowColor and emptyButtonShadow
 * point at the same resource, so changing that colour changes both.
 */
package com.pelnemex.main;

/** Colour ids of the main module. */
public final class ColorIds {
    public static final int linkColor = R.color.link_color;
    public static final int shadow = R.color.shadow;
    public static final int shadowColor = R.color.color_shadow_1b67bbff;
    public static final int emptyButtonShadow = R.color.color_shadow_1b67bbff;
    public static final int status_bar_ad = R.color.status_bar_ad;
    public static final int status_bar_normal = R.color.status_bar_normal;

    private ColorIds() {
    }
}
