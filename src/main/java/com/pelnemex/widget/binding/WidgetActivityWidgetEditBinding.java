/*
 * Declares the nineteen typed view fields of the widget editor layout for a generated subclass to
 * fill. They cover the root and back button, the preview card and three previews, and the bottom
 * panel with the size list, title field, date row views, image row views, colour list and save
 * button.
 */
package com.pelnemex.widget.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes the widget editor: the three size previews, the title, date and image rows, the colour and size lists.
 */
public abstract class WidgetActivityWidgetEditBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout previewCard;
    /**
     * The three previews are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    @NonNull
    public final View previewSmall;
    @NonNull
    public final View previewMiddle;
    @NonNull
    public final View previewLarge;
    @NonNull
    public final LinearLayout bottomPanel;
    /**
     * The size and colour lists are RecyclerViews; nothing in this class sets an adapter or a
     * layout manager.
     */
    @NonNull
    public final RecyclerView rvSize;
    @NonNull
    public final EditText titleEdit;
    @NonNull
    public final LinearLayout dateGroup;
    @NonNull
    public final TextView dateTitle;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView dateButton;
    @NonNull
    public final View dateLine;
    @NonNull
    public final LinearLayout imageGroup;
    @NonNull
    public final TextView imageTitle;
    @NonNull
    public final TextView imageButton;
    @NonNull
    public final RecyclerView rvColor;
    @NonNull
    public final TextView saveButton;

    /**
     * Takes the nineteen views in field order after the three base arguments. The subclass must
     * pass them in exactly this order, since several share a type: dateTitle, dateText and
     * dateButton are all TextView, so a swap would still compile.
     */
    protected WidgetActivityWidgetEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , ImageView backButton
            , FrameLayout previewCard
            , View previewSmall
            , View previewMiddle
            , View previewLarge
            , LinearLayout bottomPanel
            , RecyclerView rvSize
            , EditText titleEdit
            , LinearLayout dateGroup
            , TextView dateTitle
            , TextView dateText
            , TextView dateButton
            , View dateLine
            , LinearLayout imageGroup
            , TextView imageTitle
            , TextView imageButton
            , RecyclerView rvColor
            , TextView saveButton) {
        // The base class gets the binding component, root and local field count before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.previewCard = previewCard;
        this.previewSmall = previewSmall;
        this.previewMiddle = previewMiddle;
        this.previewLarge = previewLarge;
        this.bottomPanel = bottomPanel;
        this.rvSize = rvSize;
        this.titleEdit = titleEdit;
        this.dateGroup = dateGroup;
        this.dateTitle = dateTitle;
        this.dateText = dateText;
        this.dateButton = dateButton;
        this.dateLine = dateLine;
        this.imageGroup = imageGroup;
        this.imageTitle = imageTitle;
        this.imageButton = imageButton;
        this.rvColor = rvColor;
        this.saveButton = saveButton;
    }
}
