// Stand-in for the adcdn ad SDK's log helper.
package com.android.adcdn.sdk.utils;

import android.util.Log;

public class AdcdnLogTool {
    public static void show(String msg) {
        Log.d("AdcdnLogTool", String.valueOf(msg));
    }
}
