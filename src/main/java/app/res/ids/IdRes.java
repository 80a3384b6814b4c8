package app.res.ids;

import com.pelnemex.main.R;

/**
 * View ids read by the confirm and loading dialogs.
 */
public final class IdRes {
    public static final int title = R.id.dialog_title;
    public static final int message = R.id.dialog_message;
    public static final int confirm = R.id.dialog_confirm;
    public static final int cancel = R.id.dialog_cancel;
    public static final int buttonLayout = R.id.dialog_button_layout;
    public static final int divider = R.id.dialog_divider;
    public static final int progress = R.id.dialog_progress;
}
