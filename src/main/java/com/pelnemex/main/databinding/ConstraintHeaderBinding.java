/*
 * Base binding for a layout with a ConstraintLayout root; the constructor stores that root as
 * rootLayout for subclasses and callers, and does not keep the image view argument.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintHeaderBinding extends ViewDataBinding {

    protected ConstraintHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootView, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootView;
    }

    @NonNull
    public final ConstraintLayout rootLayout;
}
