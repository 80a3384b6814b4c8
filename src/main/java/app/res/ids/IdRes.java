/*
 * Aliases of view ids from the main module's R class. The first group names the dialog views, and
 * the rest name the launcher widget views.
 */
package app.res.ids;

import com.pelnemex.main.R;

/**
 * View ids read by the confirm and loading dialogs and by the launcher widget layouts.
 */
public final class IdRes {
    /**
     * These dialog ids are shared by the confirm and the loading dialog, so both layouts use the
     * same view names.
     */
    public static final int title = R.id.dialog_title;
    public static final int message = R.id.dialog_message;
    public static final int confirm = R.id.dialog_confirm;
    public static final int cancel = R.id.dialog_cancel;
    public static final int buttonLayout = R.id.dialog_button_layout;
    public static final int divider = R.id.dialog_divider;
    public static final int progress = R.id.dialog_progress;
    public static final int widgetImage = R.id.widgetImage;
    public static final int logoView = R.id.logoView;
    public static final int titleText = R.id.widgetTitleText;
    public static final int dateText = R.id.widgetDateText;
}
