/*
 * Collects the works module's string resource ids from the main module's R class. Callers pass
 * them to getString, as the works tab does for its delete label.
 */
package com.pelnemex.works;

import com.pelnemex.main.R;

/** String ids of the works module. */
public final class StringIds {
    public static final int addWidgetTitleFormat = R.string.works_add_widget_title_format;
    public static final int large = R.string.works_large;
    public static final int medium = R.string.works_medium;
    public static final int small = R.string.works_small;
    public static final int lockscreen = R.string.works_lockscreen;
    public static final int wallpaper = R.string.works_wallpaper;
    public static final int smallFirst = R.string.works_small_first;
    public static final int smallSecond = R.string.works_small_second;
    public static final int settingWallpaper = R.string.works_setting_wallpaper;
    public static final int delete = R.string.works_delete;

    private StringIds() {
    }
}
