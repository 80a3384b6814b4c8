/*
 * Base binding exposing a header view, pull-to-refresh layout, ViewPager and SlidingTabLayout as
 * final fields, assigned once from a subclass constructor in that argument order.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class SlidingTabsBinding extends ViewDataBinding {

    protected SlidingTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View view, PtrFrameLayout ptrFrameLayout, ViewPager vp, SlidingTabLayout slidingTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // headerView is typed as plain View, so the subclass may pass any view class in that
        // position.
        this.headerView = view;
        this.refreshLayout = ptrFrameLayout;
        this.viewPager = vp;
        this.tabLayout = slidingTabLayout;
    }

    @NonNull
    public final View headerView;

    @NonNull
    public final PtrFrameLayout refreshLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final SlidingTabLayout tabLayout;
}
