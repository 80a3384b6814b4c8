/*
 * Abstract base holding six views of a list screen: an icon, a content layout, a RecyclerView, a
 * status bar and two text views. The subclass constructor supplies them once from its mapBindings
 * array.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public abstract class RecyclerListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StatusBarHeightView statusBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Takes eight views but keeps six. The rootLayout and iconText arguments are not stored, so
     * callers cannot reach them through this binding.
     */
    protected RecyclerListBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView
        , LinearLayout contentLayout
        , RecyclerView recyclerView
        , RelativeLayout rootLayout
        , StatusBarHeightView statusBar
        , TextView titleText
        , TextView iconText
        , TextView subtitleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
