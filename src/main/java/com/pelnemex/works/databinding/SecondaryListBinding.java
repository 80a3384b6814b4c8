/*
 * Base binding of the widget detail screen. A generated subclass passes in the views it found, and
 * the constructor keeps five of them in public final fields for the screen code. titleLayout and
 * statusBarView are taken as arguments but not stored, so this binding gives no access to them.
 */
package com.pelnemex.works.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

/**
 * Exposes the widget detail screen's back icon, list, title, tip and tutorial button as non-null
 * fields, each fixed once in the constructor.
 */
public abstract class SecondaryListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView tutorialButton;

    /**
     * The view with id subtitleText is stored as tipText and the one with id locationText as
     * tutorialButton.
     */
    protected SecondaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView icon, RecyclerView recyclerView, RelativeLayout titleLayout
                                   , StatusBarHeightView statusBarView, TextView titleText
                                   , TextView subtitleText, TextView locationText) {
        // _localFieldCount sizes the base class's table of observed fields. The base constructor
        // runs before any of this class's fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);

        this.icon = icon;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.tipText = subtitleText;
        this.tutorialButton = locationText;
    }
}
