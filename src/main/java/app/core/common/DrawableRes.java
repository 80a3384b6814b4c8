/*
 * Non-instantiable holder of the shared default image drawable id.
 */
package app.core.common;

import com.pelnemex.main.R;

/** Drawable ids shared by the app's image loading. */
public final class DrawableRes {
    public static final int defaultImage = R.drawable.default_image;

    private DrawableRes() {
    }
}
