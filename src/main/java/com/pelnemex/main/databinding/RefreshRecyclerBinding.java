/*
 * Base binding exposing an empty-state view, a pull-to-refresh layout and a SwipeRecyclerView as
 * final fields; each is assigned once from the subclass constructor in that argument order and
 * never reassigned.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

    protected RefreshRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View view, PtrFrameLayout ptrFrameLayout, SwipeRecyclerView swipeRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = view;
        this.refreshLayout = ptrFrameLayout;
        this.recyclerView = swipeRecyclerView;
    }

    @NonNull
    public final View emptyView;

    @NonNull
    public final PtrFrameLayout refreshLayout;

    @NonNull
    public final SwipeRecyclerView recyclerView;
}
