/*
 * Abstract base keeping four views of a tabbed, pull-to-refresh pager: an empty-state view, a
 * PtrFrameLayout, a SlidingTabLayout and a ViewPager. The subclass constructor sets all four once.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class TabPagerBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final PtrFrameLayout refreshLayout;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * localFieldCount goes to ViewDataBinding, and each view is stored as given.
   */
  protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, PtrFrameLayout refreshLayout, SlidingTabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }
}
