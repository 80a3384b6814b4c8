/*
 * Base binding of the widget list layout. The pull-to-refresh frame and the swipeable list are
 * non-null views assigned once in the constructor, which a generated subclass calls with views
 * found in the inflated layout.
 */
package com.pelnemex.widget.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Exposes the widget list's refresh layout and list.
 */
public abstract class WidgetFragmentWidgetListBinding extends ViewDataBinding {
    @NonNull
    public final PtrFrameLayout refreshLayout;
    @NonNull
    public final SwipeRecyclerView swipeRecyclerView;

    protected WidgetFragmentWidgetListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , PtrFrameLayout refreshLayout
            , SwipeRecyclerView swipeRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.swipeRecyclerView = swipeRecyclerView;
    }
}
