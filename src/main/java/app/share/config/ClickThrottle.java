/*
 * Rejects repeated taps: a click within 1000 ms of the previous one counts as too soon.
 */
package app.share.config;

import android.content.Context;

import com.pelnemex.common.toast.ToastUtils;
import app.core.common.AppStrings;

public class ClickThrottle {

    private static long lastClickTime = 0;

    /**
     * Returns true when the click should be ignored. The time is recorded before the active check,
     * so even a rejected tap restarts the window. When inactive, it shows a toast and returns
     * true. Example: taps at 0 and 800 ms give true for the second.
     */
    public static boolean handleClick(Context context, boolean isActive) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        boolean tooSoon = timeInterval <= 1000;
        lastClickTime = currentTime;
        if (!isActive) {
            ToastUtils.show(context, context.getString(AppStrings.inactiveHint));
            return true;
        }
        return tooSoon;
    }
}
