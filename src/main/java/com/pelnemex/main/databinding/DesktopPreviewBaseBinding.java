/*
 * Base binding for the desktop preview screen: holds the bindable activity variable and keeps the
 * icon and bottom bar views passed by a subclass constructor; the status bar and eight desktop
 * icon arguments are not stored as fields.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.main.page.wallpaper.detail.DesktopPreviewActivity;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public abstract class DesktopPreviewBaseBinding extends ViewDataBinding {

    protected DesktopPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StatusBarHeightView binding_statusBarTint
        , ImageView desktopIcon7
        , ImageView desktopIcon5
        , ImageView desktopIcon8
        , ImageView desktopIcon1
        , ImageView desktopIcon6
        , ImageView desktopIcon3
        , ImageView desktopIcon4
        , ImageView desktopIcon2
        , ImageView icon
        , LinearLayout bottomBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.bottomBar = bottomBar;
    }

    /**
     * Assigned by DesktopPreviewBinding.setActivity; when it is null, that binding's next pass
     * removes the bottom bar's click listener.
     */
    @Bindable
    protected DesktopPreviewActivity activity;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout bottomBar;
}
