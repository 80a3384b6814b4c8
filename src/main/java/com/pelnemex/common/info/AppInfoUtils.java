/*
 * Gives the app's version name through DeviceUtils.
 */
package com.pelnemex.common.info;

import android.content.Context;

import com.pelnemex.common.DeviceUtils;

public class AppInfoUtils {

    /**
     * The app's version name.
     */
    public static String getAppVersion(Context context) {
        // An empty string when the package lookup fails.
        return DeviceUtils.getVersionName(context);
    }
}
