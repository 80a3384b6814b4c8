/*
 * Aliases of string ids from the main module's R class. They are grouped as app and notification
 * text, day-count formats, wallpaper and download results, reward tip dialog text and the
 * widget-added message.
 */
package app.res.ids;

import com.pelnemex.main.R;

/**
 * String ids shared by the wallpaper, widget, notification and ad code.
 */
public final class StringRes {
    public static final int appName = R.string.app_name;
    public static final int contentText = R.string.notification_content;
    public static final int daysUntilFormat = R.string.days_until_format;
    public static final int daysSinceFormat = R.string.days_since_format;
    public static final int wallpaperSuccess = R.string.wallpaper_success;
    public static final int setWallpaperSuccess = R.string.set_wallpaper_success;
    public static final int wallpaperFailed = R.string.wallpaper_failed;
    public static final int downloadFailed = R.string.download_failed;
    /**
     * Title and both button texts of the reward tip dialog.
     */
    public static final int rewardTipTitle = R.string.reward_tip_title;
    public static final int rewardTipConfirm = R.string.reward_tip_confirm;
    public static final int rewardTipCancel = R.string.reward_tip_cancel;
    public static final int widget_added = R.string.widget_added;
}
