// Stand-in for the adcdn ad SDK's preferences helper: string values in the app's "adcdn" SharedPreferences, reached
// through the context given to AdcdnMobSDK.initSdk (before it, nothing is stored and every value reads null).
package com.android.adcdn.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class SharedPreferencesUtil {

    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AdcdnMobSDK.instance().getContext();
        return context == null ? null : context.getSharedPreferences("adcdn", Context.MODE_PRIVATE);
    }

    public void commitValue(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

    public String getValue(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }
}
