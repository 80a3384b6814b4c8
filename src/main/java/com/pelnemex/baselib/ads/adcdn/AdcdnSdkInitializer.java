/*
 * Starts the ad SDK through its shared instance, passing the given context and a fixed app ID.
 */
package com.pelnemex.baselib.ads.adcdn;

import android.content.Context;

import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class AdcdnSdkInitializer {

    public static void init(Context context) {

        // 初始化SDK
        AdcdnMobSDK.instance().initSdk(context, "YOUR_ADCDN_APP_ID");
    }

}
