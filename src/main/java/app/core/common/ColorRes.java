/*
 * Holds the two dialog colour ids from the main module's R class.
 */
package app.core.common;

import com.pelnemex.main.R;

/**
 * Colour ids read by the dialogs.
 */
public final class ColorRes {
    public static final int dialogBackground = R.color.dialog_background;
    public static final int progressTint = R.color.dialog_progress;
}
