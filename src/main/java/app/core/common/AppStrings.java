/*
 * Non-instantiable holder of two hint string ids read from the main module's R class.
 */
package app.core.common;

import com.pelnemex.main.R;

/** Hint strings shared by the app. */
public final class AppStrings {
    public static final int inactiveHint = R.string.inactive_hint;
    public static final int noNetworkHint = R.string.no_network_hint;

    private AppStrings() {
    }
}
