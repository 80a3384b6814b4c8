/*
 * Screen-density helpers that read the context's display metrics on every call.
 */
package com.pelnemex.baselib.util;

import android.content.Context;

/**
 * dp to px and the screen width. dp2px and dpToPx are the same conversion.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // The current width in pixels, so it changes when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
