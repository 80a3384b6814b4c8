/*
 * Holds the widget edit layout's id, which the binding mapper uses.
 */
package com.pelnemex.widget;

/** Layout ids of the widget module. */
public final class WidgetLayouts {
    public static final int activity_widget_edit = R.layout.activity_widget_edit;

    private WidgetLayouts() {
    }
}
