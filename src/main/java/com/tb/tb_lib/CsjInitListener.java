/*
 * Receives the TTAdSdk init result and only logs it under the QbManagerHolder tag with the process
 * id; fail also records the code and message, and nothing else reacts.
 */
package com.tb.tb_lib;

import android.os.Process;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tb.mob.bean.TbTag;

public class CsjInitListener implements TTAdSdk.InitCallback {
    public CsjInitListener() {
    }

    @Override
    public void fail(int code, String msg) {
        Log.d(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_initCSJ___fail=" + code + "_" + msg);
    }

    @Override
    public void success() {
        Log.d(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_initCSJ___success");
    }
}
