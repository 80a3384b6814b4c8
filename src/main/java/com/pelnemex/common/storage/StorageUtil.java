/*
 * Finds the app's storage root and makes sure the folder exists.
 */
package com.pelnemex.common.storage;

import android.content.Context;

import java.io.File;

public class StorageUtil {

    /**
     * The app's own external files dir (internal files dir when there is no external storage).
     * It exists on return.
     */
    public static String getRootDir(Context context) {
        // Null when external storage is not available.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
