/*
 * Gives local names to eleven view ids from the main module's R. View ids are shared across an
 * app's layouts, so icon or title here is the same int in every layout that declares it.
 */
package com.pelnemex.mine;

import com.pelnemex.main.R;

/** View ids of the mine module's item layouts. */
public final class ViewIds {
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int arrow = R.id.arrow;
    public static final int productContainer = R.id.productContainer;
    public static final int productName = R.id.productName;
    public static final int productPrice = R.id.productPrice;
    public static final int productDetail = R.id.productDetail;
    public static final int productDescView = R.id.productDescView;
    public static final int productDescText = R.id.productDescText;
    public static final int itemBackground = R.id.itemBackground;

    private ViewIds() {
    }
}
