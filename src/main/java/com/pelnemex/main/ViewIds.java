/*
 * Aliases view ids used in the module's layouts so code can refer to them in one place. Ids are
 * shared across layouts, so the same name may resolve to views on several screens.
 */
package com.pelnemex.main;

/** View ids of the main module's layouts. */
public final class ViewIds {
    /**
     * tabViewPager and tabLayout are the two ids ActivityMainBindingImpl looks up, and they fill
     * binding slots 1 and 2.
     */
    public static final int tabViewPager = R.id.tabViewPager;
    public static final int tabLayout = R.id.tabLayout;
    public static final int list = R.id.list;
    public static final int viewPager = R.id.viewPager;
    public static final int emptyView = R.id.emptyView;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int recyclerView = R.id.recyclerView;
    /**
     * Header ids: a top view, a title, a subtitle and the layouts that hold them.
     */
    public static final int topView = R.id.topView;
    public static final int headerTitle = R.id.headerTitle;
    public static final int headerSubtitle = R.id.headerSubtitle;
    public static final int headerLayout = R.id.headerLayout;
    public static final int headerContent = R.id.headerContent;
    public static final int statusBar = R.id.statusBar;
    public static final int toolbarLayout = R.id.toolbarLayout;
    public static final int iconView = R.id.iconView;
    public static final int iconText = R.id.iconText;
    public static final int contentLayout = R.id.contentLayout;
    public static final int detailText = R.id.detailText;
    public static final int titleText = R.id.titleText;
    public static final int icon = R.id.icon;
    /**
     * The status bar and eight icon slots, numbered 1 to 8.
     */
    public static final int desktopStatusBar = R.id.desktopStatusBar;
    public static final int desktopIcon1 = R.id.desktopIcon1;
    public static final int desktopIcon2 = R.id.desktopIcon2;
    public static final int desktopIcon3 = R.id.desktopIcon3;
    public static final int desktopIcon4 = R.id.desktopIcon4;
    public static final int desktopIcon5 = R.id.desktopIcon5;
    public static final int desktopIcon6 = R.id.desktopIcon6;
    public static final int desktopIcon7 = R.id.desktopIcon7;
    public static final int desktopIcon8 = R.id.desktopIcon8;
    /**
     * A second status bar id, kept separate from desktopStatusBar.
     */
    public static final int lockStatusBar = R.id.lockStatusBar;
    public static final int subtitleView = R.id.subtitleView;
    public static final int countView = R.id.countView;
    public static final int titleView = R.id.titleView;
    public static final int divider = R.id.divider;
    public static final int innerDivider = R.id.innerDivider;
    public static final int centerPanel = R.id.centerPanel;
    public static final int bottomPanel = R.id.bottomPanel;
    public static final int sidePanel = R.id.sidePanel;
    public static final int imageView = R.id.imageView;
    /**
     * Empty-state ids: tip, title, action and button, with the action and the button each in its
     * own layout container.
     */
    public static final int emptyTip = R.id.emptyTip;
    public static final int emptyAction = R.id.emptyAction;
    public static final int emptyActionLayout = R.id.emptyActionLayout;
    public static final int emptyTitle = R.id.emptyTitle;
    public static final int emptyButton = R.id.emptyButton;
    public static final int emptyButtonLayout = R.id.emptyButtonLayout;

    private ViewIds() {
    }
}
