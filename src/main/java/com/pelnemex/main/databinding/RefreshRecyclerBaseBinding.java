/*
 * Base binding for a pull-to-refresh layout around a SwipeRecyclerView; the constructor receives
 * both views but forwards only the component, root and field count to ViewDataBinding.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class RefreshRecyclerBaseBinding extends ViewDataBinding {

    protected RefreshRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PtrFrameLayout ptrFrameLayout, SwipeRecyclerView swipeRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
