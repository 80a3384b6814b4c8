/*
 * Reports whether the WeChat package is installed, through PackageUtil's lookup of
 * "com.tencent.mm".
 */
package app.share.config;

import android.content.Context;

import com.pelnemex.common.PackageUtil;

public class WeChatInstallChecker {

    public static boolean isWeChatInstalled(Context context) {
        return PackageUtil.isAppInstalled(context, "com.tencent.mm");
    }
}
