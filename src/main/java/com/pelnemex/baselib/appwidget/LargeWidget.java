/*
 * Only sets the inherited widgetSize to 0 in its constructor.
 */
package com.pelnemex.baselib.appwidget;

/**
 * The large launcher widget (size 0); declared in the manifest with @xml/large_widget_info.
 */
public class LargeWidget extends BaseWidget {

    public LargeWidget() {
        widgetSize = 0;
    }
}
