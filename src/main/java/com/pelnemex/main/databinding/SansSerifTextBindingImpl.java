/*
 * Wires three clickable views of a dialog layout to an ActionDialog model. setModel, or
 * setVariable with BindingVariables.handler, stores the model, sets dirty bit 0 and requests a
 * rebind. executeBindings then reads the model once and attaches one cached listener per view;
 * each listener forwards its click to the matching model method. A null model leaves all three
 * listeners null, which detaches them from the views. The dirty flags are read and written only
 * under synchronized(this).
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnemex.main.BindingVariables;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.dialog.ActionDialog;
import com.pelnemex.main.view.SansSerifMediumTextView;

public class SansSerifTextBindingImpl extends SansSerifTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;
    static {
        // Only the two dividers are looked up by id, in slots 4 and 5. Slots 1 to 3 are the
        // clickable text views and slot 0 is the root; mapBindings finds all of them through their
        // binding tags.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.divider, 4);
        viewIdMap.put(ViewIds.innerDivider, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Holds -1 until the constructor's invalidateAll sets 0x2. Bit 0 marks a model change and bit
     * 1 a full rebind.
     */
    private long dirtyFlags = -1;

    public SansSerifTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    /**
     * The bit is ORed in so a pending full rebind is kept; for example 0x2 becomes 0x3. Observers
     * of the handler property are then notified.
     */
    public void setModel(@Nullable ActionDialog variable) {
        this.model = variable;
        synchronized(this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.handler);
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
                // Replaces rather than ORs, so a pending model bit is dropped. This loses nothing
                // because executeBindings treats both bits the same through the 0x3 mask.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        SansSerifTextBindingImpl.OnThirdClickListener modelOnCancelClickAndroidViewViewOnClickListener = null;
        SansSerifTextBindingImpl.OnFirstClickListener modelOnCloseClickAndroidViewViewOnClickListener = null;
        SansSerifTextBindingImpl.OnSecondClickListener modelOnConfirmClickAndroidViewViewOnClickListener = null;
        synchronized(this) {
            // Copies and clears the flags under one lock. A setModel that arrives during this pass
            // therefore sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so all three listeners in this pass are bound to
        // the same model.
        ActionDialog model = this.model;
        // bit 0: model changed, bit 1: full rebind
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                // When the model is null the three locals stay null, and the setOnClickListener
                // calls below remove any listeners the views had.
                if (model != null) {
                    // read model::onConfirmClick
                    modelOnConfirmClickAndroidViewViewOnClickListener = (((this.mModelOnConfirmClickAndroidViewViewOnClickListener == null) ? (this.mModelOnConfirmClickAndroidViewViewOnClickListener = new OnSecondClickListener()) : this.mModelOnConfirmClickAndroidViewViewOnClickListener).setValue(model));
                    // read model::onCloseClick
                    modelOnCloseClickAndroidViewViewOnClickListener = (((this.mModelOnCloseClickAndroidViewViewOnClickListener == null) ? (this.mModelOnCloseClickAndroidViewViewOnClickListener = new OnFirstClickListener()) : this.mModelOnCloseClickAndroidViewViewOnClickListener).setValue(model));
                    // read model::onCancelClick
                    modelOnCancelClickAndroidViewViewOnClickListener = (((this.mModelOnCancelClickAndroidViewViewOnClickListener == null) ? (this.mModelOnCancelClickAndroidViewViewOnClickListener = new OnThirdClickListener()) : this.mModelOnCancelClickAndroidViewViewOnClickListener).setValue(model));
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // titleView gets OnFirstClickListener (onCloseClick), leftText gets
            // OnThirdClickListener (onCancelClick) and rightText gets OnSecondClickListener
            // (onConfirmClick).
            this.titleView.setOnClickListener(modelOnCloseClickAndroidViewViewOnClickListener);
            this.leftText.setOnClickListener(modelOnCancelClickAndroidViewViewOnClickListener);
            this.rightText.setOnClickListener(modelOnConfirmClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnThirdClickListener implements android.view.View.OnClickListener{
        private ActionDialog value;
        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener to
         * detach the view.
         */
        public OnThirdClickListener setValue(ActionDialog value) {
            this.value = value; 
            return value == null ? null : this;
        }
        /**
         * value is non-null whenever a view holds this listener, because executeBindings attaches
         * it only after setValue with a non-null model.
         */
        @Override
        public void onClick(android.view.View arg0) { this.value.onCancelClick(arg0);  }
    }
    public static class OnFirstClickListener implements android.view.View.OnClickListener{
        private ActionDialog value;
        public OnFirstClickListener setValue(ActionDialog value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { this.value.onCloseClick(arg0);  }
    }
    public static class OnSecondClickListener implements android.view.View.OnClickListener{
        private ActionDialog value;
        public OnSecondClickListener setValue(ActionDialog value) {
            this.value = value; 
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { this.value.onConfirmClick(arg0);  }
    }
        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingVariables.handler is accepted. Any other id returns false and changes
        // nothing, and a non-ActionDialog value under this id throws ClassCastException at the
        // cast.
        if (BindingVariables.handler == variableId) {
            setModel((ActionDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private SansSerifTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to titleView, slot 2 to leftText and slot 1 to rightText. Slots 4 and 5 are
        // the dividers.
        super(bindingComponent, root, 0
            , (SansSerifMediumTextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (View) bindings[4]
            , (View) bindings[5]
            );
        // Clears the binding tags that mapBindings used to find these views. setRootTag then ties
        // this binding to root, and invalidateAll schedules the first pass.
        this.titleView.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Listener caches created lazily in executeBindings and reused on every later pass. Each one
     * keeps the last non-null model it was given.
     */
    @Nullable
    private OnFirstClickListener mModelOnCloseClickAndroidViewViewOnClickListener;
    private SansSerifTextBindingImpl.OnSecondClickListener mModelOnConfirmClickAndroidViewViewOnClickListener;
    private SansSerifTextBindingImpl.OnThirdClickListener mModelOnCancelClickAndroidViewViewOnClickListener;

}
