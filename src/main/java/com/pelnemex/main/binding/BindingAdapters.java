/*
 * Holds one static helper that maps a boolean to a view's visibility; the private constructor
 * keeps the class from being instantiated.
 */
package com.pelnemex.main.binding;

import android.view.View;

/** Binding adapters of the main module's layouts. */
public class BindingAdapters {

    private BindingAdapters() {
    }

    /** Shows the view, or takes it out of the layout. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
