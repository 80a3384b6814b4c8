/*
 * Gives short names to the view ids of the widget preview layout, each equal to its R.id field.
 */
package com.pelnemex.widget;

/** View ids of the widget preview layout. */
public final class WidgetIds {
    public static final int iv_preview = R.id.iv_preview;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int tv_tip = R.id.tv_tip;

    private WidgetIds() {
    }
}
