/*
 * Copies view ids from the main module's R class into named constants under the works package,
 * giving the works code one non-instantiable holder to read them from.
 */
package com.pelnemex.works;

import com.pelnemex.main.R;

/** View ids of the works module's layouts. */
public final class IdRes {
    /**
     * Values are copied when the class is initialised. Removing an id from the layouts breaks
     * compilation here rather than at the call that reads it.
     */
    public static final int titleLayout = R.id.titleLayout;
    public static final int icon = R.id.icon;
    public static final int titleText = R.id.titleText;
    public static final int layoutMine = R.id.layoutMine;
    public static final int layoutRecord = R.id.layoutRecord;
    public static final int layoutRecycle = R.id.layoutRecycle;
    public static final int layoutSetting = R.id.layoutSetting;
    public static final int statusBarView = R.id.statusBarView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int subtitleText = R.id.subtitleText;
    public static final int toolbar = R.id.toolbar;
    public static final int container = R.id.container;
    public static final int headerText = R.id.headerText;
    public static final int emptyView = R.id.emptyView;
    public static final int itemTop = R.id.itemTop;
    public static final int swipeRecyclerView = R.id.swipeRecyclerView;
    public static final int refreshIcon = R.id.refreshIcon;
    public static final int locationText = R.id.locationText;
    public static final int rl_main = R.id.rl_main;
    public static final int rl_template = R.id.rl_template;
    public static final int rl_widget = R.id.rl_widget;
    public static final int iv_widget = R.id.iv_widget;
    public static final int iv_template = R.id.iv_template;
    public static final int iv_template_icon = R.id.iv_template_icon;
    public static final int fl_cover = R.id.fl_cover;
    public static final int tv_label = R.id.tv_label;
    public static final int tv_size = R.id.tv_size;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_time = R.id.tv_time;
    public static final int actionButton = R.id.actionButton;

    private IdRes() {
    }
}
