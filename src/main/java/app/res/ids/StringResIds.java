/*
 * Holds two int resource ids, both assigned in the static block.
 */
package app.res.ids;

public final class StringResIds {

    public static final int messageResId;

    public static final int titleResId;

    static {
        titleResId = 2131099765;
        messageResId = 2131100144;
    }
}
