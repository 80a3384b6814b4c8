/*
 * Home-screen widget provider that logs each lifecycle callback and hands widget state to
 * WidgetManager. On update, an id with no saved record, in memory or in the cache file, opens the
 * widget add list page through TempActivity on API 23 and up and is marked pending; every id is
 * then queued for a refresh at widgetSize. On delete, each id's record is queued for removal.
 */
package com.pelnemex.baselib.appwidget;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.common.logger.Logger;

import java.util.List;

public class BaseWidget extends AppWidgetProvider {

    // size 0大 1中 2小
    protected int widgetSize = 2;

    /**
     * Brings each app task forward and starts TempActivity in it with the current size, so with no
     * tasks nothing opens; AppTask.startActivity needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startWidgetListActivity(Context context) {
        Logger.debug("BaseWidget", "router");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        for (ActivityManager.AppTask task : appTasks) {
            Logger.debug("BaseWidget", "moveToFront size:" + widgetSize);
            task.moveToFront();
            // 通过 TempActivity 跳转到 /works/widgetAddListPage，并携带 widget_size_key
            Intent intent = new Intent(context, TempActivity.class);
            intent.putExtra("size", widgetSize);
            task.startActivity(context, intent, null);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        Logger.debug("BaseWidget", "onAppWidgetOptionsChanged ：" + appWidgetId);
    }

    /**
     * 当桌面的窗口小部件被删除时被触发，清除对应的存储配置信息
     * 即对应的《appwidget-provider》标签所指向的AppWidgetProvider的之类
     *
     * @param context          上下文
     * @param appWidgetIds     小部件ID
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            Logger.debug("BaseWidget", "onDeleted:" + appWidgetId);
            // Queued on WidgetManager's executor, so the record and its cache entry go after any
            // job already waiting.
            WidgetManager.removeWidgetBean(appWidgetId);
        }
    }

    /**
     * 当桌面最后一个窗口小部件被删除时会被触发
     * 会在onDeleted(Context, int[])方法执行后执行
     *
     * @param context 上下文
     */
    @Override
    public void onDisabled(Context context) {
        Logger.debug("BaseWidget", "onDisabled");
    }

    /**
     * 当桌面第一个窗口小部件被创建时被调用
     * 首次创建一个窗口小部件时被调用。onUpdate()将同时被调用
     *
     * @param context 上下文
     */
    @Override
    public void onEnabled(Context context) {
        Logger.debug("BaseWidget", "onEnabled");
    }

    /**
     * 当窗口小部件接收到广播的时候会被调用
     * 此函数会在onUpdate,onEnable等函数之前调用
     *
     * @param context 上下文
     * @param intent  Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base onReceive is what dispatches update, delete, enable, disable, restore and
        // options broadcasts to the methods here, so this call must stay.
        super.onReceive(context, intent);
        Logger.debug("BaseWidget", "onReceive");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        Logger.debug("BaseWidget", "onRestored");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.debug("BaseWidget", "onUpdate");

        for (int appWidgetId : appWidgetIds) {
            Logger.debug("BaseWidget", "appWidgetId:" + appWidgetId + " size:" + widgetSize);
            // A record in the cache file counts too, so a restarted process doesn't reopen the
            // list page; the pending id lets the later choice bind to this id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !WidgetManager.hasWidgetBean(appWidgetId)) {
                startWidgetListActivity(context);
                WidgetManager.setPendingWidgetId(appWidgetId);
            }
            // Runs for every id, new ones included: with no record, refreshWidget shows the empty
            // layout for widgetSize until a choice is made.
            WidgetManager.refreshWidget(appWidgetId, widgetSize);
        }
    }


}
