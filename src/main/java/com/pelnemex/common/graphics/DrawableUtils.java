/*
 * Converts a Drawable to a Bitmap through the utility library.
 */
package com.pelnemex.common.graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ImageUtils;

public class DrawableUtils {

    public static Bitmap toBitmap(Drawable drawable) {
        return ImageUtils.drawable2Bitmap(drawable);
    }
}
