/*
 * Handles a broadcast about an added widget. It reads the widget type (-1 when the extra is
 * absent) and a RemoteViews extra, and only logs them. It then publishes the localized "widget
 * added" string to the shared user-state observable, keyed by this class's simple name.
 */
package com.pelnemex.baselib.appwidget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.pelnemex.common.logger.Logger;

import app.res.ids.StringRes;
import app.state.UserStateObservable;

public class AddWidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("appWidgetType",-1);
        RemoteViews remoteViews = intent.getParcelableExtra("appWidget");
        Logger.debug("AddWidgetReceiver", "widgetType:"+type);
        Logger.debug("AddWidgetReceiver", "remoteViews:"+remoteViews);

        UserStateObservable.getInstance().setKeyValue(AddWidgetReceiver.class.getSimpleName(),
                context.getString(StringRes.widget_added));
    }
}
