/*
 * Declares the typed view fields of the crop page layout; a generated subclass finds the clip view
 * and the two frames and passes them to the constructor.
 */
package com.pelnemex.widget.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnemex.widget.view.ClipImageView;

/**
 * Exposes the crop page's clip view and its cancel and confirm buttons.
 */
public abstract class ImageEditActivityBinding extends ViewDataBinding {
    @NonNull
    public final ClipImageView imageClip;
    @NonNull
    public final FrameLayout leftFrame;
    @NonNull
    public final FrameLayout rightFrame;

    /**
     * Stores the three views as given, in the parameter order clip, left, right.
     */
    protected ImageEditActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ClipImageView imageClip
            , FrameLayout leftFrame
            , FrameLayout rightFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageClip = imageClip;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }
}
