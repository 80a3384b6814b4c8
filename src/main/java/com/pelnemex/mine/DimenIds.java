/*
 * Holds the product item margin dimension ids from the main module's R. The values are resource
 * ids, to be turned into pixels through Resources.
 */
package com.pelnemex.mine;

import com.pelnemex.main.R;

/** Dimension ids of the mine module. */
public final class DimenIds {
    public static final int firstItemLeftMargin = R.dimen.mine_product_first_left_margin;
    public static final int itemLeftMargin = R.dimen.mine_product_left_margin;

    private DimenIds() {
    }
}
