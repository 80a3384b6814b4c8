/*
 * Binds the tabbed pager layout, which has no variables. mapBindings fills five slots: the root at
 * 0, refreshLayout at 1 found by its tag, and the other three by id from sViewsWithIds.
 * invalidateAll and executeBindings only set and clear the dirty flag, and setVariable accepts any
 * id without storing it.
 */
package com.pelnemex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.main.ViewIds;
import com.flyco.tablayout.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TabPagerBindingImpl extends TabPagerBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Filled by the static block at the end of the class. That block runs during class
     * initialization, before any constructor can pass this map to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public TabPagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (PtrFrameLayout) bindings[1]
                , (SlidingTabLayout) bindings[3]
                , (ViewPager) bindings[4]
        );
        // Slot 0 is the root. Clearing its tag and refreshLayout's tag removes the markers
        // mapBindings used to find them, since neither is in sViewsWithIds.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set, although nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 goes to emptyView, slot 3 to tabLayout and slot 4 to viewPager.
        sViewsWithIds.put(ViewIds.emptyView, 2);
        sViewsWithIds.put(ViewIds.tabLayout, 3);
        sViewsWithIds.put(ViewIds.viewPager, 4);
    }
}
