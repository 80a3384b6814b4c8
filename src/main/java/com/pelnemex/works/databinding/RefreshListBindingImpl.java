/*
 * Binds a refreshable list layout, rooted at a RelativeLayout, that declares no variables.
 * Construction maps the tree into seven slots, hands six views to the parent, then invalidates so
 * a first executeBindings is requested. From then on, mDirtyFlags alone decides whether bindings
 * are pending.
 */
package com.pelnemex.works.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.works.IdRes;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class RefreshListBindingImpl extends RefreshListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six ids fill slots 1 to 6 and the root fills slot 0, hence the size 7 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.emptyView, 1);
        sViewsWithIds.put(IdRes.itemTop, 2);
        sViewsWithIds.put(IdRes.swipeRecyclerView, 3);
        sViewsWithIds.put(IdRes.refreshIcon, 4);
        sViewsWithIds.put(IdRes.locationText, 5);
        sViewsWithIds.put(IdRes.subtitleText, 6);
    }
    /**
     * The value is -1 before the first pass, 1 after invalidateAll and 0 after executeBindings;
     * any nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mRoot;

    public RefreshListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the flag write holds the lock; requestRebind() runs afterwards.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private RefreshListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        // Slot 4 (refreshIcon) becomes icon and slot 5 (locationText) becomes titleText. Slots 2
        // and 6 are passed as itemTop and subtitle, which the parent does not keep.
        super(bindingComponent, root, 0
                , (View) object[1], (ImageView) object[4], (LinearLayout) object[2], (TextView) object[6]
                , (TextView) object[5], (SwipeRecyclerView) object[3]);
        this.mRoot = (RelativeLayout) object[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as accepted and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
