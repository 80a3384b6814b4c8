/*
 * Declares the public view handles for a title item layout. A subclass supplies the views, and
 * only the icon and title text are kept as fields; the relative layout and four linear layouts it
 * is handed are accepted but not stored.
 */
package com.pelnemex.works.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;

    protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView icon, RelativeLayout itemTop, LinearLayout layoutMine,
                               LinearLayout layoutRecord, LinearLayout layoutRecycle, LinearLayout layoutSetting,
                               TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
    }
}
