/*
 * Binds a two-slot layout with no variables, so a rebind only resets its dirty flag. The public
 * constructor calls mapBindings to fill slot 0 with the root ConstraintLayout and slot 1 with the
 * view found by ViewIds.imageView. The private constructor passes both to ConstraintHeaderBinding,
 * ties the binding to the root and calls invalidateAll.
 */
package com.pelnemex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.main.ViewIds;

public class ConstraintImageBinding extends ConstraintHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.imageView, 1);
    }

    /**
     * Starts as -1 (all bits set), so hasPendingBindings is already true before the constructor's
     * invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    public ConstraintImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
    }
    @Override
    public boolean hasPendingBindings() {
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
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views, so executeBindings only clears the flags;
            // hasPendingBindings then stays false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports every variable id as set.
        boolean variableSet = true;
        return variableSet;
    }

    private ConstraintImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate the root layout; setRootTag then attaches
        // this binding to the inflated root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
}
