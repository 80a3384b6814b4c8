/*
 * Aliases the string resources the module shows, grouped by where they appear: the exit dialog,
 * tag and agreement labels, load and network errors, VIP and ad unlock prompts, and preview
 * captions.
 */
package com.pelnemex.main;

/** String ids of the main module. */
public final class StringIds {
    /**
     * The four texts of the exit confirmation dialog: a message, a title and the two buttons.
     */
    public static final int exitDialogMessage = R.string.exit_dialog_message;
    public static final int exitDialogTitle = R.string.exit_dialog_title;
    public static final int exitDialogConfirm = R.string.exit_dialog_confirm;
    public static final int exitDialogCancel = R.string.exit_dialog_cancel;
    public static final int tagWallpaper = R.string.tag_wallpaper;
    public static final int tagTemplate = R.string.tag_template;
    public static final int userAgreement = R.string.user_agreement;
    public static final int privacyPolicy = R.string.privacy_policy;
    public static final int loadFailed = R.string.load_failed;
    public static final int retry = R.string.retry;
    public static final int networkUnavailable = R.string.network_unavailable;
    public static final int setNetwork = R.string.set_network;
    public static final int errorTitle = R.string.error_title;
    public static final int noNetworkTitle = R.string.no_network_title;
    public static final int openWifiSettings = R.string.open_wifi_settings;
    /**
     * VIP prompts: one general tip, one variant each for widgets and templates, and the confirm
     * label.
     */
    public static final int vip_only_tip = R.string.vip_only_tip;
    public static final int vip_tip_widget_arg = R.string.vip_tip_widget_arg;
    public static final int vip_tip_template_arg = R.string.vip_tip_template_arg;
    public static final int vip_tip_confirm = R.string.vip_tip_confirm;
    /**
     * Ad prompts: a loading text, two unlock tips and the unlock confirm label.
     */
    public static final int ad_loading = R.string.ad_loading;
    public static final int ad_unlock_tip = R.string.ad_unlock_tip;
    public static final int ad_unlock_tip_extra = R.string.ad_unlock_tip_extra;
    public static final int ad_unlock_confirm = R.string.ad_unlock_confirm;
    /**
     * Preview captions for the sample, the lock screen, the wallpaper and four widget sizes, two
     * of them small.
     */
    public static final int preview_sample = R.string.preview_sample;
    public static final int preview_lock_screen = R.string.preview_lock_screen;
    public static final int preview_wallpaper = R.string.preview_wallpaper;
    public static final int preview_large_widget = R.string.preview_large_widget;
    public static final int preview_medium_widget = R.string.preview_medium_widget;
    public static final int preview_small_widget = R.string.preview_small_widget;
    public static final int preview_small_widget_two = R.string.preview_small_widget_two;

    private StringIds() {
    }
}
