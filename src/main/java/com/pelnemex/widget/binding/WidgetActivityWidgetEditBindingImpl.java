/*
 * Binds the widget edit screen's layout to fields. The static id table tells the data binding
 * library which slot of an object array each found view goes into, and the private constructor
 * casts the 19 slots into the base class's view fields. The dirty-flag methods only track whether
 * a pass is pending, because no variables or observable fields are bound. The table's slot numbers
 * and the constructor's casts must stay in step: a view whose type changes in the layout fails its
 * cast when the binding is built.
 */
package com.pelnemex.widget.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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

import com.pelnemex.widget.R;

public class WidgetActivityWidgetEditBindingImpl extends WidgetActivityWidgetEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view IDs to slots 1 to 18 of the array read by the private constructor; slot 0 is
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.previewCard, 2);
        sViewsWithIds.put(R.id.previewSmall, 3);
        sViewsWithIds.put(R.id.previewMiddle, 4);
        sViewsWithIds.put(R.id.previewLarge, 5);
        sViewsWithIds.put(R.id.bottomPanel, 6);
        sViewsWithIds.put(R.id.rvSize, 7);
        sViewsWithIds.put(R.id.titleEdit, 8);
        sViewsWithIds.put(R.id.dateGroup, 9);
        sViewsWithIds.put(R.id.dateTitle, 10);
        sViewsWithIds.put(R.id.dateText, 11);
        sViewsWithIds.put(R.id.dateButton, 12);
        sViewsWithIds.put(R.id.dateLine, 13);
        sViewsWithIds.put(R.id.imageGroup, 14);
        sViewsWithIds.put(R.id.imageTitle, 15);
        sViewsWithIds.put(R.id.imageButton, 16);
        sViewsWithIds.put(R.id.rvColor, 17);
        sViewsWithIds.put(R.id.saveButton, 18);
    }
    /**
     * All bits are set at creation, so hasPendingBindings reports true until the first
     * executeBindings. invalidateAll later sets only bit 1, and any non-zero value counts as
     * pending.
     */
    private long mDirtyFlags = -1L;

    public WidgetActivityWidgetEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The library walks the view tree into 19 slots, slot 0 for the root and 1 to 18 from the
        // table, and hands the array to the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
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
        // With nothing to bind, a pass only clears the flags, under the same lock that
        // invalidateAll takes.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    private WidgetActivityWidgetEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] object) {
        super(bindingComponent, root, 0
                , (RelativeLayout) object[0]
                , (ImageView) object[1]
                , (FrameLayout) object[2]
                , (View) object[3]
                , (View) object[4]
                , (View) object[5]
                , (LinearLayout) object[6]
                , (RecyclerView) object[7]
                , (EditText) object[8]
                , (LinearLayout) object[9]
                , (TextView) object[10]
                , (TextView) object[11]
                , (TextView) object[12]
                , (View) object[13]
                , (LinearLayout) object[14]
                , (TextView) object[15]
                , (TextView) object[16]
                , (RecyclerView) object[17]
                , (TextView) object[18]);
        // The root comes from slot 0 without an id. Its plain tag is cleared, then setRootTag
        // records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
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
