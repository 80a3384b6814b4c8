/*
 * Gathers the widget module's colour resource ids under short names; two of them, shadow and
 * theme, point at ids without the widget_ prefix.
 */
package com.pelnemex.widget;

/** Colour ids of the widget module. */
public final class WidgetColors {
    public static final int page_bg = R.color.widget_page_bg;
    public static final int loading_mask = R.color.widget_loading_mask;
    public static final int shadow = R.color.shadow;
    public static final int card_bg = R.color.widget_card_bg;
    public static final int theme = R.color.theme_blue;

    private WidgetColors() {
    }
}
