/*
 * Abstract base for a top-bar pager layout that holds six final views supplied by the subclass
 * constructor. It also carries a nullable Boolean visible variable, which subclasses store and
 * apply in setVisible. StatusBarPagerBindingImpl is one such subclass.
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

public abstract class TopBarBinding extends ViewDataBinding {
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
    public final StatusBarHeightView statusBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ViewPager2 pager;

    /**
     * localFieldCount goes to ViewDataBinding, and each view is stored as given.
     */
    protected TopBarBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , LinearLayout bottomPanel
        , StatusBarHeightView statusBar
        , TextView titleText
        , ViewPager2 pager
        ) {
        super(bindingComponent, root, localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.pager = pager;
    }
    /**
     * StatusBarPagerBindingImpl implements this by storing the value, setting dirty bit 0 and
     * requesting a rebind. A null value is applied as false.
     */
    public abstract void setVisible(@Nullable Boolean variable);

}
