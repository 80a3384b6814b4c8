// Stand-in for the adcdn ad SDK's JS bridge log.
package com.android.adcdn.sdk.utils.webview;

import android.util.Log;

public class BridgeLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
