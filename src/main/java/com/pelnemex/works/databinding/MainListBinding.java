/*
 * Declares public handles for a list screen's views. A subclass passes in the views, and the
 * constructor keeps seven of them as fields; the title layout and status bar view are accepted but
 * not stored.
 */
package com.pelnemex.works.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public abstract class MainListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView countText;

    protected MainListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout container, ImageView icon, LinearLayout itemTop
                              , RecyclerView recyclerView, RelativeLayout titleLayout
                              , StatusBarHeightView statusBarHeightView, TextView titleText
                              , TextView subtitleText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.icon = icon;
        // The itemTop argument is exposed under the name toolbar.
        this.toolbar = itemTop;
        this.recyclerView = recyclerView;
        // The three text fields take the last three arguments by position (titleText,
        // subtitleText, countText), whatever views the caller puts there.
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }
}
