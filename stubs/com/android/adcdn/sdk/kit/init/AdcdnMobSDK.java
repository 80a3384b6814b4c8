// Stand-in for the adcdn ad SDK: init. No network; ads load only after initSdk.
package com.android.adcdn.sdk.kit.init;

import android.content.Context;

import b.a.a.a.a.a;

public class AdcdnMobSDK {

    private static final AdcdnMobSDK INSTANCE = new AdcdnMobSDK();
    private Context context;

    public static AdcdnMobSDK instance() {
        return INSTANCE;
    }

    public void initSdk(Context context, String appId) {
        this.context = context.getApplicationContext();
        a.a = appId;
    }

    /** Stand-in only: the application context given to initSdk, or null before it. */
    public Context getContext() {
        return context;
    }
}
