/*
 * Finds a string in an array using equals.
 */
package com.pelnemex.common;

public class ArrayUtils {

    public static boolean contains(String value, String[] array) {
        for (String item : array) {
            // Elements must not be null. A null value simply matches nothing, so the method
            // returns false.
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
