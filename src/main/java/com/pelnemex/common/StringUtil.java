/*
 * Checks whether a string has a numeric form, in two different ways.
 */
package com.pelnemex.common;

public class StringUtil {

    /**
     * True when the text parses as a long.
     */
    public static boolean isLong(String text) {
        try {
            // Signs are accepted ("-5", "+5"); null, an empty string or a value out of the long
            // range throws, so the result is false.
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True when the text is one or more digits.
     */
    public static boolean isNumeric(String text) {
        // Unlike isLong, signs are rejected, and a digit string too long for a long still passes.
        return text != null && text.matches("[0-9]+");
    }
}
