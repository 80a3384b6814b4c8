package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for three text views, assigned in argument order to title, subtitle and count.
 */
public abstract class ThreeTextBinding extends ViewDataBinding {

    protected ThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView, TextView textView2, TextView textView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.countView = textView3;
    }

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView countView;
}
