/*
 * Reads and writes the SDK's private "tb_sdk_cache" preferences file; writes use apply, so they
 * finish asynchronously.
 */
package com.tb.tb_lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地缓存（SharedPreferences）
 */
public class CacheStore {
    public static final String NAME = "tb_sdk_cache";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getInitConfig(Context context) {
        // Gives "" when no config has been saved.
        return get(context).getString("initConfig", "");
    }

    public static void saveInitConfig(Context context, String config) {
        get(context).edit().putString("initConfig", config).apply();
    }

    /**
     * One time per app id, stored under "initTime_" plus the id, e.g. "initTime_a1".
     */
    public static void saveInitTime(Context context, long time, String appId) {
        get(context).edit().putLong("initTime_" + appId, time).apply();
    }
}
