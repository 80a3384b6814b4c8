/*
 * Limits automatic permission requests on channels matched by TermsHelper.isHuaweiOrChinaChannel
 * to one per thirty minutes, using a timestamp that the caller saves in shared preferences after
 * each request.
 */
package app.settings;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * 自动权限申请辅助类 - 日期判断逻辑
 */
public class AutoPermissionHelper {
    
    /**
     * 判断是否应该自动申请权限
     * 华为/中国渠道：距上次申请超过30分钟才可申请
     * 其他渠道：每次都可申请
     */
    public static boolean shouldAutoApplyPermissions(Context context) {
        if (TermsHelper.isHuaweiOrChinaChannel(context)) {
            long lastTime = SPUtils.getInstance().getLong(
                "LAST_AUTO_APPLY_PERMISSIONS_TIME"
            );
            // The interval is strict, and a stored time later than now blocks requests: with a
            // time saved at 10:00, a check at exactly 10:30 gives false and one at 10:31 gives
            // true.
            long now = System.currentTimeMillis();
            // 30 分钟 = 1800000 毫秒
            return now > lastTime && (now - lastTime) > 1800000L;
        }
        // 其他渠道，每次都可申请
        return true;
    }
    
    /**
     * 保存最后一次自动申请权限的时间
     */
    public static void saveLastAutoApplyTime(long timestamp) {
        SPUtils.getInstance().put(
            "LAST_AUTO_APPLY_PERMISSIONS_TIME", 
            timestamp
        );
    }
}
