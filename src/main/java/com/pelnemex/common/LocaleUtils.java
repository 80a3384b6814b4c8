/*
 * Reads the language of the process's default locale.
 */
package com.pelnemex.common;

import java.util.Locale;

public class LocaleUtils {

    /**
     * The language code of the default locale, e.g. "zh".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
