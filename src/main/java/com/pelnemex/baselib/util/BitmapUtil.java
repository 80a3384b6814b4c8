/*
 * Decodes image files from a path, with sampling left to the utility library.
 */
package com.pelnemex.baselib.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

public class BitmapUtil {

    /**
     * Decodes an image file subsampled to about the target size; null when it cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(Context context, String path, int targetWidth, int targetHeight) {
        // The result may be larger than the target, since the library's sampling only picks a
        // power of two.
        return ImageUtils.getBitmap(path, targetWidth, targetHeight);
    }
}
