/*
 * Ids run from 0 to 4, and model is an alias of handler, so a value set as handler arrives under
 * id 2 exactly as if it had been set as model.
 */
package com.pelnemex.main;

/**
 * Variable ids of the main module's bindings (0 is "all"). Where a variable is set under one name and
 * read under another, both names hold one value: model and handler.
 */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int handler = 2;
    public static final int model = handler;
    public static final int viewModel = 3;
    public static final int visible = 4;

    private BindingVariables() {
    }
}
