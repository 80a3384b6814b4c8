/*
 * Reads and writes boolean flags in named preference files through the utility library's SPUtils.
 */
package com.pelnemex.common.storage;

import com.blankj.utilcode.util.SPUtils;

/**
 * Boolean flags in named SharedPreferences files.
 */
public class PreferenceStorage {

    private static final PreferenceStorage INSTANCE = new PreferenceStorage();

    public static PreferenceStorage getInstance() {
        return INSTANCE;
    }

    public boolean get(String fileName, String key, boolean defaultValue) {
        // Each file name selects its own preferences file, so the same key can hold different
        // values in different files.
        return SPUtils.getInstance(fileName).getBoolean(key, defaultValue);
    }

    public void putBoolean(String fileName, String key, boolean value) {
        SPUtils.getInstance(fileName).put(key, value);
    }
}
