/*
 * Holds the account deletion page's views as final fields. Unlike the other bindings here, the
 * root itself is exposed, as rootView.
 */
package com.pelnemex.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the account deletion page: the root, the notice (inside a RelativeLayout), the agree box and the buttons.
 */
public abstract class ActivityLogoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView cancelButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView agreeCheckBox;
    @NonNull
    public final TextView logoutButton;

    /**
     * Takes the root first: the subclass passes slot 0 as rootView, then slots 1 to 4 as
     * cancelButton, contentLayout, agreeCheckBox and logoutButton. agreeCheckBox is typed as an
     * ImageView, not a CheckBox.
     */
    protected ActivityLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout rootView
            , ImageView cancelButton
            , LinearLayout contentLayout
            , ImageView agreeCheckBox
            , TextView logoutButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.contentLayout = contentLayout;
        this.agreeCheckBox = agreeCheckBox;
        this.logoutButton = logoutButton;
    }
}
