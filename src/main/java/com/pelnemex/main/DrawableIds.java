/*
 * Aliases the dialog background drawable under a shorter name for callers.
 */
package com.pelnemex.main;

/** Drawable ids of the main module. */
public final class DrawableIds {
    public static final int dialogBackground = R.drawable.dialog_background;

    private DrawableIds() {
    }
}
