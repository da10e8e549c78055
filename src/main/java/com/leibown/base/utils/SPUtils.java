/*
 * Stores and reads string and boolean settings through one shared singleton; every call looks up
 * the private "sp_utils" preferences file from the context that Utils.init stored, so Utils.init
 * must run first.
 */
package com.leibown.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, in one SharedPreferences file.
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, so a stored "" and an absent key look the same.
        return sp().getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
