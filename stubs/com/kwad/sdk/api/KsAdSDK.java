// Stand-in for the Kuaishou ad SDK: entry point. No network; there is no load manager before init.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        loadManager = new StandInLoadManager();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
