/*
 * Gives short names to the widget module's string resource ids, each taken from the matching
 * R.string field with the widget_ prefix dropped. They fall into VIP and purchase texts, saving
 * texts, ad texts and permission prompt texts.
 */
package com.pelnemex.widget;

/** String ids of the widget module. */
public final class WidgetStrings {
    public static final int vip_use_tip = R.string.widget_vip_use_tip;
    public static final int vip_template = R.string.widget_vip_template;
    public static final int buy_vip = R.string.widget_buy_vip;
    public static final int watch_ad = R.string.widget_watch_ad;
    public static final int save_feature = R.string.widget_save_feature;
    public static final int exit_save_tip = R.string.widget_exit_save_tip;
    public static final int save = R.string.widget_save;
    public static final int ad_loading = R.string.widget_ad_loading;
    public static final int ad_save_title = R.string.widget_ad_save_title;
    public static final int ad_save_desc = R.string.widget_ad_save_desc;
    public static final int permission_tip = R.string.widget_permission_tip;
    public static final int permission_cancel = R.string.widget_permission_cancel;
    public static final int permission_go_settings = R.string.widget_permission_go_settings;

    /**
     * The constructor is private: the class holds constants only and is never instantiated.
     */
    private WidgetStrings() {
    }
}
