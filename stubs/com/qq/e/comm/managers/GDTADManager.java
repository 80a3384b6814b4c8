// Stand-in for the Tencent GDT (优量汇) ad SDK: init. No network; ads load only after initWith.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();
    private boolean initialized;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
