/*
 * Builds the app's tap-to-open notification. getInstance returns one lazily created helper; each
 * getNotification call stores a fresh NotificationHolder in the shared holder field, fills its
 * notification through buildNotification and returns it. On API 26 and up the channel is
 * registered first, and any exception during the build is logged instead of thrown, so the caller
 * may get a holder without a notification.
 */
package com.pelnemex.baselib.appwidget.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pelnemex.baselib.appwidget.bean.NotificationHolder;
import com.pelnemex.baselib.appwidget.receiver.ClickWidgetReceiver;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.graphics.DrawableUtils;
import com.pelnemex.common.logger.Logger;

import app.res.ids.StringRes;
import app.res.ids.ViewResIds;

public class NotificationHelper {

    /**
     * Replaced on every getNotification call; buildNotification writes into whichever holder is
     * current, so it must be set before the build.
     */
    private NotificationHolder holder = null;

    public static NotificationHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Notification
     */
    private void buildNotification() {
        try {
            // 8.0以上需要特殊处理
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                NotificationChannel channel = new NotificationChannel("apowerWidgets",
                        GlobalApplication.getContext().getString(StringRes.appName),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(false);
                NotificationManager nm = (NotificationManager) GlobalApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(channel);
            }
            Context context = GlobalApplication.getContext();
            Intent  intent = new Intent(context, ClickWidgetReceiver.class);
            intent.putExtra("to_page_key", "/main/mainPage");
            // The fixed request code and FLAG_UPDATE_CURRENT make every build reuse one
            // PendingIntent, replacing its extras; a tap broadcasts to ClickWidgetReceiver with
            // the main page as target.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0x1010, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "apowerWidgets");
            //设置状态栏的通知图标
            int resId = ViewResIds.notificationIcon;
            notificationBuilder.setSmallIcon(resId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setLargeIcon(DrawableUtils.toBitmap(context.getResources().getDrawable(resId)));
            }
            notificationBuilder.setContentTitle(context.getString(StringRes.appName));
            notificationBuilder.setContentText(context.getString(StringRes.contentText));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setOngoing(false);
            // Only reached when nothing above threw; the legacy icon field is then set to the same
            // small icon resource.
            holder.notification = notificationBuilder.build();
            holder.notification.icon = resId;
        } catch (Exception e) {
            Logger.error(e, "startForegroundNotification fail");
        }

    }

    public NotificationHolder getNotification() {
        holder = new NotificationHolder();
        buildNotification();
        return holder;
    }

    /**
     * Private so the only instance is SingletonHolder.INSTANCE, which the JVM creates once, when
     * getInstance first loads that class.
     */
    private NotificationHelper() {

    }


    private static class SingletonHolder {
        public final static NotificationHelper INSTANCE = new NotificationHelper();
    }

}
