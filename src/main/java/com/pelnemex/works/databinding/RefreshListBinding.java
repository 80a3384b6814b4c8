/*
 * Declares public handles for a refreshable list layout. The constructor keeps the empty view,
 * icon, title and swipe list, and drops the itemTop and subtitle arguments.
 */
package com.pelnemex.works.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class RefreshListBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SwipeRecyclerView swipeRecyclerView;

    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 View emptyView, ImageView icon, LinearLayout itemTop
                                , TextView subtitle, TextView title, SwipeRecyclerView swipeRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.icon = icon;
        // The title argument, not subtitle, becomes titleText, so a subclass must pass its title
        // view in that position.
        this.titleText = title;
        this.swipeRecyclerView = swipeRecyclerView;
    }
}
