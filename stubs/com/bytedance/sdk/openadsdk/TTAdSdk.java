// Stand-in for the Pangle (bytedance) ad SDK: entry point. No network; ads load only after init.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    static boolean initialized;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new StandInAdNative(context);
        }

        // Empty here, unlike the real SDK, which asks the user for its runtime permissions.
        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
