/*
 * Two fixed int constants that other code reads by name.
 */
package app.core;

public final class ResIdsGroupA {
    public static final int first = 2131492902;
    public static final int second = 2131492951;
}
