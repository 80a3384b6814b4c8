/*
 * Loads a bitmap through Glide and blocks until it is ready, from either a Uri or a URL string.
 */
package com.pelnemex.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;

/**
 * Synchronous Glide loads, scaled to fit the given size. Call off the main thread. Null on
 * failure.
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            // get() waits for the load, so any failure, interruption included, ends up in the
            // catch and returns null.
            return Glide.with(context).asBitmap().load(uri).submit(maxWidth, maxHeight).get();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap loadBitmapFromUrl(Context context, String url, int maxWidth, int maxHeight) {
        try {
            // Works the same way as the Uri version, but takes a URL string.
            return Glide.with(context).asBitmap().load(url).submit(maxWidth, maxHeight).get();
        } catch (Exception e) {
            return null;
        }
    }
}
