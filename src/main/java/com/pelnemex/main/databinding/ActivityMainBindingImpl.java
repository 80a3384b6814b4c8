/*
 * Builds the binding for activity_main. The public constructor collects views into three slots,
 * and the private one casts them, tidies the root and schedules a first pass. Flag state is
 * guarded by synchronized(this) because requestRebind runs executeBindings later rather than
 * inline.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.baselib.widget.NoScrollViewPager;
import com.pelnemex.main.ViewIds;
import com.flyco.tablayout.CommonTabLayout;

/**
 * No variables: executeBindings only clears the flags, and setVariable reports any id as set
 * without storing it.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.tabViewPager, 1);
        // Slot 0 is the FrameLayout root. tabViewPager fills slot 1 and tabLayout fills slot 2,
        // matching the casts in the constructor.
        viewIdMap.put(ViewIds.tabLayout, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x1, so the binding
     * reports pending work from the start.
     */
    private long dirtyFlags = -1;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 3: slot 0 is the root, and the other
        // slots come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings resets dirtyFlags to 0.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CommonTabLayout) bindings[2]
            , (NoScrollViewPager) bindings[1]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag that DataBinderMapperImpl checked; setRootTag then stores this binding on
        // the root so it can be found from the view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the count is 0), so no change can require a
        // rebind.
        return false;
    }
    
}
