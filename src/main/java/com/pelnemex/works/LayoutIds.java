/*
 * Gathers the works module's layout resource ids from the main module's R class into one holder
 * that cannot be instantiated.
 */
package com.pelnemex.works;

import com.pelnemex.main.R;

/** Layout ids of the works module; the activities and the mapper read one layout under two names. */
public final class LayoutIds {
    public static final int ACTIVITY_TUTORIAL = R.layout.activity_tutorial;
    /**
     * Each camel-case alias copies the upper-case constant above it, so the two names always hold
     * the same id; only the upper-case line needs changing.
     */
    public static final int activityTutorial = ACTIVITY_TUTORIAL;
    public static final int ACTIVITY_ADD_WIDGET_LIST = R.layout.works_activity_add_widget_list;
    public static final int activityAddWidgetList = ACTIVITY_ADD_WIDGET_LIST;
    public static final int ACTIVITY_WIDGET_DETAIL = R.layout.works_activity_widget_detail;
    public static final int activityWidgetDetail = ACTIVITY_WIDGET_DETAIL;
    public static final int FRAGMENT_WORKS = R.layout.works_fragment_works;
    public static final int WIDGET_ITEM = R.layout.works_item_widget;
    public static final int WIDGET_DETAIL_ITEM = R.layout.works_item_widget_detail;
    public static final int WORKS_LIST_ITEM = R.layout.works_item_works_list;

    private LayoutIds() {
    }
}
