// Stand-in for the Baidu mobads SDK: only the app sid setting. No network; ads load only once the app sid is set.
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    private static String appSid;

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    /** Stand-in only: whether setAppSid was called. */
    public static boolean hasAppSid() {
        return appSid != null;
    }
}
