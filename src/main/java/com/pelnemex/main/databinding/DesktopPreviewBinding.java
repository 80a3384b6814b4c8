/*
 * Binds the desktop preview layout: the constructor maps twelve views from the root into slots and
 * passes them to the base binding, and the bottom bar's click is wired to the bound activity's
 * onBackClick. setActivity and invalidateAll set bits in dirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and applies the listener. Bit 0x1 marks an
 * activity change and 0x2 a full refresh.
 */
package com.pelnemex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.page.wallpaper.detail.DesktopPreviewActivity;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class DesktopPreviewBinding extends DesktopPreviewBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; slot 1, the bottom bar, has no id entry and is filled by mapBindings
        // from the layout's binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.icon, 2);
        sViewsWithIds.put(ViewIds.desktopStatusBar, 3);
        sViewsWithIds.put(ViewIds.desktopIcon1, 4);
        sViewsWithIds.put(ViewIds.desktopIcon2, 5);
        sViewsWithIds.put(ViewIds.desktopIcon3, 6);
        sViewsWithIds.put(ViewIds.desktopIcon4, 7);
        sViewsWithIds.put(ViewIds.desktopIcon5, 8);
        sViewsWithIds.put(ViewIds.desktopIcon6, 9);
        sViewsWithIds.put(ViewIds.desktopIcon7, 10);
        sViewsWithIds.put(ViewIds.desktopIcon8, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public DesktopPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven views, indices 0 to 11, each cast to its type in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DesktopPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StatusBarHeightView) bindings[3]
            , (ImageView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[11]
            , (ImageView) bindings[4]
            , (ImageView) bindings[9]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
        );
        // The binding tags used during mapping are cleared from the bottom bar and the root.
        this.bottomBar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass installs the listener even if setActivity is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the activity id is handled; other ids return false to the caller, and a value of
        // the wrong type fails the cast.
        if (BindingVariables.activity == variableId) {
            setActivity((DesktopPreviewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable DesktopPreviewActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // The bit is set before requestRebind so the scheduled pass sees it; OR keeps any bit
            // already pending.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        DesktopBackClickListener ActivityOnBackClickAndroidViewViewOnClickListener = null;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setActivity arriving mid-pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DesktopPreviewActivity activity = this.activity;
            // Example: after setActivity(null) the bits are 0x1, this block is skipped, and null
            // reaches setOnClickListener below, removing the click handler.
            if ((dirtyFlags & 0x3L) != 0 && activity != null) {
                        // the listener instance is cached and reused across rebinds
                        DesktopBackClickListener cachedListener = this.backClickListener;
                        if (cachedListener == null) {
                            cachedListener = new DesktopBackClickListener();
                                this.backClickListener = cachedListener;
                        }
                        // One listener object is kept across rebinds; withActivity repoints it at
                        // the current activity.
                        ActivityOnBackClickAndroidViewViewOnClickListener = cachedListener.withActivity(activity);
            }
        if ((dirtyFlags & 0x3L) != 0) {
            this.bottomBar.setOnClickListener(ActivityOnBackClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class DesktopBackClickListener implements android.view.View.OnClickListener{
        private DesktopPreviewActivity activity;
        public DesktopBackClickListener withActivity(DesktopPreviewActivity activity) {
            this.activity = activity;
            // A null activity yields a null listener, so the result can go straight to
            // setOnClickListener.
            return activity == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.activity.onBackClick(arg0); 
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
    private DesktopBackClickListener  backClickListener;
}
