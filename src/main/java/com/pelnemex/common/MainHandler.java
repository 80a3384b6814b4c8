/*
 * Keeps one Handler on the main looper, reachable from any thread.
 */
package com.pelnemex.common;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for posting work to the UI thread.
 */
public class MainHandler {

    /**
     * Created when the class loads; getMainLooper works from any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    /**
     * get and getInstance return the same Handler as getHandler.
     */
    public static Handler get() {
        return HANDLER;
    }

    public static Handler getInstance() {
        return HANDLER;
    }
}
