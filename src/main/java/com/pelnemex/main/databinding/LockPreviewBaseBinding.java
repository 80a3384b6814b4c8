/*
 * Base binding for the lock-screen preview: holds the bindable activity variable and stores the
 * icon and bottom bar views passed by a subclass; the status bar argument is accepted but not
 * kept.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.page.wallpaper.detail.LockPreviewActivity;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public abstract class LockPreviewBaseBinding extends ViewDataBinding {

    protected LockPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , LinearLayout bottomBar
        , StatusBarHeightView binding_statusBarTint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.bottomBar = bottomBar;
    }

    /**
     * Null until a subclass setter assigns it.
     */
    @Bindable
    protected LockPreviewActivity activity;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout bottomBar;
}
