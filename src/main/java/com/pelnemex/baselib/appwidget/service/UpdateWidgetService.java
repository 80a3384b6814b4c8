/*
 * Keeps widget data current from a long-lived started service. start() launches the service, in
 * foreground mode on Android O and later; if onCreate has already set the static running flag, it
 * only reloads widget info. Each onStartCommand briefly enters the foreground and registers a
 * minute-tick receiver and a screen receiver. It then loads widget info, leaves the foreground and
 * re-arms a 30-minute keep-alive post. Both receivers reload widget info and refresh every widget
 * only when a non-static widget exists. onDestroy unregisters the receivers, cancels the post and
 * clears the flag.
 */
package com.pelnemex.baselib.appwidget.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.pelnemex.baselib.appwidget.manager.NotificationHelper;
import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.logger.Logger;

import java.util.Calendar;

public class UpdateWidgetService extends Service {

    /**
     * Set in onCreate and cleared at the end of onDestroy. start() reads it to choose between
     * reloading and launching a new instance.
     */
    private static boolean running = false;

    /**
     * Static, so the same object can be unregistered in onDestroy. It reloads only while the hour
     * is 0, the first hour after midnight. With one tick per minute, that is up to 60 reloads in
     * that hour.
     */
    private static BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // android.intent.action.TIME_TICK中的调用时间是每一分钟就执行一次onReceive函数
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            Logger.debug("UpdateWidgetService", "hour:" + hour + " initWidgetInfo");
            if (hour == 0) {
                Logger.debug("UpdateWidgetService", "hour:" + hour + " initWidgetInfo");
                 WidgetManager.initWidgetInfo(false, new WidgetManager.InitCallback() {
                    @Override
                    public void onComplete() {
                        // The refresh waits for the load callback so widgets are redrawn from
                        // fresh data; with only static widgets nothing is redrawn.
                        if (WidgetManager.hasNonStaticWidget()) {
                            WidgetManager.refreshAllWidget();
                        }
                    }
                });
            }
        }
    };

    /**
     * Reloads and refreshes on screen on; screen off is only logged.
     */
    private static BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("UpdateWidgetService", "onReceive");
            String action = intent.getAction();

            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                Logger.debug("UpdateWidgetService", "screen on");
                WidgetManager.initWidgetInfo(false, new WidgetManager.InitCallback() {
                    @Override
                    public void onComplete() {
                        if (WidgetManager.hasNonStaticWidget()) {
                            WidgetManager.refreshAllWidget();
                        }
                    }
                });


            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                Logger.debug("UpdateWidgetService", "screen off");

            }
        }
    };

    /**
     * Bound to the main looper, so the keep-alive runnable runs on the UI thread. The
     * removeCallbacks calls in onStartCommand and onDestroy work on this same queue.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 30 minutes (30 * 60 * 1000 = 1,800,000 ms) until the service is
     * destroyed. It does nothing but log.
     */
    private static Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug("UpdateWidgetService", "alive");
            handler.postDelayed(keepAliveRunnable, 30 * 60 * 1000); //三十分钟
        }
    };

    public static void start() {
        if (running) {
            Logger.info("UpdateWidgetService", "Service is running.");
            // Passes true, unlike the false used by the receivers and onStartCommand. The callback
            // is null, so no refresh follows.
            WidgetManager.initWidgetInfo(true, null);
            return;
        }
        Logger.debug("UpdateWidgetService", "startService");
        Intent intent = new Intent(GlobalApplication.getContext(), UpdateWidgetService.class);
        // From Android O a background start needs startForegroundService, which obliges
        // onStartCommand to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GlobalApplication.getContext().startForegroundService(intent);
        } else {
            GlobalApplication.getContext().startService(intent);
        }
    }

    /**
     * Called from each onStartCommand; the filters cover the per-minute time tick and both screen
     * transitions.
     */
    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, intentFilter);

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    public @Nullable
    IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        Logger.debug("UpdateWidgetService", "onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.debug("UpdateWidgetService", "onDestroy");
        stopForeground(true);
        unregisterReceiver(timeTickReceiver);
        unregisterReceiver(screenReceiver);
        handler.removeCallbacks(keepAliveRunnable);
        super.onDestroy();
        // Cleared only after teardown, so a start() call made before this point reloads instead of
        // launching a new instance.
        running = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("UpdateWidgetService", "onLowMemory");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("UpdateWidgetService", "onStartCommand");
        // 短暂进入前台，满足前台服务的启动要求
        startForeground(4112, NotificationHelper.getInstance().getNotification().notification);
        registerReceivers();
        WidgetManager.initWidgetInfo(false, null);
        // Leaves the foreground at once. The receivers and the keep-alive post stay active; a
        // repeated start replaces the pending post rather than adding a second chain.
        stopForeground(true);
        handler.removeCallbacks(keepAliveRunnable);
        handler.postDelayed(keepAliveRunnable, 30 * 60 * 1000); //三十分钟
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Logger.debug("UpdateWidgetService", "onTaskRemoved");
    }

}
