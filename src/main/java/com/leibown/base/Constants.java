package com.leibown.base;

/**
 * Library-wide settings the app may set at start.
 */
public class Constants {
    public static String BASE_URL = "";
}
