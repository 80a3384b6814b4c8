package com.pelnemex.main;

/** Style ids of the main module. */
public final class StyleIds {
    public static final int dialogAnimation = R.style.DialogAnimation;

    private StyleIds() {
    }
}
