/*
 * Receives the SDKInitStatusListener callbacks and only logs them with the process id, failures at
 * error level and successes at debug level; no state changes.
 */
package com.tb.tb_lib;

import android.os.Process;
import android.util.Log;

import com.mbridge.msdk.out.SDKInitStatusListener;
import com.tb.mob.bean.TbTag;

public class SdkInitListener implements SDKInitStatusListener {
    public SdkInitListener() {
    }

    @Override
    public void onInitFail(String errorMsg) {
        Log.e(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_initMintegral___onInitFail=" + errorMsg);
    }

    @Override
    public void onInitSuccess() {
        Log.d(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_initMintegral___onInitSuccess");
    }
}
