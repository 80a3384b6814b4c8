// Stand-in for the adcdn ad SDK's debug log helper.
package com.android.adcdn.sdk.utils;

import android.util.Log;

public class Tools {
    public static void shown(String msg) {
        Log.d("AdcdnTools", String.valueOf(msg));
    }
}
