/*
 * Checks the phone-state and external-storage write permissions and asks the user only for those
 * not yet granted.
 */
package com.tb.mob.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请广告需要而尚未授予的权限
 */
public class RequestPermission {
    public static final int REQUEST_CODE = 1024;

    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void RequestPermissionIfNecessary(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(permission);
            }
        }
        // Nothing is requested when both are granted; otherwise the result arrives in the
        // activity's onRequestPermissionsResult with REQUEST_CODE, e.g. asking only for storage if
        // phone state is already granted.
        if (!lackedPermission.isEmpty()) {
            ActivityCompat.requestPermissions(activity, lackedPermission.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
