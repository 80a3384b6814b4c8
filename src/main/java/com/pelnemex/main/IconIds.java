/*
 * Aliases the bottom tab icons in pairs, one drawable for the selected state and one for the
 * unselected state, for the home, widget, works and mine tabs. Adding a tab means adding both
 * members of its pair.
 */
package com.pelnemex.main;

/** Bottom tab icons of the main screen. */
public final class IconIds {
    public static final int homeSelected = R.drawable.tab_home_selected;
    public static final int homeUnselected = R.drawable.tab_home_unselected;
    public static final int widgetSelected = R.drawable.tab_widget_selected;
    public static final int widgetUnselected = R.drawable.tab_widget_unselected;
    public static final int worksSelected = R.drawable.tab_works_selected;
    public static final int worksUnselected = R.drawable.tab_works_unselected;
    public static final int mineSelected = R.drawable.tab_mine_selected;
    public static final int mineUnselected = R.drawable.tab_mine_unselected;

    private IconIds() {
    }
}
