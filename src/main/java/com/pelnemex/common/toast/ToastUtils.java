/*
 * Shows toasts from any thread by posting them to the main Handler, with short and long durations
 * and several aliases.
 */
package com.pelnemex.common.toast;

import android.content.Context;
import android.widget.Toast;

import com.pelnemex.common.MainHandler;

/**
 * Toasts that may be asked for from any thread: each is shown from the main looper.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        showShort(context, text);
    }

    /**
     * The string is resolved on the caller's thread, before the post.
     */
    public static void show(Context context, int resId) {
        showShort(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        showShort(context, text);
    }

    public static void showInfo(Context context, String text) {
        showShort(context, text);
    }

    public static void showShort(Context context, String text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    private static void post(Context context, final String text, final int duration) {
        // The application context keeps the posted toast from holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        // Posted even when already on the main thread, so the toast appears only after the current
        // main-thread work finishes.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, duration).show();
            }
        });
    }
}
