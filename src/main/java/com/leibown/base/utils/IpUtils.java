package com.leibown.base.utils;

import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class IpUtils {

    /**
     * An id of this device: ANDROID_ID, or else a random id kept in SPUtils.
     */
    public static String getIMEI() {
        String id = Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SPUtils.getInstance().getString("device_uuid");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.getInstance().put("device_uuid", id);
            }
        }
        return id;
    }
}
