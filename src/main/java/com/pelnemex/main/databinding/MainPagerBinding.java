/*
 * Abstract base for a pager screen layout that holds eight final view references plus a nullable
 * Boolean visible variable. Subclasses store that variable and apply it to views through
 * setVisible. The subclass constructor supplies the views from its mapBindings array, so they stay
 * fixed for the binding's lifetime.
 */
package com.pelnemex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import me.goldze.mvvmhabit.widget.StatusBarHeightView;

public abstract class MainPagerBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected Boolean visible;

    // views
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final LinearLayout bottomPanel;
    @NonNull
    public final LinearLayout midPanel;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final StatusBarHeightView statusBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager2 pager;

    /**
     * Each view is stored exactly as given. localFieldCount goes to ViewDataBinding;
     * WallpaperDetailBindingImpl passes 0 because it tracks no observable fields.
     */
    protected MainPagerBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , LinearLayout bottomPanel
        , LinearLayout midPanel
        , LinearLayout topPanel
        , StatusBarHeightView statusBar
        , TextView titleText
        , ViewPager2 pager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.midPanel = midPanel;
        this.topPanel = topPanel;
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.pager = pager;
    }
    /**
     * WallpaperDetailBindingImpl implements this by storing the value, setting dirty bit 0 and
     * requesting a rebind. A null value counts as false once it is unboxed.
     */
    public abstract void setVisible(@Nullable Boolean variable);

}
