package com.pelnemex.main;

/** Layout ids of the main module (j: the splash, a: the home page). */
public final class LayoutIds {
    public static final int dialogAction = R.layout.dialog_action;

    private LayoutIds() {
    }
}
