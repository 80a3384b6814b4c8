/*
 * Holds the about page's view references as public final fields, set once by a subclass through
 * the protected constructor.
 */
package com.pelnemex.mine.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the about page's back button and item list.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * _localFieldCount goes through to ViewDataBinding unchanged; the subclass shown passes 0.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
}
