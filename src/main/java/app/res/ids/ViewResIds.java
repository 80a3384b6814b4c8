package app.res.ids;

import com.pelnemex.main.R;

/**
 * Resource IDs fixed as constants. They must match the app's generated resources.
 */
public final class ViewResIds {

    public static final int firstResId;

    public static final int secondResId;

    public static final int thirdResId;

    /** Small and large icon of the widget service's notification. */
    public static final int notificationIcon = R.mipmap.ic_launcher;

    static {
        firstResId = 2131558417;
        secondResId = 2131558426;
        thirdResId = 2131558489;
    }
}
