/*
 * Binds a secondary list layout, with a status bar spacer, that has no variables. The public
 * constructor maps views by id into an eight-slot array. The private one casts seven of them for
 * the parent, keeps the root FrameLayout, then registers on the root and invalidates. mDirtyFlags,
 * guarded by the instance lock, is the only state and tells whether a pass is pending.
 */
package com.pelnemex.works.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.works.IdRes;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class SecondaryListBindingImpl extends SecondaryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven ids take slots 1 to 7 after the root at slot 0, so mapBindings is given 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.statusBarView, 1);
        sViewsWithIds.put(IdRes.titleLayout, 2);
        sViewsWithIds.put(IdRes.icon, 3);
        sViewsWithIds.put(IdRes.titleText, 4);
        sViewsWithIds.put(IdRes.recyclerView, 5);
        sViewsWithIds.put(IdRes.subtitleText, 6);
        sViewsWithIds.put(IdRes.locationText, 7);
    }
    /**
     * Begins nonzero, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mRoot;

    public SecondaryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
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
            // The flag is set under the lock; requestRebind() is called after the lock is released.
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

    private SecondaryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        // Slots are passed in the parent's parameter order rather than slot order: slot 3 (icon)
        // comes first and slot 1 (status bar) fourth, and the three text views follow as slots 4,
        // 6 and 7.
        super(bindingComponent, root, 0
                , (ImageView) object[3], (RecyclerView) object[5], (RelativeLayout) object[2]
                , (StatusBarHeightView) object[1], (TextView) object[4], (TextView) object[6], (TextView) object[7]);
        this.mRoot = (FrameLayout) object[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as accepted, and no value is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
