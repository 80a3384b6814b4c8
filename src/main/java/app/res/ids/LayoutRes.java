package app.res.ids;

import com.pelnemex.main.R;

/**
 * Layout ids read by the confirm and loading dialogs.
 */
public final class LayoutRes {
    public static final int confirmDialog = R.layout.dialog_confirm;
    public static final int loadingDialog = R.layout.dialog_loading;
}
