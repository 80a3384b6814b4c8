package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.dialog.ActionDialog;
import com.pelnemex.main.view.SansSerifMediumTextView;

/**
 * Base for a layout bound to an ActionDialog, whose click handlers the subclass wires. The divider
 * views are accepted but not kept.
 */
public abstract class SansSerifTextBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ActionDialog model;

    // views
    @NonNull
    public final SansSerifMediumTextView titleView;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;

    protected SansSerifTextBinding(Object bindingComponent, View root, int localFieldCount
        , SansSerifMediumTextView titleView
        , TextView leftText
        , TextView rightText
        , View divider
        , View innerDivider
        ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.leftText = leftText;
        this.rightText = rightText;
    }
    @Nullable
    public ActionDialog getModel() {
        return model;
    }

}
