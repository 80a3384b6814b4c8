/*
 * Two fixed int constants that other code reads by name.
 */
package app.core;

public final class ResIdsGroupC {
    public static final int first = 2131821312;
    public static final int second = 2131821318;
}
