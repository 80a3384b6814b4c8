/*
 * Binds the widget page layout. The id table puts the list and the pager in slots 1 and 2 of a
 * three-slot array. The private constructor hands those two to the base class and keeps the root
 * from slot 0. The dirty flags only record whether a pass is pending, since nothing is bound to
 * data.
 */
package com.pelnemex.widget.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnemex.widget.R;

public class WidgetFragmentWidgetBindingImpl extends WidgetFragmentWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view IDs to slots 1 to 2 of the array read by the private constructor; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * Starts as all ones, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;

    public WidgetFragmentWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root plus the two ids in the table.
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
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private WidgetFragmentWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        super(bindingComponent, root, 0
                , (RecyclerView) object[1]
                , (ViewPager) object[2]);
        // Slot 0 is the root. The cast to LinearLayout fails if the layout's root type changes.
        this.mRoot = (LinearLayout) object[0];
        this.mRoot.setTag(null);
        // After its tag is cleared, the root gets this binding recorded on it, and invalidateAll
        // then schedules the first pass.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
