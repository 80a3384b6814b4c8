/*
 * Builds the about page binding from an inflated root. The public constructor has mapBindings
 * collect the root and the views with ids into an array, and the private one casts those slots
 * into the inherited fields. The layout declares no variables, so the dirty-flag methods only
 * record whether a rebind was requested.
 */
package com.pelnemex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.main.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view IDs to slots 1 to 2 of the array read by the private constructor; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * All bits are set at first. The constructor's invalidateAll replaces them with 1, and
     * executeBindings clears the value to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;

    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 3 is the array size: slot 0 for the root plus the two ids in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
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
            mDirtyFlags = 1L;
        }
        // Runs outside the lock, after the flag is set, so the scheduled pass finds pending work.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        // A view whose type differs from its cast, such as a TextView under backButton, fails here
        // with ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) object[1]
                , (RecyclerView) object[2]);
        this.mRoot = (LinearLayout) object[0];
        // Clears the tag that identified the layout; setRootTag then attaches this binding to the
        // root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
