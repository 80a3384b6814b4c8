/*
 * Abstract header base whose only kept view is rootLayout.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeHeaderBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The contentLayout, titleText and subtitleText arguments are accepted but not stored.
     */
    protected RelativeHeaderBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout rootLayout
        , LinearLayout contentLayout
        , TextView titleText
        , TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }

}
