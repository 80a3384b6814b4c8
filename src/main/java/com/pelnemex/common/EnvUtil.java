/*
 * refresh has an empty body, so calling it has no effect.
 */
package com.pelnemex.common;

/**
 * Called before a product request to refresh the environment; nothing in the app depends on an
 * effect of it, so it does nothing.
 */
public class EnvUtil {

    public static void refresh() {
    }
}
