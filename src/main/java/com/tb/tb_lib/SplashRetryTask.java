/*
 * Delayed retry for splash loading: when run it logs and restarts the given source from index 0
 * through AdSdkFacade.loadSourceAt, so any earlier progress through the sources is discarded.
 */
package com.tb.tb_lib;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

import com.tb.mob.bean.TbTag;
import com.tb.tb_lib.model.AdSource;

public class SplashRetryTask implements Runnable {

    public final Activity activity;

    public final AdSource source;

    public SplashRetryTask(final Activity activity, final AdSource source) {
        this.activity = activity;
        this.source = source;
    }

    public void run() {
        Log.d(TbTag.QbManagerHolder, "___" + Process.myPid() + "___QbManagerHolder_loadSplash___未初始化，600毫秒后再次请求开屏");
        AdSdkFacade.loadSourceAt(0, activity, source);
    }

}
