/*
 * Pairs a placed widget's RemoteViews with its record. Only the record is Serializable, so only
 * the record can go into the cache file. Both references are final. The record's widget can still
 * be swapped through setWidget, while its app widget id and size stay fixed for the record's
 * lifetime.
 */
package com.pelnemex.baselib.appwidget.bean;

import android.widget.RemoteViews;

import com.pelnemex.api.bean.Widget;

import java.io.Serializable;

/**
 * A placed launcher widget: the RemoteViews last built for it and the part that is kept in
 * "widget_info.cache" (the app widget id, its size and the widget shown), from which the views
 * are rebuilt.
 */
public class WidgetBean {

    private final RemoteViews remoteViews;
    private final LocalWidgetBean localWidgetBean;

    public WidgetBean(RemoteViews remoteViews, LocalWidgetBean localWidgetBean) {
        this.remoteViews = remoteViews;
        this.localWidgetBean = localWidgetBean;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public LocalWidgetBean getLocalWidgetBean() {
        return localWidgetBean;
    }

    public static class LocalWidgetBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Ties the record to one placed launcher widget; it can't change after construction.
         */
        private final int appWidgetId;
        /**
         * A size code as the widget classes set it: 0 large, 1 medium, 2 small.
         */
        private final int widgetSize;
        private Widget widget;

        public LocalWidgetBean(int appWidgetId, int widgetSize, Widget widget) {
            this.appWidgetId = appWidgetId;
            this.widgetSize = widgetSize;
            this.widget = widget;
        }

        public int getAppWidgetId() {
            return appWidgetId;
        }

        public Widget getWidget() {
            return widget;
        }

        /**
         * The only mutable part: showing another widget in the same slot replaces this reference
         * and keeps the id and size.
         */
        public void setWidget(Widget widget) {
            this.widget = widget;
        }
    }
}
