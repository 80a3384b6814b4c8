/*
 * Names the mine layout resource ids from the main module's R; DataBinderMapperImpl keys its
 * layout tables on six of them.
 */
package com.pelnemex.mine;

import com.pelnemex.main.R;

/** Layout ids of the mine module. */
public final class LayoutIds {
    public static final int aboutLayout = R.layout.mine_activity_about;
    /**
     * aboutItemLayout and ITEM_PRODUCT are not in DataBinderMapperImpl's tables, so that mapper
     * gives no binding for them.
     */
    public static final int aboutItemLayout = R.layout.mine_item_about;
    public static final int settingPage = R.layout.mine_activity_setting;
    public static final int logoutLayout = R.layout.mine_activity_logout;
    public static final int feedbackLayout = R.layout.mine_activity_feedback;
    public static final int webPage = R.layout.mine_activity_web;
    public static final int ACTIVITY_VIP_PURCHASE = R.layout.mine_activity_vip_purchase;
    public static final int ITEM_PRODUCT = R.layout.mine_item_product;

    private LayoutIds() {
    }
}
