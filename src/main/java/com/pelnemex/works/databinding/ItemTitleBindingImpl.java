/*
 * Binds a title item layout that has no variables. The public constructor maps the inflated tree
 * into an eight-slot array, and the private one hands those views to the parent, keeps the root
 * and marks everything dirty. mDirtyFlags is the only state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it, each under the instance lock.
 */
package com.pelnemex.works.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.works.IdRes;

public class ItemTitleBindingImpl extends ItemTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers index the array that mapBindings fills. Slot 0 is the root, so these seven
        // ids take slots 1 through 7, which is why the array size is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.titleLayout, 1);
        sViewsWithIds.put(IdRes.icon, 2);
        sViewsWithIds.put(IdRes.titleText, 3);
        sViewsWithIds.put(IdRes.layoutMine, 4);
        sViewsWithIds.put(IdRes.layoutRecord, 5);
        sViewsWithIds.put(IdRes.layoutRecycle, 6);
        sViewsWithIds.put(IdRes.layoutSetting, 7);
    }
    /**
     * Starts at -1, so a freshly built binding reports pending bindings before its first
     * execution.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mRoot;

    public ItemTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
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
            // The flag is written under the lock, but requestRebind() runs after the lock is released.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only clears the flag, after which hasPendingBindings
            // returns false.
            mDirtyFlags = 0L;
        }
    }

    private ItemTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        // Views are passed in the parent's parameter order, not slot order: slot 2 is the icon,
        // slot 1 is the title layout passed as itemTop, slots 4 to 7 are the four linear layouts,
        // and slot 3 is the title text.
        super(bindingComponent, root, 0
                , (ImageView) object[2], (RelativeLayout) object[1], (LinearLayout) object[4], (LinearLayout) object[5]
                , (LinearLayout) object[6], (LinearLayout) object[7], (TextView) object[3]);
        this.mRoot = (FrameLayout) object[0];
        this.mRoot.setTag(null);

        // setRootTag(root) and invalidateAll run only after every view field and mRoot are assigned.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no fields are observed and no change is ever reported.
        return false;
    }
}
