/*
 * Holds the settings page views as final fields set once. logoutContainer, a FrameLayout, is
 * exposed separately from logoutButton, so each can be reached on its own.
 */
package com.pelnemex.mine.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the settings page's list and its login and logout buttons.
 */
public abstract class SettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView settingList;
    @NonNull
    public final TextView loginButton;
    @NonNull
    public final FrameLayout logoutContainer;
    @NonNull
    public final TextView logoutButton;

    /**
     * The argument order matches the subclass's slots 1 to 5: backButton, settingList,
     * loginButton, logoutContainer, logoutButton.
     */
    protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , RecyclerView settingList
            , TextView loginButton
            , FrameLayout logoutContainer
            , TextView logoutButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.settingList = settingList;
        this.loginButton = loginButton;
        this.logoutContainer = logoutContainer;
        this.logoutButton = logoutButton;
    }
}
