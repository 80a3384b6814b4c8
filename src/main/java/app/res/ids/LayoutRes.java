/*
 * Aliases of layout ids from the main module's R class: the dialog layouts, large, medium and
 * small widget layouts with an empty variant of each, and TempActivity's layout.
 */
package app.res.ids;

import com.pelnemex.main.R;

/**
 * Layout ids read by the confirm and loading dialogs, the launcher widgets and TempActivity.
 */
public final class LayoutRes {
    public static final int confirmDialog = R.layout.dialog_confirm;
    public static final int loadingDialog = R.layout.dialog_loading;
    public static final int largeWidget = R.layout.appwidget_large;
    public static final int mediumWidget = R.layout.appwidget_medium;
    public static final int smallWidget = R.layout.appwidget_small;
    /**
     * The empty variants pair one-to-one with the three sizes above.
     */
    public static final int emptyLarge = R.layout.appwidget_empty_large;
    public static final int emptyMedium = R.layout.appwidget_empty_medium;
    public static final int emptySmall = R.layout.appwidget_empty_small;
    public static final int tempActivity = R.layout.activity_temp;
}
