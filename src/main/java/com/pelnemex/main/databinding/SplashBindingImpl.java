/*
 * Binds a splash header layout that has no live values. mapBindings fills five slots, four looked
 * up by id plus the root at slot 0, and the views go to RelativeHeaderBinding. The viewModel
 * variable is routed through setVariable to setViewModel, which keeps nothing, so executeBindings
 * only clears the dirty flag that invalidateAll set.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.ViewIds;

/**
 * The superclass rootLayout is the inner view at slot 3 (ViewIds.headerLayout). The inflated root
 * is kept separately as rootView at slot 0.
 */
public class SplashBindingImpl extends RelativeHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.headerTitle, 1);
        viewIdMap.put(ViewIds.headerSubtitle, 2);
        viewIdMap.put(ViewIds.headerLayout, 3);
        viewIdMap.put(ViewIds.headerContent, 4);
    }
    // views
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds -1 until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public SplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }
    /**
     * The body is empty and the argument is not kept.
     */
    public void setViewModel(@Nullable com.pelnemex.main.page.splash.SplashViewModel variable) {
    }
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings clears the flag.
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
            setViewModel((com.pelnemex.main.page.splash.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 4, the ViewIds.headerContent view, goes to the contentLayout argument, which the
     * superclass also does not keep.
     */
    private SplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go to the titleText and subtitleText arguments, which the superclass does not
        // keep.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is the inflated root. Clearing its tag removes the marker mapBindings used, and
        // setRootTag then attaches this binding to root.
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
