/*
 * Binds a list screen layout that has no variables. The public constructor collects the views by
 * id into a ten-slot array. The private constructor casts each slot to its type, passes it to the
 * parent, then registers itself on the root and schedules a first pass. The dirty flag is the only
 * shared state, and it is written and read under the instance lock.
 */
package com.pelnemex.works.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.works.IdRes;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public class MainListBindingImpl extends MainListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine ids take slots 1 to 9 and the root takes slot 0, which gives the size 10 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.statusBarView, 1);
        sViewsWithIds.put(IdRes.titleLayout, 2);
        sViewsWithIds.put(IdRes.icon, 3);
        sViewsWithIds.put(IdRes.titleText, 4);
        sViewsWithIds.put(IdRes.recyclerView, 5);
        sViewsWithIds.put(IdRes.subtitleText, 6);
        sViewsWithIds.put(IdRes.toolbar, 7);
        sViewsWithIds.put(IdRes.container, 8);
        sViewsWithIds.put(IdRes.headerText, 9);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mRoot;

    public MainListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending; the initial -1 counts until executeBindings() resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the flag write is locked; requestRebind() is called outside the lock.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, a pass only clears the flag.
            mDirtyFlags = 0L;
        }
    }

    private MainListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        // Slots feed fields by position, not by id name. Slot 9 (headerText) becomes titleText,
        // slot 4 (titleText) becomes subtitleText, slot 6 (subtitleText) becomes countText, and
        // slot 7 (toolbar) reaches toolbar through itemTop.
        super(bindingComponent, root, 0
                , (FrameLayout) object[8], (ImageView) object[3], (LinearLayout) object[7], (RecyclerView) object[5]
                , (RelativeLayout) object[2], (StatusBarHeightView) object[1], (TextView) object[9], (TextView) object[4]
                , (TextView) object[6]);
        this.mRoot = (FrameLayout) object[0];
        this.mRoot.setTag(null);

        setRootTag(root);
        // setRootTag ties this binding to the root view. invalidateAll then sets the flag to 1 and
        // requests the first executeBindings.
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
