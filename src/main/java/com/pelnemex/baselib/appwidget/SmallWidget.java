/*
 * Only sets the inherited widgetSize to 2 in its constructor.
 */
package com.pelnemex.baselib.appwidget;

/**
 * The small launcher widget (size 2); declared in the manifest with @xml/small_widget_info.
 */
public class SmallWidget extends BaseWidget {

    public SmallWidget() {
        widgetSize = 2;
    }
}
