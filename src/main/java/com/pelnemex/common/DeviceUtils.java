/*
 * Provides a per-install device id that is kept in preferences, and the app's version name.
 */
package com.pelnemex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * A stable id for this install: the ANDROID_ID, or a random UUID when there is none, kept in
     * preferences so that it never changes. Never null.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            // Used only when no id has been stored yet; later calls return the stored value.
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // A 32-character hex string once the dashes are removed.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // apply() updates the in-memory preferences at once, so the next call reads this id
            // even before it reaches disk.
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package lookup fails.
            return "";
        }
    }
}
