/*
 * Adds vertical spacing around the material pull-to-refresh spinner.
 */
package com.pelnemex.baselib.widget;

import android.content.Context;

import com.pelnemex.baselib.util.DensityUtils;

import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * The pull-to-refresh header of the list pages: the material spinner, with some space above and
 * below.
 */
public class SearchRefreshHeader extends MaterialHeader {

    public SearchRefreshHeader(Context context) {
        super(context);
        // 15 dp above and 10 dp below, converted for the current density; a later setPadding call
        // would replace both.
        setPadding(0, DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 10));
    }
}
