/*
 * Reads images from content URIs, scales them to fit a box, and saves bitmaps as PNG files in
 * private storage.
 */
package com.pelnemex.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.InputStream;

public class ImageUtil {

    /**
     * Reads the image and scales it, keeping its aspect ratio, to fit within maxWidth x
     * maxHeight. Null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        // The stream is closed however the method ends.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = ImageUtils.getBitmap(in);
            if (bitmap == null) {
                return null;
            }
            // One factor for both sides keeps the aspect ratio: 4000x3000 in 1080x1920 gives
            // min(0.27, 0.64) = 0.27, so 1080x810. A small image is scaled up, so 500x500 becomes
            // 1080x1080.
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            // The last argument tells the library to recycle the unscaled source bitmap, so only
            // the result may be used afterwards.
            return ImageUtils.scale(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves the bitmap as a PNG named after name in the app's files dir and returns its URI;
     * null when it cannot be written.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) {
        // The same name always maps to the same file in the images folder.
        File file = new File(new File(context.getFilesDir(), "images"), name + ".png");
        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
