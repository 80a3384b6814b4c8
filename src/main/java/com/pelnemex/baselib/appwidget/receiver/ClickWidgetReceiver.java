/*
 * Sends a widget click to an in-app page chosen by the to_page_key extra. The main page opens on
 * tab 0. The widget-add list page gets the widget size (2 when the extra is missing), and the
 * clicked widget id is recorded with WidgetManager as pending. Any other page value is ignored.
 */
package com.pelnemex.baselib.appwidget.receiver;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.common.logger.Logger;

import app.navigation.RouteNavigator;

public class ClickWidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("ClickWidgetReceiver", "onReceive");
        int size = intent.getIntExtra("size_key", 2);
        String toPage = intent.getStringExtra("to_page_key");
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        if (toPage.equals("/main/mainPage")) {
            //需要跳转到首页
            Bundle bundle = new Bundle();
            bundle.putInt("tab_key", 0);
            RouteNavigator.navigateToPathWithExtras(toPage, bundle);
        } else if (toPage.equals("/works/widgetAddListPage")) {
            //需要跳转到添加小组件列表页
            Bundle bundle = new Bundle();
            bundle.putInt("widget_size_key", size);
            Logger.debug("ClickWidgetReceiver", "size:"+size);
            RouteNavigator.navigateToPathWithExtras(toPage, bundle);
            // The id is stored after navigation is requested; it is -1 when the intent carries no
            // widget id.
            WidgetManager.setPendingWidgetId(appWidgetId);
        }

    }
}
