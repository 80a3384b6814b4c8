/*
 * Binds a template detail screen. mapBindings fills nine slots, the root at 0 and eight views
 * looked up by id, and the constructor passes them to RecyclerListBinding. The viewModel variable
 * reaches setViewModel through setVariable but is not kept, so executeBindings only clears the
 * flag that invalidateAll set.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.ViewIds;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class TemplateDetailBindingImpl extends RecyclerListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // All slots from 1 to 8 are found by id, so the root is the only view whose tag the
        // constructor clears.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.statusBar, 1);
        viewIdMap.put(ViewIds.toolbarLayout, 2);
        viewIdMap.put(ViewIds.iconView, 3);
        viewIdMap.put(ViewIds.iconText, 4);
        viewIdMap.put(ViewIds.recyclerView, 5);
        viewIdMap.put(ViewIds.contentLayout, 6);
        viewIdMap.put(ViewIds.detailText, 7);
        viewIdMap.put(ViewIds.titleText, 8);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public TemplateDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    /**
     * The body is empty and the argument is not kept.
     */
    public void setViewModel(@Nullable com.pelnemex.main.page.templatedetail.TemplateDetailViewModel variable) {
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
                dirtyFlags = 0x2L;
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
        // Only BindingVariables.viewModel is accepted; other ids return false. A value of another
        // type under this id throws ClassCastException at the cast.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.pelnemex.main.page.templatedetail.TemplateDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private TemplateDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The titleText argument gets slot 7, the ViewIds.detailText view, and subtitleText gets
        // slot 8, the ViewIds.titleText view. Slot 2 (ViewIds.toolbarLayout) and slot 4 (iconText)
        // are passed but not kept by the superclass.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (StatusBarHeightView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            );
        // Slot 0 is the inflated FrameLayout root. Its tag is cleared before setRootTag attaches
        // this binding to root.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
