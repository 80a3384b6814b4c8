/*
 * Declares the public view fields a caller uses after binding; the generated subclass finds the
 * views and hands them to the constructor.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.baselib.widget.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Base for a tab strip over a NoScrollViewPager. It has no bindable variables; it only holds the
 * two views.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * localFieldCount is the number of observed fields passed to ViewDataBinding. The views arrive
     * already cast and are assigned once.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount
        , CommonTabLayout tabLayout
        , NoScrollViewPager viewPager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
