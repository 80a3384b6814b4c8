/*
 * Binds the lock-screen preview layout: four slots are mapped from the root (root, bottom bar,
 * icon, status bar), handed to the base binding, and the bottom bar's click is routed to the bound
 * activity's onBackClick. Changes are tracked as bits in dirtyFlags, 0x1 for the activity and 0x2
 * for a full refresh; setters mark bits and request a rebind, and executeBindings consumes them.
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
import com.pelnemex.main.page.wallpaper.detail.LockPreviewActivity;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class LockPreviewBinding extends LockPreviewBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only icon and the status bar are looked up by id; slot 1, the bottom bar, comes from its
        // binding tag and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.icon, 2);
        sViewsWithIds.put(ViewIds.lockStatusBar, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public LockPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LockPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (StatusBarHeightView) bindings[3]
        );
        // Clears the mapping tags once the views are held.
        this.bottomBar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first pass with the refresh bit, which installs or clears the bottom bar
        // listener whether or not an activity was set.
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
        // Returns false for any id but activity, so the caller can tell the variable was not
        // applied.
        if (BindingVariables.activity == variableId) {
            setActivity((LockPreviewActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable LockPreviewActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Marked under the lock before the rebind request, so the pending pass applies the new
            // activity.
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
        LockBackClickListener ActivityOnBackClickAndroidViewViewOnClickListener = null;
        synchronized(this) {
            // Copy then zero the bits atomically; setter calls during the rest of this pass mark
            // new bits and schedule another one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LockPreviewActivity activity = this.activity;
            // The 0x3 mask fires on either bit; with a null activity the listener stays null and
            // the bar's click handler is removed.
            if ((dirtyFlags & 0x3L) != 0 && activity != null) {
                        // the listener instance is cached and reused across rebinds
                        LockBackClickListener cachedListener = this.backClickListener;
                        if (cachedListener == null) {
                            cachedListener = new LockBackClickListener();
                                this.backClickListener = cachedListener;
                        }
                        // The cached listener is reused and its activity field overwritten on each
                        // pass.
                        ActivityOnBackClickAndroidViewViewOnClickListener = cachedListener.withActivity(activity);
            }
        if ((dirtyFlags & 0x3L) != 0) {
            this.bottomBar.setOnClickListener(ActivityOnBackClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class LockBackClickListener implements android.view.View.OnClickListener{
        private LockPreviewActivity activity;
        public LockBackClickListener withActivity(LockPreviewActivity activity) {
            this.activity = activity;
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
    private LockBackClickListener  backClickListener;
}
