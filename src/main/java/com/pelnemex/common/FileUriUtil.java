/*
 * Turns files into content URIs that can be shared with other apps.
 */
package com.pelnemex.common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtil {

    /**
     * A content URI for a file under the app's storage, served by the manifest's FileProvider
     * (authority: package name + ".fileprovider", paths in res/xml/file_paths.xml).
     */
    public static Uri getFileUri(Context context, File file) {
        // FileProvider throws IllegalArgumentException for a file outside the configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
