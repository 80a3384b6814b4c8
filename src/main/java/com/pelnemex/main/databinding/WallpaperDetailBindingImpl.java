/*
 * Binds a wallpaper detail pager with a status bar, a title and five panels to a Boolean visible
 * variable. setVisible stores the value, sets dirty bit 0 and requests a rebind; executeBindings
 * then unboxes it and passes it to BindingAdapters.setVisible for leftPanel and topPanel.
 * setVariable also accepts BindingVariables.handler, routed to setActivity, which keeps nothing.
 * Six views are found by id, and the two bound panels in slots 1 and 2 are found by tag.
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
import com.pelnemex.main.page.wallpaper.detail.StaticWallpaperDetailActivity;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class WallpaperDetailBindingImpl extends MainPagerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // The ViewIds.centerPanel view in slot 4 becomes midPanel, and the ViewIds.sidePanel view
        // in slot 6 becomes rightPanel.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.viewPager, 3);
        viewIdMap.put(ViewIds.centerPanel, 4);
        viewIdMap.put(ViewIds.bottomPanel, 5);
        viewIdMap.put(ViewIds.sidePanel, 6);
        viewIdMap.put(ViewIds.titleText, 7);
        viewIdMap.put(ViewIds.statusBar, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Holds -1 until the constructor's invalidateAll sets 0x4. Bit 0 marks a visible change and
     * bit 2 a full rebind.
     */
    private long dirtyFlags = -1;

    public WallpaperDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }
    @Override
    public void setVisible(@Nullable Boolean variable) {
        this.visible = variable;
        synchronized(this) {
            // ORing keeps a pending full rebind; for example 0x4 becomes 0x5.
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
                // The full-rebind bit here is 0x4, so executeBindings tests the mask 0x5 to cover
                // both bits this class sets.
                dirtyFlags = 0x4L;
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
        // bit 0: visible changed, bit 2: full rebind
        if ((dirtyFlags & 0x5L) != 0) {

                // safeUnbox turns null into false, so a visible value that was never set hides
                // nothing and shows nothing beyond what false produces.
                viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // For example, right after construction the flags are 0x4, and 0x4 & 0x5 is non-zero.
            // Both panels then receive false, because visible is still null.
            BindingAdapters.setVisible(this.leftPanel, viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible);
            BindingAdapters.setVisible(this.topPanel, viewVisibilityJavaLangBooleanVisibleViewGoneViewVisible);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two ids are accepted, visible and handler; any other id returns false. A value of the
        // wrong type under either id throws ClassCastException at its cast.
        if (BindingVariables.visible == variableId) {
            this.setVisible((Boolean) variable);
        }

        else if (BindingVariables.handler == variableId) {
            this.setActivity((StaticWallpaperDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private WallpaperDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to topPanel, slot 2 to leftPanel, slot 3 to the pager, slot 4 to midPanel,
        // slot 5 to bottomPanel, slot 6 to rightPanel, slot 7 to titleText and slot 8 to
        // statusBar.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[1]
            , (StatusBarHeightView) bindings[8]
            , (TextView) bindings[7]
            , (ViewPager2) bindings[3]
            );
        // Clears the binding tags on the two tag-found panels, then on the root. setRootTag ties
        // this binding to root, and invalidateAll schedules the first pass.
        this.leftPanel.setTag(null);
        this.topPanel.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * The body is empty and the argument is not kept.
     */
    public void setActivity(@Nullable com.pelnemex.main.page.wallpaper.detail.StaticWallpaperDetailActivity variable) {
    }

}
