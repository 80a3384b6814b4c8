/*
 * Builds the feedback binding in two steps. The public constructor gathers the root and the four
 * views with ids through mapBindings, and the private constructor casts each slot into a field.
 * With no variables to bind, the flag methods only record whether a rebind is pending.
 */
package com.pelnemex.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.R;

public class ActivityFeedbackBindingImpl extends ActivityFeedbackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view IDs to slots 1 to 4 of the array read by the private constructor; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.contentInput, 2);
        sViewsWithIds.put(R.id.emailInput, 3);
        sViewsWithIds.put(R.id.submitButton, 4);
    }
    /**
     * Starts with every bit set. invalidateAll in the constructor sets it to 1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;

    public ActivityFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 is the slot count: the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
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
        // Requested after the flag change and outside the synchronized block.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private ActivityFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        // The casts must fit the layout: submitButton needs a TextView or a subclass of it, and a
        // mismatch throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageView) object[1]
                , (EditText) object[2]
                , (EditText) object[3]
                , (TextView) object[4]);
        this.mRoot = (LinearLayout) object[0];
        // The root's tag was only needed to identify the layout, so it is cleared before
        // setRootTag stores the binding on the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as accepted; nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
