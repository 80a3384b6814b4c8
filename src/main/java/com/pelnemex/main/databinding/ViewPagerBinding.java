/*
 * Base binding exposing a RecyclerView list and a NoScrollViewPager as final fields, set once from
 * a subclass constructor such as LinearPagerBinding's, which maps them from slots 1 and 2.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.baselib.widget.NoScrollViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {

    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView list, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.viewPager = viewPager;
    }

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final NoScrollViewPager viewPager;
}
