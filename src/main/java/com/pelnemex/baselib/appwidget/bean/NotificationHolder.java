/*
 * Wraps one mutable Notification reference, null until a caller assigns it.
 */
package com.pelnemex.baselib.appwidget.bean;

import android.app.Notification;

public class NotificationHolder {

    public Notification notification = null;

}
