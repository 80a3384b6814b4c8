/*
 * Declares the typed view fields that a binding of the web page layout hands out. A generated
 * subclass finds the four views and passes them up through the constructor, and the fields never
 * change afterwards.
 */
package com.pelnemex.mine.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the web page's title bar, web view and progress bar.
 */
public abstract class WebBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Stores the views as given without checking them, so the subclass must pass the right
     * non-null views in this parameter order.
     */
    protected WebBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , TextView titleView
            , WebView webView
            , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleView = titleView;
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
