/*
 * Only sets the inherited widgetSize to 1 in its constructor.
 */
package com.pelnemex.baselib.appwidget;

/**
 * The medium launcher widget (size 1); declared in the manifest with @xml/medium_widget_info.
 */
public class MediumWidget extends BaseWidget {

    public MediumWidget() {
        widgetSize = 1;
    }
}
