/*
 * Lenient conversions: null gives 0 or "", numbers are truncated (3.9 gives 3), and other values
 * are parsed as text.
 */
package com.tb.mob.utils;

public class ValueUtils {
    public static Integer getInt(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.valueOf(String.valueOf(value));
    }

    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
