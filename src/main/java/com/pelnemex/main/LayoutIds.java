/*
 * Aliases layout resource ids. DataBinderMapperImpl registers most of them, so a layout added here
 * that uses data binding also needs a register call there with its root tag, or getDataBinder
 * returns null for it.
 */
package com.pelnemex.main;

/** Layout ids of the main module. */
public final class LayoutIds {
    public static final int dialogAction = R.layout.dialog_action;
    public static final int activityMain = R.layout.activity_main;
    public static final int activitySplash = R.layout.activity_splash;
    public static final int fragmentHome = R.layout.fragment_home;
    /**
     * refreshRecycler points at fragment_dynamic_wallpaper_list; the mapper registers it under
     * that layout's tag.
     */
    public static final int refreshRecycler = R.layout.fragment_dynamic_wallpaper_list;
    public static final int staticWallpaperList = R.layout.fragment_static_wallpaper_list;
    public static final int activity_template_detail = R.layout.activity_template_detail;
    public static final int dialogPrivacy = R.layout.dialog_privacy;
    public static final int activityLockPreview = R.layout.activity_lock_preview;
    public static final int activityStaticWallpaperDetail = R.layout.activity_static_wallpaper_detail;
    public static final int activityDynamicWallpaperDetail = R.layout.activity_dynamic_wallpaper_detail;

    private LayoutIds() {
    }
}
