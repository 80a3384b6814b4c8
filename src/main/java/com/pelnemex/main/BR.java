/*
 * Re-exports two BindingVariables ids, so click and activity are both id 1 and _all is 0.
 */
package com.pelnemex.main;

/** Binding variable ids under their data binding names; click is the activity the previews bind. */
public final class BR {
    public static final int _all = BindingVariables._all;
    public static final int click = BindingVariables.activity;

    private BR() {
    }
}
