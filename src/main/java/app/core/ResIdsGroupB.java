/*
 * Four fixed int constants that other code reads by name.
 */
package app.core;

public final class ResIdsGroupB {
    public static final int first = 2131558491;
    public static final int second = 2131558492;
    public static final int third = 2131558493;
    public static final int fourth = 2131558494;
}
