package com.leibown.base.utils;

import android.app.Application;
import android.content.Context;

import com.leibown.base.manager.ActivityStackManager;

import java.text.DecimalFormat;

/**
 * Holds the application context for the library and starts the activity stack.
 */
public class Utils {
    private static Application application;

    public static void init(Application app) {
        application = app;
        ActivityStackManager.getInstance().register(app);
    }

    public static Context getContext() {
        return application;
    }

    /**
     * A byte count as text, e.g. 1536 gives "1.50KB".
     */
    public static String getPrintSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
