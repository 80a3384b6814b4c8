/*
 * Binds a pager screen with a status bar, a title and three panels to one Boolean visible
 * variable. setVisible, called directly or through setVariable, stores the value, sets dirty bit 0
 * and requests a rebind. executeBindings then unboxes the value and hands it to
 * BindingAdapters.setVisible for leftPanel and bottomPanel. Four views are found by id, and the
 * two bound panels in slots 1 and 2 are found by their binding tags, which the constructor clears.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.binding.BindingAdapters;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class StatusBarPagerBindingImpl extends TopBarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // Slots 3 to 6 are found by id; the ViewIds.centerPanel view in slot 4 becomes rightPanel.
        // Slots 1 and 2 are not listed because mapBindings finds them by tag.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.viewPager, 3);
        viewIdMap.put(ViewIds.centerPanel, 4);
        viewIdMap.put(ViewIds.statusBar, 5);
        viewIdMap.put(ViewIds.titleText, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Holds -1 until the constructor's invalidateAll sets 0x2. Bit 0 marks a visible change and
     * bit 1 a full rebind.
     */
    private long dirtyFlags = -1;

    public StatusBarPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    @Override
    public void setVisible(@Nullable Boolean variable) {
        this.visible = variable;
        synchronized(this) {
            // ORing keeps a pending full rebind; for example 0x2 becomes 0x3.
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.visible);
        super.requestRebind();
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
                // Replaces the flags. The 0x3 mask in executeBindings treats a full rebind and a
                // visible change alike.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible = false;
        synchronized(this) {
            // Copies and clears the flags under one lock, so a setVisible that arrives during this
            // pass schedules a new pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visible = this.visible;
        // bit 0: visible changed, bit 1: full rebind
        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns null into false, so setVisible(null) gives the same result as
                // setVisible(false).
                viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both panels get the same value. For example, after setVisible(true) the flags are
            // 0x1, 0x1 & 0x3 is non-zero, and true is passed for each panel.
            BindingAdapters.setVisible(this.leftPanel, viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible);
            BindingAdapters.setVisible(this.bottomPanel, viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingVariables.visible is accepted; other ids return false. A non-Boolean value
        // under this id throws ClassCastException at the cast.
        if (BindingVariables.visible == variableId) {
            this.setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private StatusBarPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to bottomPanel, slot 2 to leftPanel, slot 3 to the pager, slot 4 to
        // rightPanel, slot 5 to statusBar and slot 6 to titleText.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (StatusBarHeightView) bindings[5]
            , (TextView) bindings[6]
            , (ViewPager2) bindings[3]
            );
        // Clears the binding tags on the two tag-found panels, then on the root. setRootTag ties
        // this binding to root, and invalidateAll schedules the first pass.
        this.leftPanel.setTag(null);
        this.bottomPanel.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
