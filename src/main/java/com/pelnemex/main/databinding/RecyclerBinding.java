/*
 * Data-binding base class that holds a list layout's empty-state view, pull-to-refresh container
 * and swipe-capable list as final fields. The subclass constructor sets these fields once from the
 * views it found, and the other three arguments pass straight to ViewDataBinding.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class RecyclerBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final PtrFrameLayout refreshLayout;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, PtrFrameLayout refreshLayout, SwipeRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
