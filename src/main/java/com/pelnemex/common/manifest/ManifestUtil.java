/*
 * Reads application-level meta-data from the manifest.
 */
package com.pelnemex.common.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

    /**
     * A meta-data value of the application element, as a string; null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Both the bundle and the key can be missing, and either one yields null.
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Values stored as numbers or booleans come back as their string form, for example 123
            // as "123".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
