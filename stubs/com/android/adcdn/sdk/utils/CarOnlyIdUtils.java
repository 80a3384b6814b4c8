// Stand-in for the adcdn ad SDK's device id helper: both ids are the device's ANDROID_ID.
package com.android.adcdn.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class CarOnlyIdUtils {

    public static String getOnlyID(Context context) {
        return getANDROID_ID(context);
    }

    public static String getANDROID_ID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
