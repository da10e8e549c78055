/*
 * Writes one debug log line per ad event under the TbNetwork tag, prefixed with the process id;
 * nothing is sent anywhere.
 */
package com.tb.tb_lib.network;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.tb.mob.bean.TbTag;

/**
 * 记录一条广告事件
 */
public class EventTracker {
    public static void trackEvent(Context context, String positionId, Integer sdkCode, String type, String msg,
                                  String requestId, String separator, String extraInfo, String sourceId, String adId) {
        // Fields are joined by the given separator, so with "&" the text reads
        // "positionId=p1&sdk=2&..."; null values print as "null".
        Log.d(TbTag.Network, "___" + Process.myPid() + "___trackEvent___"
                + "positionId=" + positionId + separator
                + "sdk=" + sdkCode + separator
                + "type=" + type + separator
                + "msg=" + msg + separator
                + "requestId=" + requestId + separator
                + "extraInfo=" + extraInfo + separator
                + "sourceId=" + sourceId + separator
                + "adId=" + adId);
    }
}
