/*
 * Base binding exposing three TextViews (title, subtitle and count) as final fields set once from
 * the subclass constructor, in that argument order.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {

    protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, TextView subtitleView, TextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        // A subclass passing its mapped slots in another order would swap which view each field
        // names.
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.countView = countView;
    }

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView countView;
}
