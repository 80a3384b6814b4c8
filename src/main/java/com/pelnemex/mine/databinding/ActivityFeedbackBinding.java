/*
 * Holds references to the feedback page's close button, two text inputs and submit view, fixed at
 * construction. No variables or observable fields are declared.
 */
package com.pelnemex.mine.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the feedback page's inputs and buttons.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final TextView submitButton;

    /**
     * The argument order matches the subclass's slots 1 to 4: closeButton, contentInput,
     * emailInput, submitButton.
     */
    protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView closeButton
            , EditText contentInput
            , EditText emailInput
            , TextView submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.contentInput = contentInput;
        this.emailInput = emailInput;
        this.submitButton = submitButton;
    }
}
