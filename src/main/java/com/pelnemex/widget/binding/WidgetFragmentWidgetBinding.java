/*
 * Base binding of the widget page layout. It holds the category list and the pager as non-null
 * views that are fixed once in the constructor; a generated subclass calls that constructor with
 * views found in the inflated layout.
 */
package com.pelnemex.widget.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Exposes the widget page's category list and pager.
 */
public abstract class WidgetFragmentWidgetBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewPager viewPager;

    protected WidgetFragmentWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }
}
