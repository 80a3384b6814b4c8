/*
 * Holds the selected and normal product card drawable ids from the main module's R; it only holds
 * constants and has no instances.
 */
package com.pelnemex.mine;

import com.pelnemex.main.R;

/** Product card backgrounds of the mine module. */
public final class BackgroundIds {
    public static final int productSelectedBackground = R.drawable.mine_product_selected_bg;
    public static final int productNormalBackground = R.drawable.mine_product_normal_bg;

    private BackgroundIds() {
    }
}
